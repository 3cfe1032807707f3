/*
 * Handles download-complete broadcasts: it reads the finished download's id and, only when that id
 * equals the update download id stored by SettingManager, asks InstallApkUtils to install it.
 */
package com.evbetec.maisha.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.utils.InstallApkUtils;
import com.evbetec.maisha.utils.LogCat;

/**
 * 下载完成广播: 完成的是更新安装包时安装它
 */
public class DownloadReceiver extends BroadcastReceiver {

    private static final String TAG = "DownloadReceiver";

    private Context mContext;

    public DownloadReceiver(Context context) {
        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is used when the intent carries no id, so such a broadcast matches only if the stored
        // id is also -1.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        LogCat.d(TAG, "下载完成id: " + downloadId);
        if (downloadId == SettingManager.getUpdateDownloadId(mContext)) {
            InstallApkUtils.installApk(mContext, downloadId);
        }
    }
}

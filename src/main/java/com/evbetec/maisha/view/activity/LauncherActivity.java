/*
 * Splash screen: on start it deletes a leftover update package and, when that succeeds, removes
 * its download task; it then increments the stored launch count, and after 500 ms opens
 * MainActivity and finishes itself.
 */
package com.evbetec.maisha.view.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.evbetec.maisha.R;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.utils.InstallApkUtils;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ToastUtils;

/**
 * 启动界面
 */
public class LauncherActivity extends BaseActivity {

    private static final String TAG = "LaunvherActivity";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_launcher;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // This runs after BaseActivity.setSystemBar has set alpha 1, so the bar ends up fully
        // transparent.
        setSystemBarAlpha(0);  // 设置状态栏透明
    }

    @Override
    public void initVariables() {
        // The toast and the removal of the download task happen only when deleteApk returns true;
        // the task id is the one saved in SettingManager.
        if(InstallApkUtils.deleteApk())
        {
            ToastUtils.showTextView(this, "安装包已删除", Toast.LENGTH_SHORT);

            // 删除下载任务
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            long taskID = SettingManager.getUpdateDownloadId(this);
            LogCat.d(TAG, "下载任务id: " + taskID);
            downloadManager.remove(taskID);
        }

        int launcherCount = SettingManager.getLauncherCount(this);
        LogCat.d(TAG, "启动次数：" + launcherCount);

        // Example: a stored count of 3 is saved back as 4.
        launcherCount++;
        SettingManager.saveLauncherCount(this, launcherCount);
    }

    @Override
    public void initEven() {

    }

    @Override
    public void initData() {
        // The Handler is created on the main thread during onCreate, so the runnable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                // Finishing right after startActivity keeps the splash screen off the back stack.
                finish();
            }
        }, 500);
    }
}

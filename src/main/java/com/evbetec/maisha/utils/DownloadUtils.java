/*
 * Starts a Wi-Fi-only download of the update APK into the public Downloads folder, with a
 * notification. It saves the download id through SettingManager so the install step can find the
 * file later.
 */
package com.evbetec.maisha.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.evbetec.maisha.app.SettingManager;

public class DownloadUtils {

    public static void downloadApk(Context context,Uri downloadUri){

        DownloadManager downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);

        // Removes any earlier APK first, so the download can be saved under
        // InstallApkUtils.APK_NAME.
        InstallApkUtils.deleteApk();
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setVisibleInDownloadsUi(true);
        //设置允许使用的网络类型，这里只允许wifi
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        //下载中和下载完成后都显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //通知栏中显示的标题和描述
        request.setTitle("买啥");
        request.setDescription("正在更新买啥app");

        //设置下载文件保存的路径和文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, InstallApkUtils.APK_NAME);
        // The id returned by enqueue is what installApk(Context, long) takes.
        SettingManager.saveUpdateDownloadId(context, downloadManager.enqueue(request));

    }
}

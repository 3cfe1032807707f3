/*
 * Launches the system package installer for a downloaded APK, given either a content URI or a
 * DownloadManager id. It also deletes the previous APK from the public Downloads folder.
 */
package com.evbetec.maisha.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class InstallApkUtils {
    public static final String APK_NAME="maisha.apk";
    private static final String DOWNLOAD_DIRECTORY_NAME="Download";

    public static void installApk(Context context,Uri uri){
        Intent apkInstallIntent=new Intent(Intent.ACTION_VIEW);
        // Needed because context may be a non-activity context, such as the application.
        apkInstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The download's content URI is readable only with this grant.
        apkInstallIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        apkInstallIntent.setDataAndType(uri,"application/vnd.android.package-archive");
        context.startActivity(apkInstallIntent);

    }

    public static void installApk(Context context,long apkId){


        DownloadManager downloadManager= (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadManager returns null here for an id whose download has not completed
        // successfully.
        Uri apkUri=downloadManager.getUriForDownloadedFile(apkId);
        installApk(context,apkUri);
    }

    public static boolean deleteApk(){
        boolean result=false;
        // "Download" equals Environment.DIRECTORY_DOWNLOADS, so this is the folder DownloadUtils
        // saves into. Returns true only when the file existed and was deleted.
        File publicDirectory=Environment.getExternalStoragePublicDirectory(DOWNLOAD_DIRECTORY_NAME);
        if (publicDirectory.exists()){
            File file=new File(publicDirectory,APK_NAME);
            result=file.delete();
        }
        return result;
    }
}

/*
 * Reads values from the app's own package info: the UMENG_CHANNEL meta-data string, the version
 * code and the version name. On NameNotFoundException the stack trace is printed and a default
 * value is returned instead.
 */
package com.evbetec.maisha.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest 中的渠道与版本信息
 */
public class ManifestsUtils {

    private static final String UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * @return application 下 meta-data "UMENG_CHANNEL" 的值, 没有时为 ""
     */
    public static String getUmengChannel(Context context) {
        String channel = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Falls back to "" when there is no meta-data bundle or the key is absent or is not a
            // string.
            if (info.metaData != null && info.metaData.getString(UMENG_CHANNEL) != null) {
                channel = info.metaData.getString(UMENG_CHANNEL);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 for the version code and "" for the version name are the fallbacks when getPackageInfo
        // returns null.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}

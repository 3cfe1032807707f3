/*
 * Returns the device model, the fixed OS name "Android" and the OS release string from Build.
 */
package com.evbetec.maisha.utils;

import android.os.Build;

/**
 * 设备信息: 设备型号, 系统名称与系统版本
 */
public class DeviceInfoUtils {

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getOSName() {
        return "Android";
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
}

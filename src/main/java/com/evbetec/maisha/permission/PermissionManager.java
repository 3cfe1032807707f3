/*
 * Static checks of whether the camera and write-external-storage permissions are granted to a
 * context, plus request codes 103 and 104, which FeedbackPermissionRequester uses when it asks for
 * only one of them.
 */
package com.evbetec.maisha.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionManager {

    public static final int CAMERA_PERMISSION_REQUEST_CODE = 103;
    public static final int WRITE_EXTERNAL_PERMISSION_REQUEST_CODE = 104;

    public static boolean isGrantedCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGrantedWriteExternalPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}

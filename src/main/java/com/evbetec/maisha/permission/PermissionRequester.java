/*
 * Contract for a permission flow: check the grant, request it from an activity, handle the
 * system's result, and show an explanatory prompt through grantedCallback instead of asking
 * directly.
 */
package com.evbetec.maisha.permission;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

public interface PermissionRequester {
    boolean isGrantedPermission(Context context);
    void requestPermission(Activity activity);
    void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions,
                                    @NonNull int[] grantResults);
    void grantedCallback(String message, String[] permissions, int requestCode);
}

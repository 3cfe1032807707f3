/*
 * Decides whether the FeedbackAPI feedback screen can open, based on the camera and
 * write-external-storage permissions. requestPermission finds which of the two are missing. If the
 * system says a rationale should be shown, it toasts a hint and asks the system directly;
 * otherwise it passes a message, the permissions and a request code to grantedCallback, which
 * shows a PermissionGrantDialogFragment. The system's answer returns through
 * onRequestPermissionsResult, keyed by the request code chosen here: 105 when both permissions are
 * asked for, or PermissionManager's 103 or 104 when one is. Depending on the code and the grant
 * results, it opens feedback, shows a hint, or does nothing.
 */
package com.evbetec.maisha.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.evbetec.maisha.R;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ToastUtils;
import com.evbetec.maisha.view.fragment.PermissionGrantDialogFragment;

public class FeedbackPermissionRequester implements PermissionRequester{

    /**
     * Request code for asking both permissions at once; it differs from PermissionManager's 103
     * and 104, so the result switch can tell the three requests apart.
     */
    public static final int FEEDBACK_PERMISSION_REQUEST_CODE = 105;

    /**
     * May be null, in which case grantedCallback shows no dialog.
     */
    private FragmentManager mFragmentManager;

    public FeedbackPermissionRequester(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * True only when both permissions are held; a null context gives false.
     */
    @Override
    public boolean isGrantedPermission(Context context) {
        if (context != null) {
            return PermissionManager.isGrantedCameraPermission(context) &&
                    PermissionManager.isGrantedWriteExternalPermission(context);
        }

        return false;
    }

    @Override
    public void requestPermission(Activity activity) {
        if (activity != null) {
            Resources res = activity.getResources();
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Both rationale flags are read once, up front, and reused by every branch below. Each
            // is true when the user refused that permission earlier without choosing never to be
            // asked again.
            boolean shouldCamera = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
            boolean shouldWriteExternal = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            LogCat.d("permission", "shouldCamera: " + shouldCamera + ", shouldWriteExternal: " + shouldWriteExternal);
            // Both permissions missing: the joint code 105 is used. Example: with both rationale
            // flags true, a hint toast appears and the system prompt asks for both; if either flag
            // is false, the dialog route is taken instead.
            if (!PermissionManager.isGrantedCameraPermission(activity) &&
                    !PermissionManager.isGrantedWriteExternalPermission(activity)) {
                LogCat.d("permission", "FEEDBACK_PERMISSION_REQUEST_CODE");
                if (shouldCamera && shouldWriteExternal) {
                    ToastUtils.showTextView(activity, R.string.hint_feedback_permission, Toast.LENGTH_LONG);
                    ActivityCompat.requestPermissions(activity, permissions, FEEDBACK_PERMISSION_REQUEST_CODE);
                } else {
                    grantedCallback(res.getString(R.string.hint_feedback_permission), permissions, FEEDBACK_PERMISSION_REQUEST_CODE);
                }
            } else if (!PermissionManager.isGrantedCameraPermission(activity)) {
                LogCat.d("permission", "CAMERA_PERMISSION_REQUEST_CODE");
                // Only the camera is missing here, because storage was granted in the earlier
                // test, so just permissions[0] is requested under code 103.
                if (!shouldCamera) {
                    grantedCallback(res.getString(R.string.hint_camera_permission), new String[]{permissions[0]}, PermissionManager.CAMERA_PERMISSION_REQUEST_CODE);
                } else {
                    ToastUtils.showTextView(activity, R.string.hint_camera_permission, Toast.LENGTH_LONG);
                    ActivityCompat.requestPermissions(activity, new String[]{permissions[0]}, PermissionManager.CAMERA_PERMISSION_REQUEST_CODE);
                }
            } else if (!PermissionManager.isGrantedWriteExternalPermission(activity)) {
                LogCat.d("permission", "WRITE_EXTERNAL_PERMISSION_REQUEST_CODE");
                // Only storage is missing, so just permissions[1] is requested under code 104.
                if (!shouldWriteExternal) {
                    grantedCallback(res.getString(R.string.hint_write_external_storage_permission), new String[]{permissions[1]}, PermissionManager.WRITE_EXTERNAL_PERMISSION_REQUEST_CODE);
                } else {
                    ToastUtils.showTextView(activity, R.string.hint_write_external_storage_permission, Toast.LENGTH_LONG);
                    ActivityCompat.requestPermissions(activity, new String[]{permissions[1]}, PermissionManager.WRITE_EXTERNAL_PERMISSION_REQUEST_CODE);
                }
            } else {
                // Both permissions are already held, so feedback opens with no prompt.
                FeedbackAPI.openFeedbackActivity();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each case matches a code that requestPermission sent; any other code falls through to
        // default and does nothing.
        switch (requestCode) {
            case PermissionManager.CAMERA_PERMISSION_REQUEST_CODE:
                LogCat.d("permission", "CAMERA_PERMISSION_REQUEST_CODE");
                FeedbackAPI.openFeedbackActivity();
                break;
            case PermissionManager.WRITE_EXTERNAL_PERMISSION_REQUEST_CODE:
                LogCat.d("permission", "WRITE_EXTERNAL_PERMISSION_REQUEST_CODE");
                // An interrupted request answers with empty arrays.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    FeedbackAPI.openFeedbackActivity();
                }
                break;
            case FEEDBACK_PERMISSION_REQUEST_CODE:
                LogCat.d("permission", "FEEDBACK_PERMISSION_REQUEST_CODE");
                // When both are refused, or the request was interrupted and the arrays are empty,
                // nothing opens.
                if (grantResults.length < 2 || PackageManager.PERMISSION_DENIED == grantResults[0] && PackageManager.PERMISSION_DENIED == grantResults[1]) {
                    break;
                }

                // Past the guard, at least one permission was granted. grantResults follow the
                // order of the joint request: index 0 is the camera and index 1 is storage. If
                // only the camera was refused, feedback still opens after a camera hint; if only
                // storage was refused, just the storage hint appears.
                if (PackageManager.PERMISSION_DENIED == grantResults[0]) {
                    ToastUtils.showTextView(context, R.string.hint_camera_permission, Toast.LENGTH_LONG);
                    FeedbackAPI.openFeedbackActivity();
                } else if (PackageManager.PERMISSION_DENIED == grantResults[1]) {
                    ToastUtils.showTextView(context, R.string.hint_write_external_storage_permission, Toast.LENGTH_LONG);
                } else {
                    FeedbackAPI.openFeedbackActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void grantedCallback(String message, String[] permissions, int requestCode) {
        // With no FragmentManager, no dialog is shown.
        if (mFragmentManager != null) {
            DialogFragment fragment = PermissionGrantDialogFragment.getInstance(message, permissions, requestCode);
            // The dialog is shown under the tag "permissionDialog".
            fragment.show(mFragmentManager, "permissionDialog");
        }
    }

}

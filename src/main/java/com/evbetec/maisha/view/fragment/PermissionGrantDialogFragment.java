/*
 * A dialog that explains why permissions are needed and, on the positive button, asks the hosting
 * activity to request them. getInstance packs the message, the permission array and the request
 * code into the fragment arguments. onCreateDialog reads them back from there, so the values
 * survive the fragment being recreated. The result arrives in the activity's
 * onRequestPermissionsResult under that request code.
 */
package com.evbetec.maisha.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * description:  权限弹窗
 */

public class PermissionGrantDialogFragment extends DialogFragment {
    /** 传递参数：权限弹窗提示信息 */
    private static final String BUNDLE_MESSAGE = "bundlePermissionMessage";
    /** 传递参数：权限数组 */
    private static final String BUNDLE_PERMISSIONS = "bundlePermissions";
    /** 传递参数：权限请求码 */
    private static final String BUNDLE_REQUEST_CODE = "bundleRequestCode";
    /** 申请的权限列表 */
    private String[] mPermissions;
    /** 注册回调的请求码 */
    private int mRequestCode;

    /**
     * Use this instead of the constructor: the framework restores arguments set here, whereas
     * plain fields would be lost on recreation.
     */
    public static PermissionGrantDialogFragment getInstance(String message, String[] permissions, int requestCode) {
        PermissionGrantDialogFragment fragment = new PermissionGrantDialogFragment();
        Bundle bd = new Bundle();
        bd.putString(BUNDLE_MESSAGE, message);
        bd.putStringArray(BUNDLE_PERMISSIONS, permissions);
        bd.putInt(BUNDLE_REQUEST_CODE, requestCode);
        fragment.setArguments(bd);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString(BUNDLE_MESSAGE);
        mPermissions = getArguments().getStringArray(BUNDLE_PERMISSIONS);
        mRequestCode = getArguments().getInt(BUNDLE_REQUEST_CODE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is made on the activity, not on this fragment, so this fragment's
                // own onRequestPermissionsResult is not called.
                ActivityCompat.requestPermissions(getActivity(), mPermissions, mRequestCode);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Allowing state loss avoids an exception if the click lands after the activity
                // has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return builder.create();
    }
}

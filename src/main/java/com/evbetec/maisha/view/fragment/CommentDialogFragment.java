/*
 * Shows a borderless prompt asking the user to rate the app in a store. onCreateDialog inflates
 * the layout, binds its two buttons through ButterKnife and keeps the Unbinder for close(). The
 * back key and both buttons call SettingManager.setNeverShowComment, so leaving by any of them
 * stops future prompts. Callers use isHint to ask SettingManager whether to show the dialog at
 * all.
 */
package com.evbetec.maisha.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evbetec.maisha.R;
import com.evbetec.maisha.app.SettingManager;

/**
 * description: 显示评论应用提示框
 */

public class CommentDialogFragment extends DialogFragment {
    /**
     * Set in onCreateDialog and released in close(). The binding throws if it is unbound twice, so
     * close() may run at most once per onCreateDialog.
     */
    private Unbinder mUnbinder;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_comment, null);
        mUnbinder = ButterKnife.bind(this, view);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent keyEvent) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // 点击返回键拒绝评论
                        SettingManager.setNeverShowComment(getActivity());
                        dismiss();
                        break;
                }
                // Returning false leaves the back event unconsumed, so the dialog's default back
                // handling still runs after dismiss().
                return false;
            }
        });
        // With outside touches disabled, the only ways out are the back key and the two buttons,
        // and each of them records the refusal.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the inflated layout supply the dialog's visible
            // shape.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        // Zero spacing on all four sides places the layout flush against the dialog window.
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }

    @OnClick(R.id.btn_comment)
    protected void comment() {
        // close() runs first, recording the refusal and unbinding, so accepting also stops future
        // prompts.
        close();
        // 去评论
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Intent chooserIntent = Intent.createChooser(intent, "请选择应用市场");
        if (chooserIntent != null) {
            startActivity(chooserIntent);
        }
    }

    @OnClick(R.id.btn_refuse)
    protected void close() {
        SettingManager.setNeverShowComment(getActivity());
        mUnbinder.unbind();
        dismiss();
    }

    /**
     * 是否显示评论提示框
     *
     * @param context：用于获取存取的SharePreferences
     * @return：true：显示，false:不显示
     */
    public static boolean isHint(Context context) {
        return SettingManager.isShowComment(context);
    }
}

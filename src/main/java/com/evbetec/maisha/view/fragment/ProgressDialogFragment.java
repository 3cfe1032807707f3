/*
 * A modal progress dialog built in code. getInstance stores the message in the fragment arguments,
 * and onCreateDialog lays out a spinner and that message side by side inside an AlertDialog.
 * Keeping the message in the arguments lets the fragment rebuild the dialog after it is recreated.
 */
package com.evbetec.maisha.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 显示进度条和提示文字的弹框
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String BUNDLE_MESSAGE = "bundleMessage";

    public static ProgressDialogFragment getInstance(String message) {
        Bundle bd = new Bundle();
        bd.putString(BUNDLE_MESSAGE, message);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Converts 20 density-independent pixels to pixels, for example 60 px at density 3.
        int padding = (int) (getResources().getDisplayMetrics().density * 20);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(getActivity()));
        TextView messageTv = new TextView(getActivity());
        messageTv.setPadding(padding, 0, 0, 0);
        messageTv.setText(getArguments().getString(BUNDLE_MESSAGE));
        layout.addView(messageTv);

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(layout);
        // Touches outside the dialog do not dismiss it; the back key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

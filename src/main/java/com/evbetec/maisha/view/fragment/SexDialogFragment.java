/*
 * Shows a dialog that asks the user to pick female or male, saves the choice through
 * SettingManager, broadcasts ACTION_UPDATE_SEX_LIST and dismisses. The close button saves SEX_ALL
 * through the same path. The back key is swallowed and outside touches are ignored, so these three
 * actions are the ways out. Views are bound in onCreateDialog and unbound in onDestroy. Touches on
 * the four choice views shrink them while pressed and restore them on release, on the first move,
 * or on cancel.
 */
package com.evbetec.maisha.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.evbetec.maisha.R;
import com.evbetec.maisha.app.SettingManager;

public class SexDialogFragment extends DialogFragment {

    /**
     * Set on ACTION_DOWN and cleared on the first ACTION_MOVE, so a drag restores the button size
     * once rather than on every move event.
     */
    boolean mIsMove;

    /**
     * Action of the broadcast that close() sends after every choice.
     */
    public static final String ACTION_UPDATE_SEX_LIST = "com.evbetec.maisha.view.fragment" +
            ".updataSexDiscountsList";

    private Unbinder mUnbinder;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_sex,null);

        // Binding must happen before the dialog is returned so the click and touch handlers are
        // live, and the Unbinder is kept for onDestroy.
        mUnbinder = ButterKnife.bind(this, v);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder.create();
        // 监听back键，手动屏蔽掉back，
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                boolean result =false;
                // Returning true for KEYCODE_BACK consumes both its down and up events, so back
                // cannot dismiss the dialog. Every other key returns false and is handled
                // normally.
                switch (keyCode){
                    case KeyEvent.KEYCODE_BACK:
                        result = true;
                        break;
                }
                return result;
            }

        });
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        // getDimension returns pixels as a float; the int cast truncates it, for example 24.75
        // becomes 24, and that value is used as equal spacing on all four sides.
        int spacing = (int)getResources().getDimension(R.dimen.sex_dialog_spacing);
        dialog.setView(v,spacing,spacing,spacing,spacing);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void onDestroy(){
        super.onDestroy();
        mUnbinder.unbind();
    }

    /**
     * Every selection path ends here, so the broadcast goes out exactly once per choice, before
     * the dialog is dismissed.
     */
    protected void close(){
        Intent intent = new Intent(ACTION_UPDATE_SEX_LIST);
        getActivity().sendBroadcast(intent);
        dismiss();
    }

    @OnTouch({R.id.imgbtn_female, R.id.btn_female,
              R.id.imgbtn_male , R.id.btn_male})
    protected boolean touchDown(View view, MotionEvent motionEvent){

        // Only these four actions are handled. Any other action leaves the scale as it is.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:
                mIsMove =true;
                animationDown(view);
                break;
            case MotionEvent.ACTION_UP:
                animationUp(view);
                break;
            case MotionEvent.ACTION_MOVE:
                // 第一次移动时恢复按钮大小
                if(mIsMove){
                    mIsMove = false;
                    animationUp(view);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                animationUp(view);
                break;
        }
        // Returning false leaves the event unconsumed, so the view still sees the click and the
        // @OnClick handlers fire.
        return false;
    }

    @OnClick({R.id.imgbtn_female, R.id.btn_female})
    protected void saveFemale(){
        SettingManager.saveSex(getActivity(), SettingManager.SEX_FEMALE);
        close();
    }

    @OnClick({R.id.imgbtn_male , R.id.btn_male})
    protected void saveMale(){
        SettingManager.saveSex(getActivity(), SettingManager.SEX_MALE);
        close();
    }

    @OnClick(R.id.imgbtn_close)
    protected void closeDialog(){
        // Closing without a choice is stored as SEX_ALL.
        SettingManager.saveSex(getActivity(), SettingManager.SEX_ALL);
        close();
    }

    /**
     * Pressing scales the view to 80% over 200 ms. animationUp returns it to 100% over 50 ms.
     */
    private void animationDown(View v){
        v.animate().scaleX(0.8f).scaleY(0.8f)
                .setDuration(200)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    private void animationUp(View v){
        v.animate().scaleX(1.0f).scaleY(1.0f)
                .setDuration(50)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }
}

/*
 * Connects SexDialogFragment to its layout. Each of the four choice views gets a click listener
 * that calls saveFemale or saveMale, plus a touch listener that forwards to touchDown. The close
 * view gets only a click listener for closeDialog. The five View fields hold the views so unbind
 * can clear their listeners, and unbind may run only once.
 */
package com.evbetec.maisha.view.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.maisha.R;

public class SexDialogFragment_ViewBinding implements Unbinder {
  private SexDialogFragment target;

  private View imgbtnFemaleView;

  private View btnFemaleView;

  private View imgbtnMaleView;

  private View btnMaleView;

  private View imgbtnCloseView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public SexDialogFragment_ViewBinding(final SexDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgbtn_female, "method 'saveFemale' and method 'touchDown'");
    imgbtnFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveFemale();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // touchDown's result decides whether the touch is consumed. It returns false, so the click
        // listener above still receives the tap.
        return target.touchDown(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_female, "method 'saveFemale' and method 'touchDown'");
    btnFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveFemale();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchDown(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_male, "method 'saveMale' and method 'touchDown'");
    imgbtnMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMale();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchDown(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_male, "method 'saveMale' and method 'touchDown'");
    btnMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveMale();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchDown(p0, p1);
      }
    });
    // The close view has no touch listener, so it does not play the press animation.
    view = Utils.findRequiredView(source, R.id.imgbtn_close, "method 'closeDialog'");
    imgbtnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Both the click and touch listeners of each choice view capture target, so both must be
    // nulled.
    imgbtnFemaleView.setOnClickListener(null);
    imgbtnFemaleView.setOnTouchListener(null);
    imgbtnFemaleView = null;
    btnFemaleView.setOnClickListener(null);
    btnFemaleView.setOnTouchListener(null);
    btnFemaleView = null;
    imgbtnMaleView.setOnClickListener(null);
    imgbtnMaleView.setOnTouchListener(null);
    imgbtnMaleView = null;
    btnMaleView.setOnClickListener(null);
    btnMaleView.setOnTouchListener(null);
    btnMaleView = null;
    imgbtnCloseView.setOnClickListener(null);
    imgbtnCloseView = null;
  }
}

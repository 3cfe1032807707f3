/*
 * Connects the annotated fields of CollectionDetailFragment to views found in the source view and
 * wires their clicks: the back button calls finish, and both share buttons call doShare. Each
 * clicked view is kept here so that unbind can remove its listener. unbind then clears the fields
 * and drops the fragment, and a second unbind throws.
 */
package com.evbetec.maisha.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.maisha.R;

public class CollectionDetailFragment_ViewBinding implements Unbinder {
  private CollectionDetailFragment target;

  /**
   * The back button, kept only so that unbind can detach its click listener.
   */
  private View view2131755160;

  /**
   * The top share button, kept for the same reason.
   */
  private View view2131755276;

  /**
   * The bottom share button, kept for the same reason.
   */
  private View view2131755275;

  @UiThread
  public CollectionDetailFragment_ViewBinding(final CollectionDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; its message names the field and
    // method that needed the view.
    view = Utils.findRequiredView(source, R.id.imgbtn_back, "field 'mBackImgBtn' and method 'finish'");
    target.mBackImgBtn = Utils.castView(view, R.id.imgbtn_back, "field 'mBackImgBtn'", ImageButton.class);
    view2131755160 = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap reaches finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgbtn_top_share, "field 'mTopShareImgBtn' and method 'doShare'");
    target.mTopShareImgBtn = Utils.castView(view, R.id.imgbtn_top_share, "field 'mTopShareImgBtn'", ImageButton.class);
    view2131755276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom_share, "field 'mBottomShareBtn' and method 'doShare'");
    target.mBottomShareBtn = Utils.castView(view, R.id.btn_bottom_share, "field 'mBottomShareBtn'", Button.class);
    view2131755275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
    // The stub is only looked up here, not inflated; the fragment inflates it in initViews.
    target.mRefreshListStub = Utils.findRequiredViewAsType(source, R.id.stub_refresh_list, "field 'mRefreshListStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionDetailFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImgBtn = null;
    target.mTopShareImgBtn = null;
    target.mBottomShareBtn = null;
    target.mRefreshListStub = null;

    view2131755160.setOnClickListener(null);
    view2131755160 = null;
    view2131755276.setOnClickListener(null);
    view2131755276 = null;
    view2131755275.setOnClickListener(null);
    view2131755275 = null;
  }
}

/*
 * Fills the three view fields of a LeftMenuItemVIewHolder from a source view by id and clears them
 * again in unbind. Each typed lookup throws if the id is missing or the view has the wrong type.
 * Because unbind sets target to null first, a second call throws IllegalStateException.
 */
package com.evbetec.maisha.view.adapter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetec.maisha.R;

public class LeftMenuItemVIewHolder_ViewBinding implements Unbinder {
  private LeftMenuItemVIewHolder target;

  @UiThread
  public LeftMenuItemVIewHolder_ViewBinding(LeftMenuItemVIewHolder target, View source) {
    this.target = target;

    // mSexMenu is a plain View, so only its presence is checked.
    target.mSexMenu = Utils.findRequiredView(source, R.id.menu_sex, "field 'mSexMenu'");
    target.mSexImgView = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mSexImgView'", ImageView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mSexTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftMenuItemVIewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSexMenu = null;
    target.mSexImgView = null;
    target.mSexTv = null;
  }
}

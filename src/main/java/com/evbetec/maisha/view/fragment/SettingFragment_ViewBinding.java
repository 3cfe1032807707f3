/*
 * Connects SettingFragment to the views of its inflated layout: the constructor looks up each
 * required view by id, stores three of them in the fragment's fields, and attaches listeners that
 * forward clicks and switch changes to the fragment's methods. The four private View fields keep
 * the views that carry listeners, so unbind can detach them later. unbind undoes the work once,
 * clearing the fragment's fields and every listener, and throws if it is called a second time.
 */
package com.evbetec.maisha.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.maisha.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View layoutCleanCacheView;

  private View switchPushView;

  private View layoutCommentView;

  private View layoutFeedbackView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.layout_clean_cache, "field 'mCleanCacheLayout' and method 'cleanCache'");
    target.mCleanCacheLayout = view;
    layoutCleanCacheView = view;
    // The debouncing listener filters rapid repeated taps, so one burst of taps does not run
    // cleanCache several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache();
      }
    });
    target.mCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mCacheSizeTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersionTv'", TextView.class);
    // The switch is never stored on the fragment; only its listener matters. The cast below
    // requires the layout's view to be a CompoundButton.
    view = Utils.findRequiredView(source, R.id.switch_push, "method 'pushSetting'");
    switchPushView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the switch's new checked state, passed on unchanged.
        target.pushSetting(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment, "method 'comment'");
    layoutCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_feedback, "method 'feedBack'");
    layoutFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCleanCacheLayout = null;
    target.mCacheSizeTv = null;
    target.mVersionTv = null;

    // The anonymous listeners capture the constructor's target, so they must be removed for the
    // views to stop referencing the fragment.
    layoutCleanCacheView.setOnClickListener(null);
    layoutCleanCacheView = null;
    ((CompoundButton) switchPushView).setOnCheckedChangeListener(null);
    switchPushView = null;
    layoutCommentView.setOnClickListener(null);
    layoutCommentView = null;
    layoutFeedbackView.setOnClickListener(null);
    layoutFeedbackView = null;
  }
}

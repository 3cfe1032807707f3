/*
 * Connects the comment dialog's two buttons to its comment() and close() methods, and later
 * detaches them. The constructor looks up both views, failing with the quoted description if
 * either is absent, and wraps each handler in a debouncing listener. unbind() clears the target
 * and both listeners, and it throws if it is called a second time.
 */
package com.evbetec.maisha.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.maisha.R;

public class CommentDialogFragment_ViewBinding implements Unbinder {
  private CommentDialogFragment target;

  private View view2131755255;

  private View view2131755256;

  @UiThread
  public CommentDialogFragment_ViewBinding(final CommentDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'comment'");
    view2131755255 = view;
    // Debouncing ignores a second click arriving in quick succession, so a double tap does not
    // start comment() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'close'");
    view2131755256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131755255.setOnClickListener(null);
    view2131755255 = null;
    view2131755256.setOnClickListener(null);
    view2131755256 = null;
  }
}

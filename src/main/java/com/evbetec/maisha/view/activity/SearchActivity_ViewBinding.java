/*
 * Connects a SearchActivity to the views of its layout and routes their events to its methods,
 * then undoes all of that in unbind. The constructor looks up each required view by id under the
 * source view and stores the typed ones in the activity's fields. It also keeps its own references
 * to the views that get listeners, so unbind can detach those listeners. Clicks pass through
 * DebouncingOnClickListener, the editor action goes to actionSearch, and text changes go to
 * afterTextChanged.
 */
package com.evbetec.maisha.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.maisha.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private SearchActivity target;

  /**
   * These views are kept only so unbind can remove their listeners; clearHistoryView and
   * cleanSearchView are the same objects as the activity's button fields.
   */
  private View clearHistoryView;
  private View searchEditView;
  /**
   * Held so that unbind can remove this exact watcher instance from the edit text.
   */
  private TextWatcher searchEditTextWatcher;
  private View cleanSearchView;
  private View backView;
  private View searchView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window;
    // the content must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source or the view has another type,
    // so a layout that drops one of these ids fails here at bind time.
    target.mHistoryFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'mHistoryFlowLayout'", TagFlowLayout.class);
    // One lookup serves two purposes: the view is cast into the Button field and is also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_clear_history, "field 'mClearHistoryBtn' and method 'clearHistory'");
    target.mClearHistoryBtn = Utils.castView(view, R.id.btn_clear_history, "field 'mClearHistoryBtn'", Button.class);
    clearHistoryView = view;
    // A debounced listener ignores further clicks until the click it has taken has been handled,
    // so a quick double tap calls clearHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory();
      }
    });
    target.mNoHistoryTv = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'mNoHistoryTv'", TextView.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_hot_tags, "field 'mTagFlowLayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'mSearchEditTv', method 'actionSearch', and method 'afterTextChanged'");
    target.mSearchEditTv = Utils.castView(view, R.id.edit_search, "field 'mSearchEditTv'", EditText.class);
    searchEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is passed on; actionSearch's boolean goes back to the editor, where
        // true marks the action as consumed.
        return target.actionSearch(p1);
      }
    });
    // Only afterTextChanged forwards to the activity; the other two callbacks are required by
    // TextWatcher and do nothing.
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.imgbtn_clean_search, "field 'mCleanSearchImgBtn' and method 'cleanSearchWord'");
    target.mCleanSearchImgBtn = Utils.castView(view, R.id.imgbtn_clean_search, "field 'mCleanSearchImgBtn'", ImageButton.class);
    cleanSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanSearchWord();
      }
    });
    target.mIncludeTags = Utils.findRequiredViewAsType(source, R.id.include_tags, "field 'mIncludeTags'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imgbtn_back, "method 'back' and method 'cancelSearch'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // On each accepted click, back runs first and cancelSearch runs after it.
        target.back();
        target.cancelSearch();
      }
    });
    // The search button has no field in the activity; only searchView keeps it, so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Setting target to null first makes unbind single-use, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryFlowLayout = null;
    target.mClearHistoryBtn = null;
    target.mNoHistoryTv = null;
    target.mTagFlowLayout = null;
    target.mSearchEditTv = null;
    target.mCleanSearchImgBtn = null;
    target.mIncludeTags = null;

    // The listeners are removed before the references are dropped, because the anonymous listeners
    // capture the activity and would keep it reachable from the views.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;
    ((TextView) searchEditView).setOnEditorActionListener(null);
    ((TextView) searchEditView).removeTextChangedListener(searchEditTextWatcher);
    searchEditTextWatcher = null;
    searchEditView = null;
    cleanSearchView.setOnClickListener(null);
    cleanSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}

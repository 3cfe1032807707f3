/*
 * ButterKnife binding for ProductListFragment. It assigns the load-more container, the refresh
 * layout, the refresh button and the product ListView, and it wires the button's click to
 * refresh(), list item clicks to onProductItemClick and list touches to onTouch. The two views
 * with listeners are kept in fields so that unbind can detach those listeners after clearing the
 * fragment's view fields.
 */
package com.evbetec.maisha.view.fragment;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.maisha.R;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ProductListFragment_ViewBinding implements Unbinder {
  private ProductListFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View imgbtnRefreshView;

  private View listProductsView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public ProductListFragment_ViewBinding(final ProductListFragment target, View source) {
    this.target = target;

    View view;
    target.mLoadMoreContainer = Utils.findRequiredViewAsType(source, R.id.layout_load_more, "field 'mLoadMoreContainer'", LoadMoreListViewContainer.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'mRefreshLayout'", PtrFrameLayout.class);
    // findRequiredView fails with the quoted description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.imgbtn_refresh, "field 'mRefreshImgBtn' and method 'refresh'");
    target.mRefreshImgBtn = Utils.castView(view, R.id.imgbtn_refresh, "field 'mRefreshImgBtn'", ImageButton.class);
    imgbtnRefreshView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refresh();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_products, "field 'mProductListView', method 'onProductItemClick', and method 'onTouch'");
    target.mProductListView = Utils.castView(view, R.id.list_products, "field 'mProductListView'", ListView.class);
    listProductsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes only the clicked row view and its position; the parent and the row id are
        // dropped.
        target.onProductItemClick(p1, p2);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The fragment's result decides whether the touch is consumed; false lets the list scroll
        // and handle clicks as usual.
        return target.onTouch(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListFragment target = this.target;
    // A second unbind throws, because target is set to null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreContainer = null;
    target.mRefreshLayout = null;
    target.mRefreshImgBtn = null;
    target.mProductListView = null;

    imgbtnRefreshView.setOnClickListener(null);
    imgbtnRefreshView = null;
    ((AdapterView<?>) listProductsView).setOnItemClickListener(null);
    listProductsView.setOnTouchListener(null);
    listProductsView = null;
  }
}

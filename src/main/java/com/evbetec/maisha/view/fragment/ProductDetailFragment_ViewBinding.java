/*
 * Wires ProductDetailFragment's annotated view fields and click handlers to views in its layout,
 * and undoes that in unbind(). The constructor fills eleven view fields by id, checking each type,
 * and attaches debouncing listeners to eight clickable views. Both share buttons call doShare.
 * unbind() nulls those fields on the fragment, removes every listener, and throws if the binding
 * was already cleared.
 */
package com.evbetec.maisha.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbetec.maisha.R;
import com.evbetec.maisha.view.ui.LmImageView;

public class ProductDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as finished.
   */
  private ProductDetailFragment target;

  /**
   * These View fields keep each clickable view only so that unbind() can remove its listener.
   */
  private View view2131755160;

  private View view2131755276;

  private View view2131755286;

  private View view2131755287;

  private View view2131755275;

  private View view2131755289;

  private View view2131755284;

  private View view2131755285;

  @UiThread
  public ProductDetailFragment_ViewBinding(final ProductDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing or the view
    // has another type, so layout and field types must agree.
    target.mDetailScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_detail, "field 'mDetailScrollView'", NestedScrollView.class);
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.img_goods_header, "field 'mGoodsImg'", LmImageView.class);
    target.mSiteTv = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'mSiteTv'", TextView.class);
    target.mUpdateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mUpdateTimeTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
    // Looked up once and used both as a field and as a click target. castView checks the type;
    // findRequiredView checks only that the view is present.
    view = Utils.findRequiredView(source, R.id.imgbtn_back, "field 'mBackImgBtn' and method 'finish'");
    target.mBackImgBtn = Utils.castView(view, R.id.imgbtn_back, "field 'mBackImgBtn'", ImageButton.class);
    view2131755160 = view;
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
    view = Utils.findRequiredView(source, R.id.btn_get_coupon, "field 'mGetCouponBtn' and method 'getCoupon'");
    target.mGetCouponBtn = Utils.castView(view, R.id.btn_get_coupon, "field 'mGetCouponBtn'", Button.class);
    view2131755286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBuyBtn' and method 'openBuyActivity'");
    target.mBuyBtn = Utils.castView(view, R.id.btn_buy, "field 'mBuyBtn'", Button.class);
    view2131755287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBuyActivity();
      }
    });
    // A second view routed to doShare, matching the two ids in that method's @OnClick.
    view = Utils.findRequiredView(source, R.id.btn_bottom_share, "method 'doShare'");
    view2131755275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
    // The three direct share buttons get listeners only, with no fields on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_wechat_moments, "method 'shareWechatMoments'");
    view2131755289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWechatMoments();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_weixin_share, "method 'shareWechat'");
    view2131755284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq_share, "method 'shareQQ'");
    view2131755285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fragment's fields be cleared after this.target is nulled.
    ProductDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these views must check them for null, as
    // showCouponBtn does.
    target.mDetailScrollView = null;
    target.mGoodsImg = null;
    target.mSiteTv = null;
    target.mUpdateTimeTv = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mDescTv = null;
    target.mBackImgBtn = null;
    target.mTopShareImgBtn = null;
    target.mGetCouponBtn = null;
    target.mBuyBtn = null;

    // Removing each listener drops the view's reference to the fragment, so a view held elsewhere
    // cannot call a stale target.
    view2131755160.setOnClickListener(null);
    view2131755160 = null;
    view2131755276.setOnClickListener(null);
    view2131755276 = null;
    view2131755286.setOnClickListener(null);
    view2131755286 = null;
    view2131755287.setOnClickListener(null);
    view2131755287 = null;
    view2131755275.setOnClickListener(null);
    view2131755275 = null;
    view2131755289.setOnClickListener(null);
    view2131755289 = null;
    view2131755284.setOnClickListener(null);
    view2131755284 = null;
    view2131755285.setOnClickListener(null);
    view2131755285 = null;
  }
}

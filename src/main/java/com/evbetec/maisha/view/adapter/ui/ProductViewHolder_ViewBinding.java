/*
 * Assigns the eight view fields of a ProductViewHolder from a source view and sets them to null in
 * unbind. Each lookup checks both presence and type, so a missing id, or a non-TextView where a
 * TextView is expected, throws at bind time. CollectionProductViewHolder passes its own inflated
 * view to the same base binding, so item_collection_product must also contain all eight ids.
 */
package com.evbetec.maisha.view.adapter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbetec.maisha.R;
import com.evbetec.maisha.view.ui.LmImageView;

public class ProductViewHolder_ViewBinding implements Unbinder {
  private ProductViewHolder target;

  @UiThread
  public ProductViewHolder_ViewBinding(ProductViewHolder target, View source) {
    this.target = target;

    // Checked against LmImageView, because the holder calls its setImageUrl.
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.img_goods, "field 'mGoodsImg'", LmImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mSubpriceTv = Utils.findRequiredViewAsType(source, R.id.tv_subprice, "field 'mSubpriceTv'", TextView.class);
    target.mSiteTv = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'mSiteTv'", TextView.class);
    target.mUpdateTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mUpdateTimeTv'", TextView.class);
    target.mDescLabel = Utils.findRequiredViewAsType(source, R.id.label_desc, "field 'mDescLabel'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductViewHolder target = this.target;
    // Works only once: target is cleared before the fields, and a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImg = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mSubpriceTv = null;
    target.mSiteTv = null;
    target.mUpdateTimeTv = null;
    target.mDescLabel = null;
    target.mDescTv = null;
  }
}

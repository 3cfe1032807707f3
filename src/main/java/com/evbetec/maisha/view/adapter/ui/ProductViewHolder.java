/*
 * Fills a product row from a Product: the image from its head image URL, the title, the price, a
 * site line with an icon, and fields that depend on the coupon. Views are bound once in
 * onCreateViewHolder and refilled on each onBindViewHolder, so a field set for one product must be
 * reset for the next.
 */
package com.evbetec.maisha.view.adapter.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbetec.maisha.R;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.utils.SiteIconUtils;
import com.evbetec.maisha.view.ui.LmImageView;

public class ProductViewHolder extends ViewHolder<Product>{
    /**
     * Protected, so subclasses such as CollectionProductViewHolder can adjust these views after
     * the base bind.
     */
    @BindView(R.id.img_goods)
    protected LmImageView mGoodsImg;
    @BindView(R.id.tv_title)
    protected TextView mTitleTv;
    @BindView(R.id.tv_price)
    protected TextView mPriceTv;
    @BindView(R.id.tv_subprice)
    protected TextView mSubpriceTv;
    @BindView(R.id.tv_site)
    protected TextView mSiteTv;
    @BindView(R.id.tv_update_time)
    protected TextView mUpdateTimeTv;
    @BindView(R.id.label_desc)
    protected TextView mDescLabel;
    @BindView(R.id.tv_desc)
    protected TextView mDescTv;

    @Override
    public ViewHolder onCreateViewHolder(View v) {
        ButterKnife.bind(this, v);
        return this;
    }

    @Override
    public void onBindViewHolder(Context context, Product product) {
        // A null product leaves every view as the previous bind left it.
        if(product != null){
            mGoodsImg.setImageUrl(context, product.getHeadimg());
            mTitleTv.setText(product.getTitle());
            mPriceTv.setText(product.getPrice());
            String site = product.getSite();

            // An empty site name hides the site line but keeps its space, because INVISIBLE,
            // unlike GONE, still takes part in layout.
            mSiteTv.setVisibility((site.equals(""))? View.INVISIBLE : View.VISIBLE);
            // The icon is chosen by site id, not by the name shown.
            mSiteTv.setCompoundDrawables(SiteIconUtils.getDrawableBySiteId(context, product.getSiteId()), null, null, null);
            mSiteTv.setText(site);

            // Subprice, update time and description are shown only when a coupon exists. Without
            // one, those of an earlier bind are cleared.
            if(product.getCoupon() != null){
                mSubpriceTv.setText(product.getCoupon().getQuanPrice());
                mUpdateTimeTv.setText(product.getUpdatedAt());
                // A null and an empty description count alike, and either one hides both the label
                // and the text.
                boolean isDescEmpty = product.getDesc() == null || product.getDesc().equals("");
                mDescLabel.setVisibility(isDescEmpty? View.GONE : View.VISIBLE);
                mDescTv.setVisibility(isDescEmpty? View.GONE : View.VISIBLE);
                // The text is prefixed with four ideographic spaces and two plain spaces; with a
                // null desc, append writes "null", but the views are hidden in that case.
                StringBuilder formatDesc = new StringBuilder("\u3000\u3000\u3000\u3000  ").append(product.getDesc());
                mDescTv.setText(formatDesc);
            } else {
                mSubpriceTv.setText("");
                mUpdateTimeTv.setText("");
                mDescLabel.setVisibility(View.GONE);
                mDescTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product;
    }

}

/*
 * Reuses the product row for collection items with its own layout and a selector background,
 * showing no site icon and no update time.
 */
package com.evbetec.maisha.view.adapter.ui;

import android.content.Context;
import android.view.View;

import com.evbetec.maisha.R;
import com.evbetec.maisha.model.entity.Product;

public class CollectionProductViewHolder extends ProductViewHolder {
    protected View mProductLayout;

    @Override
    public int getLayoutId() {
        return R.layout.item_collection_product;
    }

    @Override
    public ViewHolder onCreateViewHolder(View v) {
        // Set once per created view, before super binds the remaining fields.
        mProductLayout = v.findViewById(R.id.layout_product);
        mProductLayout.setBackgroundResource(R.drawable.selector_collection_product);
        return super.onCreateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Context context, Product data) {
        // Runs after super, so these overrides win on every bind.
        super.onBindViewHolder(context, data);
        mSiteTv.setCompoundDrawables(null, null, null, null);
        mUpdateTimeTv.setVisibility(View.GONE);
    }
}

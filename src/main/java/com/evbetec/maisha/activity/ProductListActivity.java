/*
 * Hosts a ProductListFragment of the TYPE_DISCOUNTS_PRODUCTS kind in the shared content-frame
 * layout; MainActivity shows the same kind of list as its first tab.
 */
package com.evbetec.maisha.activity;

import android.support.v4.app.Fragment;

import com.evbetec.maisha.R;
import com.evbetec.maisha.view.activity.BaseFragmentActivity;
import com.evbetec.maisha.view.fragment.ProductListFragment;

/**
 * 商品列表Activity
 *
 */
public class ProductListActivity extends BaseFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_content_frame;
    }

    @Override
    public int getContainerId() {
        return R.id.contentFrame;
    }

    @Override
    public Fragment createFragment() {
        return ProductListFragment.getInstance(ProductListFragment.TYPE_DISCOUNTS_PRODUCTS);
    }

}

/*
 * Hosts CollectionDetailFragment for the Product passed in the intent, and gives the status bar
 * the detail color at half opacity.
 */
package com.evbetec.maisha.activity;

import android.support.v4.app.Fragment;

import com.evbetec.maisha.R;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.activity.BaseFragmentActivity;
import com.evbetec.maisha.view.fragment.CollectionDetailFragment;

/**
 * 集合商品详情Activity
 *
 */
public class CollectionProductDetailActivity extends BaseFragmentActivity {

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
        // The caller must put the Product under this exact key. A missing extra gives null, which
        // is handed to the fragment as is.
        Product collectionProduct = getIntent().getParcelableExtra("com.evbetec.maisha.activity.collectionProduct");
        //向Fragment传入商品
        return CollectionDetailFragment.getInstance(collectionProduct);
    }

    //设置状态栏颜色及背景透明度
    @Override
    protected void setSystemBar() {
        setSystemBarColor(getResources().getColor(R.color.status_bar_detail));
        setSystemBarAlpha(0.5f);
    }
}

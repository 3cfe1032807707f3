package com.evbetec.maisha.activity;

import android.support.v4.app.Fragment;

import com.evbetec.maisha.R;
import com.evbetec.maisha.entity.Product;
import com.evbetec.maisha.fragment.CollectionProductDetailFragment;

/**
 * 集合商品详情Activity
 *
 */
public class CollectionProductDetailActivity extends BaseFragmentActivity {

    @Override
    public int getLayoutId() {
        return 2130968601;
    }

    @Override
    public int getContainerId() {
        return R.id.contentFrame;
    }

    @Override
    public Fragment createFragment() {
        // This is null when the intent lacks the extra, and the fragment receives it unchecked.
        Product collectionProduct = (Product) getIntent().getSerializableExtra("com.evbetec.maisha.activity.collectionProduct");
        //向Fragment传入商品
        return CollectionProductDetailFragment.newInstance(collectionProduct);
    }

    //设置状态栏颜色及背景透明度
    @Override
    protected void initStatusBar() {
        // This uses the same colour resource and half alpha as ProductDetailActivity, so both
        // detail screens look alike.
        setStatusBarColor(getResources().getColor(2131492874));
        setBackgroundAlpha(0.5f);
    }
}

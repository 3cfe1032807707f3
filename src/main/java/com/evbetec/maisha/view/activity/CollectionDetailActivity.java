/*
 * Hosts a CollectionDetailFragment built from the Product passed in the intent, under a black
 * status bar at half alpha.
 */
package com.evbetec.maisha.view.activity;

import android.support.v4.app.Fragment;

import com.evbetec.maisha.R;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.fragment.CollectionDetailFragment;

/**
 * 商品详细界面
 */
public class CollectionDetailActivity extends BaseFragmentActivity {

    /**
     * Intent extra key holding the Parcelable Product that createFragment reads.
     */
    public static final String EXTRA_PRODUCT = "com.evbetec.maisha.activity.collectionProduct";


    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public int getContainerId() {
        return R.id.layout_container;
    }

    @Override
    public Fragment createFragment() {
        // This runs only when the container is empty, that is, on first creation and not after a
        // restore.
        setStatusBarDarkMode(false, this);  // 设置状态栏模式(非黑色)

        // getParcelableExtra yields null if the extra is absent, and that null is passed straight
        // to getInstance.
        Product product = getIntent().getParcelableExtra(EXTRA_PRODUCT); // 得到传入的 Product
        return CollectionDetailFragment.getInstance(product);
    }

    /**
     * 重写 设置系统状态栏 将状态栏设置成半透明
     */
    @Override
    protected void setSystemBar() {
        setSystemBarColor(getResources().getColor(R.color.black));  // 状态栏半透明
        setSystemBarAlpha(0.5f);
    }
}

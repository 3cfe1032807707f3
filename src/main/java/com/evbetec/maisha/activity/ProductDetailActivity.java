package com.evbetec.maisha.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.sdk.android.callback.CallbackContext;
import com.evbetec.maisha.R;
import com.evbetec.maisha.entity.Product;
import com.evbetec.maisha.fragment.ProductDetailFragment;

/**
 * 商品详情Activity
 *
 */
public class ProductDetailActivity extends BaseFragmentActivity {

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
        //向Fragment传入此商品Product
        Product product = (Product)getIntent().getSerializableExtra("com.evbetec.maisha.activity.product");
        // This is null when the intent carries no such extra, and it is passed on unchecked.
        return ProductDetailFragment.newInstance(product);
    }

    //设置状态栏颜色及背景透明度
    @Override
    protected void initStatusBar(){
        setStatusBarColor(getResources().getColor(2131492874));
        // This uses the same colour resource and half alpha as CollectionProductDetailActivity.
        setBackgroundAlpha(0.5f);
    }

    /**
     * 阿里SDK回调入口
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Alibaba SDK without a WebView argument. Super is not called, so
        // hosted fragments get no results routed through this activity.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }
}

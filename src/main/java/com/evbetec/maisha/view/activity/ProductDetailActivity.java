/*
 * Hosts ProductDetailFragment for a Product passed as a Parcelable under EXTRA_PRODUCT. It tints
 * the status bar with the detail color at half opacity and forwards activity results to the
 * Alibaba SDK's CallbackContext. The static startActivity writes the extra under the same key that
 * createFragment reads.
 */
package com.evbetec.maisha.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.alibaba.sdk.android.callback.CallbackContext;
import com.evbetec.maisha.R;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.fragment.ProductDetailFragment;

/**
 * 商品详情Activity
 *
 */
public class ProductDetailActivity extends BaseFragmentActivity {

    public static final String EXTRA_PRODUCT = "com.evbetec.maisha.activity.product";

    public static void startActivity(Activity activity, Product product) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT, product);
        activity.startActivity(intent);
    }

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
        //向Fragment传入此商品Product
        Product product = getIntent().getParcelableExtra(EXTRA_PRODUCT);
        // A missing extra yields null, which is handed to getInstance as is.
        return ProductDetailFragment.getInstance(product);
    }

    //设置状态栏颜色及背景透明度
    @Override
    protected void setSystemBar(){
        setSystemBarColor(getResources().getColor(R.color.status_bar_detail));
        setSystemBarAlpha(0.5f);
    }

    /**
     * 阿里SDK回调入口
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result without a WebView argument, unlike AlibabaWebActivity.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }
}

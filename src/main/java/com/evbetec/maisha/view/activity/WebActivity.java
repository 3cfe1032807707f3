/*
 * Shows a web page in a fragment chosen by the EXTRA_TYPE intent extra, titles the toolbar from
 * EXTRA_TITLE, and makes the back key step back inside the page before leaving. createFragment
 * picks the fragment, init recovers the web fragment after recreation, and onBackPressed consults
 * it. Only types 0 and 1 keep a WebFragment reference, so for any other type the back key always
 * closes the activity.
 */
package com.evbetec.maisha.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.evbetec.maisha.R;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.view.fragment.ProductDetailWebFragment;
import com.evbetec.maisha.view.fragment.WebFragment;

public class WebActivity extends BaseFragmentActivity{
    /**
     * Intent extra keys read by createFragment, init and setToolBar; callers put the page URL, an
     * int type and a title string under them.
     */
    public static final String EXTRA_URL = "com.evbetec.activity.url";
    public static final String EXTRA_TYPE = "com.evbetec.view.activity.type";
    public static final String EXTRA_TITLE = "com.evbetec.view.activity.title";

    private WebView mWebView;

    /**
     * Set only for types 0 and 1; onBackPressed uses it to choose between going back inside the
     * page and closing.
     */
    private WebFragment mWebFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_toolbar_fragment;
    }

    @Override
    public int getContainerId() {
        return R.id.layout_container;
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment = null;
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing type reads as 0, so an intent that carries only a URL gets the first case.
        int webType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        switch (webType){
            case 0:
                mWebFragment = WebFragment.getInstance(url, "优惠券", false, false);
                fragment = mWebFragment;
                break;
            case 1:
                LogCat.d("retrofit", "webType: " + webType);
                // Type 1 ignores the URL extra, because this getInstance takes no arguments.
                mWebFragment = ProductDetailWebFragment.getInstance();
                fragment = mWebFragment;
                break;
            default:
                // Any other type shows the URL with a different fixed title and leaves
                // mWebFragment null.
                fragment = WebFragment.getInstance(url, "商品详情");
                break;
        }
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // After recreation the restored fragment stands in the container and createFragment is
        // not called, so the web fragment of types 0 and 1 is taken from there.
        int webType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        if (mWebFragment == null && (webType == 0 || webType == 1)) {
            mWebFragment = (WebFragment) getFragment();
        }
    }

    @Override
    protected void setSystemBar() {
        setSystemBarColor(getResources().getColor(R.color.black_a50));
    }

    @Override
    public Toolbar setToolBar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        // A layout without R.id.toolbar gives null, which is returned as is with no title set.
        if(toolbar != null){
            String title = getIntent().getStringExtra(EXTRA_TITLE);
            toolbar.setTitle(title);
        }
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        if(mWebFragment != null){
            // When canBackActivity is false, the back key goes back inside the web fragment and
            // the activity stays open.
            if(!mWebFragment.canBackActivity()){
                mWebFragment.goBack();
            }else{
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }

    }
}

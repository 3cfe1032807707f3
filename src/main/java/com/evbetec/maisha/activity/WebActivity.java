/*
 * Hosts a web fragment chosen by the intent's "com.evbetec.activity.type" extra, under a toolbar
 * in the web color titled by the "com.evbetec.activity.title" extra. Callers must use these exact
 * keys, which differ from the "com.evbetec.maisha.activity" prefix used by the other activities.
 */
package com.evbetec.maisha.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.evbetec.maisha.R;
import com.evbetec.maisha.view.activity.BaseFragmentActivity;
import com.evbetec.maisha.view.fragment.ProductDetailWebFragment;
import com.evbetec.maisha.view.fragment.WebFragment;

/**
 * 包含一个WebView组件的Activity
 */
public class WebActivity extends BaseFragmentActivity {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_toolbar_content_frame;
    }

    @Override
    public int getContainerId() {
        return R.id.contentFrame;
    }

    @Override
    public Fragment createFragment() {
        String url = getIntent().getStringExtra("com.evbetec.activity.url");
        // Type 0 builds a WebFragment from the url and title extras, and so does a missing type
        // (default 0) or any unknown value. Only type 1 builds a ProductDetailWebFragment, which
        // receives neither extra.
        int webType = getIntent().getIntExtra("com.evbetec.activity.type", 0);
        WebFragment webFragment = null;
        switch (webType) {
            case 0:
                webFragment = WebFragment.getInstance(url, getIntent().getStringExtra("com.evbetec.activity.title"));
                break;
            case 1:
                webFragment = ProductDetailWebFragment.getInstance();
                // webView is taken from the fragment right after getInstance returns.
                webView = webFragment.getWebView();
                break;
            default:
                webFragment = WebFragment.getInstance(url, getIntent().getStringExtra("com.evbetec.activity.title"));
                break;
        }
        return webFragment;
    }

    @Override
    public Toolbar setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_web));
        toolbar.setTitle(getIntent().getStringExtra("com.evbetec.activity.title"));
        return toolbar;
    }

    @Override
    protected void setSystemBar() {
        setSystemBarColor(getResources().getColor(R.color.status_bar_web));
    }
}

/*
 * Shows a web page in a WebView under a toolbar titled "推荐详情" and ties that WebView to the Alibaba
 * SDK's WebViewService. initViews finds and configures the toolbar and the WebView. initVariables
 * fetches the service and loads the "alibabaWebUrl" extra when it has an http or https scheme.
 * initEven binds the WebView to the service, and onDestroy releases it again. Activity results go
 * to the SDK's CallbackContext together with the WebView.
 */
package com.evbetec.maisha.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.WebViewService;
import com.evbetec.maisha.R;
import com.evbetec.maisha.view.activity.BaseActivity;

/**
 * 包含一个WebView组件的Activity
 */
public class AlibabaWebActivity extends BaseActivity {

    /**
     * Set in initViews, and read by initVariables, initEven, onActivityResult and onDestroy, so
     * initViews has to run before any of them.
     */
    protected WebView webView;
    private WebViewService webViewService;
    private Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_toolbar_webview;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_web));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("推荐详情");
        }
        //获得WEBView组件
        webView = (WebView) findViewById(R.id.webView);
        //获得Android系统默认的浏览器设置
        WebSettings webSettings = webView.getSettings();
        //下面的代码是一些简单的设置
        //支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // Lets page script open windows through window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //页面自适应
        webSettings.setUseWideViewPort(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //以概览模式加载页面
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    public void initVariables() {
        // initEven and onDestroy both use this service, so it has to be fetched before either
        // of them runs.
        webViewService = AlibabaSDK.getService(WebViewService.class);
        //获得由上一个Activity传入的URL
        String alibabaWebUrl = getIntent().getStringExtra("alibabaWebUrl");
        // The client is set before loadUrl, so the first load already goes through it.
        webView.setWebViewClient(new AlibabaWebViewClient(this));
        //加载URL指向的网页
        if (isWebUrl(alibabaWebUrl)) {
            webView.loadUrl(alibabaWebUrl);
        }
    }

    /**
     * Accepts only a non-null string whose parsed scheme is http or https, in any letter case. A
     * scheme of "HTTPS" passes. A "file" scheme fails, and so does a string with no scheme part,
     * whose scheme is null; in those cases no page is loaded.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void initEven() {
        //将WEBVIEW设置为AlibabaSDK使用的WEBVIEW
        AlibabaWebViewClient alibabaWebViewClient = new AlibabaWebViewClient(this);
        // The SDK is bound with its own client instance, separate from the one set with
        // setWebViewClient in initVariables.
        webViewService.bindWebView(webView, alibabaWebViewClient);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void setSystemBar() {
        setSystemBarColor(getResources().getColor(R.color.status_bar_web));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the request code, result code and data to the SDK's CallbackContext along with
        // this activity's WebView.
        CallbackContext.onActivityResult(requestCode, resultCode, data, webView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放WEBVIEW
        webViewService.releaseWebView(webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

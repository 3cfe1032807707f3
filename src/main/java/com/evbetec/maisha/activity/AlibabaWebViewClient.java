package com.evbetec.maisha.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evbetec.maisha.utils.LogCat;

/**
 * AlibabaWebActivity 的 WebViewClient：网页在本页打开，其他协议的链接交给能打开它的应用
 */
public class AlibabaWebViewClient extends WebViewClient {

    private AlibabaWebActivity mActivity;

    public AlibabaWebViewClient(AlibabaWebActivity activity) {
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (AlibabaWebActivity.isWebUrl(url)) {
            return false;
        }
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogCat.d("AlibabaWebViewClient", "no app for: " + url);
        }
        return true;
    }
}

// Stand-in for the older Alibaba SDK's web view service: binding sets the client on the WebView.
package com.alibaba.sdk.android.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewService {

    public void bindWebView(WebView webView, WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    public void releaseWebView(WebView webView) {
    }
}

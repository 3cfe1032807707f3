/*
 * A WebViewClient with default behavior; the constructor ignores the activity it receives.
 */
package com.evbetec.maisha.activity;

import android.webkit.WebViewClient;

/**
 * AlibabaWebActivity 的 WebViewClient
 */
public class AlibabaWebViewClient extends WebViewClient {

    public AlibabaWebViewClient(AlibabaWebActivity activity) {
    }
}

// Stand-in for the older Alibaba SDK's activity-result hook: no SDK screen is ever started, so nothing to handle.
package com.alibaba.sdk.android.callback;

import android.content.Intent;
import android.webkit.WebView;

public class CallbackContext {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data, WebView webView) {
    }
}

// Stand-in for the older Alibaba SDK's service lookup: only WebViewService is served.
package com.alibaba.sdk.android;

import com.alibaba.sdk.android.login.WebViewService;

public class AlibabaSDK {
    private static final WebViewService sWebViewService = new WebViewService();

    public static <T> T getService(Class<T> type) {
        if (type == WebViewService.class) {
            return type.cast(sWebViewService);
        }
        return null;
    }
}

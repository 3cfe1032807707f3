// Stand-in for the JD Kepler SDK: init reports success; an item page opens in a browser; no purchase happens.
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kepler.jd.Listener.AsyncInitListener;

public class KeplerApiManager {
    private static Context sContext;
    private static final WebViewService sWebViewService = new WebViewService();

    /**
     * The key and secret are ignored and success is reported at once; the Kepler SDK checks them
     * first.
     */
    public static void asyncInitSdk(Application application, String appKey, String appSecret,
                                    AsyncInitListener listener) {
        sContext = application.getApplicationContext();
        listener.onSuccess();
    }

    public static WebViewService getWebViewService() {
        return sWebViewService;
    }

    public static class WebViewService {

        public void openItemDetailsWebViewPage(String skuId, Object params) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://item.jd.com/" + skuId + ".html"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sContext.startActivity(intent);
        }
    }
}

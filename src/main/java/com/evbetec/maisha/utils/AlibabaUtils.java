/*
 * Opens Taobao product detail and coupon pages through the Alibaba Baichuan trade SDK, and shows
 * its login. Each show method first calls initDetailParams, which rebuilds three shared static
 * parameter objects from the calling activity: display options, affiliate ids and an extra channel
 * map. It then passes them, with the page or URL, to AlibcTrade. Only initDetailParams writes
 * those statics, so the getters at the end return what the most recent show call built, or null
 * before the first one. Overloads without a callback or WebView fall back to a logging callback, a
 * null view and new default clients.
 */
package com.evbetec.maisha.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.evbetec.maisha.config.AppKey;

import java.util.Map;

public class AlibabaUtils {
    /**
     * Extra parameters sent with each trade call; it holds only the isv_code entry.
     */
    private static Map<String, String> mExParams;
    private static AlibcShowParams mShowParams;
    private static AlibcTaokeParams mTaokeParams;

    /**
     * Does nothing for a null context, so the previous values stay in place. Otherwise it replaces
     * all three statics, so any new show method must call it before reading them.
     */
    private static void initDetailParams(Context context, OpenType openType) {
        if (context != null) {
            // The open type is given both to the constructor and to setOpenType.
            mShowParams = new AlibcShowParams(openType);
            mShowParams.setOpenType(openType);
            mShowParams.setClientType("taobao");
            LogCat.d("quan", "class name: "+context.getClass().getSimpleName());
            // 详情页和列表页使用不同的返回地址
            String url = "ProductDetailActivity".equals(context.getClass().getSimpleName()) ? "tbopen://m.sdk.com/index.html" : "tbopen://m.sdk.com/list.html";
            // The choice goes by the simple class name, so renaming or subclassing the product
            // detail activity switches it to the list URL.
            mShowParams.setBackUrl(url);


            //schema兜底信息
            mShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);
            //淘客信息
            mTaokeParams = new AlibcTaokeParams("", "", "");
            // Pid and adzone id are set from AppKey.TAOBAO after construction, replacing nothing
            // passed to the constructor.
            mTaokeParams.setPid(AppKey.TAOBAO.pid);
            mTaokeParams.setAdzoneid(AppKey.TAOBAO.adzoneid);

            //外链渠道管控信息
            String channel = ManifestsUtils.getUmengChannel(context);
            // Joins package name and channel with a dot: package "com.example.app" and channel
            // "store" give "com.example.app.store". A null channel becomes the text "null".
            String code = context.getApplicationContext().getPackageName()+"." + channel;
            mExParams = new ArrayMap<>();
            mExParams.put("isv_code", code);

        }
    }

    /**
     * Default callback for the overloads that take no callback; it only logs, so the caller learns
     * nothing of success or failure.
     */
    private static class CommonTradeCallback implements AlibcTradeCallback {
        @Override
        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
            // Logs only the first paid order, and only when the list holds any.
            if (!alibcTradeResult.payResult.paySuccessOrders.isEmpty()) {
                LogCat.d("fragment", "成功" + alibcTradeResult.payResult.paySuccessOrders.get(0));
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            LogCat.d("fragment", "失败 " + code + msg);
        }
    }

    //Auto
    public static void showDetailByAuto(final Activity activity, String url, AlibcTradeCallback callback) {
        if (activity != null) {
            // url must be non-null because it is trimmed; surrounding whitespace is removed before
            // the detail page is built.
            AlibcBasePage basePage = new AlibcDetailPage(url.trim());
            initDetailParams(activity, OpenType.Auto);
            // Passes whenever initDetailParams has just run with a non-null activity, which the
            // check above ensures.
            if (mShowParams != null && mTaokeParams != null && mExParams != null)
                AlibcTrade.openByBizCode(activity, basePage, null, new WebViewClient(), new WebChromeClient(), "detail", mShowParams, mTaokeParams, mExParams, callback);

        }
    }

    /**
     * Same as the three-argument form, but with CommonTradeCallback.
     */
    public static void showDetailByAuto(Activity activity, String url) {
        if (activity != null) {
            showDetailByAuto(activity, url, new CommonTradeCallback());
        }
    }

    //H5
    public static void showDetailByH5(final Activity activity, String url, AlibcTradeCallback callback) {
        if (activity != null) {
            AlibcBasePage basePage = new AlibcDetailPage(url.trim());
            LogCat.d("taobao", url.trim());
            // Builds the same parameters and open type as showDetailByAuto, so the two differ only
            // in logging the URL.
            initDetailParams(activity, OpenType.Auto);
            if (mShowParams != null && mTaokeParams != null && mExParams != null)
                AlibcTrade.openByBizCode(activity, basePage, null, new WebViewClient(), new WebChromeClient(), "detail", mShowParams, mTaokeParams, mExParams, callback);
        }
    }

    /**
     * Loads the detail page into the caller's WebView, with the caller's clients and callback
     * instead of new defaults.
     */
    public static void showDetailByH5(Activity activity, String url, WebView view, WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcTradeCallback callback) {
        if (activity != null) {
            AlibcBasePage basePage = new AlibcDetailPage(url.trim());
            LogCat.d("taobao", url.trim());
            initDetailParams(activity, OpenType.Auto);
            if (mShowParams != null && mTaokeParams != null && mExParams != null)
                AlibcTrade.openByBizCode(activity, basePage, view, webViewClient, webChromeClient, "detail", mShowParams, mTaokeParams, mExParams, callback);

        }
    }

    public static void showDetailByH5(Activity activity, String url) {
        if (activity != null) {
            showDetailByH5(activity, url, new CommonTradeCallback());

        }


    }

    //Native
    public static void showCouponByNative(final Activity activity, String couponUrl) {

        if (activity != null) {

            // The only show method that asks for OpenType.Native.
            initDetailParams(activity, OpenType.Native);
            if (mShowParams != null && mTaokeParams != null && mExParams != null)
                AlibcTrade.openByUrl(activity,
                        "", couponUrl, null,
                        new WebViewClient(), new WebChromeClient(),
                        mShowParams, mTaokeParams, mExParams, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                                AlibcLogger.i("MaiSha!!", "request success");
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                AlibcLogger.e("MaiSha!!", "code=" + code + ", msg=" + msg);
                                // Every failure is logged, but only code -1 shows its message to
                                // the user, as a short toast.
                                if (code == -1) {
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
        }
    }

    //H5
    public static void showCouponByH5(Activity activity, String couponUrl) {
        if (activity != null) {
            // Opens the coupon URL through openByUrl with an empty first string argument, and with
            // a callback that ignores both outcomes.
            initDetailParams(activity, OpenType.Auto);
            if (mShowParams != null && mTaokeParams != null && mExParams != null)
                AlibcTrade.openByUrl(activity,
                        "", couponUrl, null,
                        new WebViewClient(), new WebChromeClient(),
                        mShowParams, mTaokeParams, mExParams, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        });
        }
    }

    /**
     * Same as the two-argument form, but loads into the caller's WebView and clients.
     */
    public static void showCouponByH5(Activity activity, String couponUrl, WebView view, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        if (activity != null) {
            initDetailParams(activity, OpenType.Auto);
            if (mShowParams != null && mTaokeParams != null && mExParams != null)
                AlibcTrade.openByUrl(activity,
                        "", couponUrl, view,
                        webViewClient, webChromeClient,
                        mShowParams, mTaokeParams, mExParams, new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        });
        }
    }

    /**
     * The activity is only checked for null. The AlibcLogin singleton shows the login, and its
     * result goes to loginCallback.
     */
    public static void login(Activity activity, AlibcLoginCallback loginCallback) {
        if (activity != null) {
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            alibcLogin.showLogin(loginCallback);
        }
    }

    /**
     * Delegates to AlibcTradeSDK.destory; nothing here resets the static parameters.
     */
    public static void destory() {
        AlibcTradeSDK.destory();
    }

    /**
     * Returns the shared instance built by the latest show call, or null before any; the next show
     * call replaces it.
     */
    public static AlibcShowParams getShowParams() {
        return mShowParams;
    }

    public static AlibcTaokeParams getTaokeParams() {
        return mTaokeParams;
    }

    public static Map<String, String> getExParams() {
        return mExParams;
    }
}

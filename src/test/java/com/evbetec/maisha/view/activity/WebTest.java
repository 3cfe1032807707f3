/*
 * Drives WebActivity under Robolectric for both page types, reaching its WebView through the
 * activity's WebFragment to check the URL it loads and the action-bar title. Each test builds an
 * intent and opens it through open(), which also idles the main looper long enough for the back
 * key to be handled. The coupon test fills the shadow WebView's history by hand and presses back,
 * then does the same on a recreated activity and drives the refresh and close menu items. The
 * product test checks the Taobao URL built from the product's site id and the client the WebView
 * holds.
 */
package com.evbetec.maisha.view.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.fragment.WebFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 网页：优惠券页（type 0）与淘宝商品详情页（type 1），返回键走网页历史，菜单刷新与关闭。 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Used both as the intent's URL and as the first history entry, so the loaded URL and the URL
     * after going back can be compared with one string.
     */
    private static final String COUPON = "https://coupon.shop.example/coupon.htm?activity_id=A101&seller_id=S2101";

    @Before
    public void setUp() throws Exception {
        // Fetches the shared test server before each test; this class ignores the ApiServer it
        // returns.
        TestServer.get();
    }

    private static WebActivity open(Intent intent) {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);  // 进入后 230ms 才响应返回键
        return activity;
    }

    private static WebView webView(WebActivity activity) {
        // The cast holds for both type 0 and type 1, since both tests read the WebView this way.
        return ((WebFragment) activity.getFragment()).getWebView();
    }

    @Test
    public void couponPageWalksHistoryRefreshesAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.EXTRA_URL, COUPON).putExtra(WebActivity.EXTRA_TYPE, 0);
        WebActivity web = open(intent);
        WebView page = webView(web);
        assertEquals(COUPON, shadowOf(page).getLastLoadedUrl());
        assertEquals("优惠券", web.getSupportActionBar().getTitle());

        shadowOf(page).pushEntryToHistory(COUPON);  // 网页历史：优惠券页，再点了页内一个链接
        shadowOf(page).pushEntryToHistory("https://coupon.shop.example/next.htm");
        // With two history entries the first back goes to COUPON and keeps the activity open; the
        // second finds nothing behind it and finishes the activity.
        web.onBackPressed();
        assertEquals(COUPON, page.getUrl());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // Recreated, as on turning: the restored page still walks its history.
        WebActivity again = Robolectric.buildActivity(WebActivity.class, intent).setup().recreate().get();
        // The recreated activity needs the same 300 ms as open() before it responds to the back
        // key.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        shadowOf(webView(again)).pushEntryToHistory(COUPON);
        shadowOf(webView(again)).pushEntryToHistory("https://coupon.shop.example/next.htm");
        again.onBackPressed();
        assertFalse(again.isFinishing());
        shadowOf(again).clickMenuItem(R.id.imgbtn_refresh);
        // One click on refresh gives exactly one reload on the restored WebView.
        assertEquals(1, shadowOf(webView(again)).getReloadInvocations());
        // 关闭：回到上级界面（主界面）；Robolectric 不模拟任务栈，只看它不出错
        shadowOf(again).clickMenuItem(R.id.imgbtn_close);
    }

    @Test
    public void productDetailWebShowsTheItem() throws Exception {
        Product product = new Product();
        product.setSite_product_id("1530101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.EXTRA_TYPE, 1).putExtra(WebFragment.EXTRA_DETAIL_PRODUCT, product);
        WebActivity web = open(intent);
        // The site id 1530101 set above becomes the id query parameter of the detail URL.
        assertEquals("https://item.taobao.com/item.htm?id=1530101", shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals("商品详情—淘宝网", web.getSupportActionBar().getTitle());
        // The page keeps the fragment's own client, which follows its loading.
        assertSame(((WebFragment) web.getFragment()).mWebViewClient, shadowOf(webView(web)).getWebViewClient());
    }
}

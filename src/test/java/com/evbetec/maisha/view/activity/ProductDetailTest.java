/*
 * Checks ProductDetailActivity in both ways it is opened: with a Product object, as a list passes
 * it, and with type 1 and a pid, as a push sends them. For the list route, fetch loads a product
 * through ProductBiz. openAndBuy then starts the detail page from a plain activity, checks the
 * title, price and site texts, clicks buy and returns the intent that the click started. The test
 * checks the buy URL for Tmall, JD and another site. For the push route it checks the loaded
 * texts, an empty description, and the error page for an unknown id.
 */
package com.evbetec.maisha.view.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.model.ProductBiz;
import com.evbetec.maisha.model.callback.NetworkCallback;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.network.ParametersManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 商品详情：列表打开的商品、各站点的购买、推送打开的商品与错误页。 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /** 从服务器取一个商品，和列表拿到的一样。 */
    private static Product fetch(int id) throws Exception {
        // A one-slot array lets the anonymous callback hand the product out; TestServer.await then
        // polls until the slot is filled.
        final Product[] got = new Product[1];
        Map<String, Object> params = new ArrayMap<>();
        // The request carries the common parameters that ParametersManager adds, as the app's own
        // requests do.
        ParametersManager.getInstance(RuntimeEnvironment.getApplication()).initParameters(params);
        new ProductBiz().getProductDetail(id, params, new NetworkCallback<Product>() {
            @Override
            public void onSuccess(Product data) {
                got[0] = data;
            }

            @Override
            public void onError(String error) {
                // A failed request is turned into an AssertionError, so the test never goes on
                // with a missing product.
                throw new AssertionError(error);
            }
        });
        TestServer.await(() -> got[0] != null);
        return got[0];
    }

    /** 像 ProductListFragment 一样打开详情，点购买，返回打开的 Intent。 */
    private static Intent openAndBuy(int id, String title, String price, String site) throws Exception {
        Activity list = Robolectric.setupActivity(Activity.class);
        // startActivity only records the intent on the plain activity's shadow; the detail page is
        // then built from that intent.
        ProductDetailActivity.startActivity(list, fetch(id));
        Intent start = shadowOf(list).getNextStartedActivity();
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, start).setup().get();
        TestServer.await(() -> detail.findViewById(R.id.tv_title) != null);
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(price, ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(site, ((TextView) detail.findViewById(R.id.tv_site)).getText().toString());
        detail.findViewById(R.id.btn_buy).performClick();
        ShadowLooper.idleMainLooper();  // ButterKnife 的防连点（静态）在下一帧才放开
        final Application app = RuntimeEnvironment.getApplication();
        // Depending on the site, the buy intent may be started from the detail activity or from
        // the application context. Both shadows are polled, then read in that order.
        TestServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null
                || shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listProductShowsAndBuysBySite() throws Exception {
        // 天猫 view_type 1：先显示进度框，再由交易 SDK 打开商品页
        Intent taobao = openAndBuy(104, "玻尿酸补水面膜10片", "29.9元 60元券", "天猫");
        assertEquals(Intent.ACTION_VIEW, taobao.getAction());
        assertEquals("https://item.taobao.com/item.htm?id=2530104", taobao.getDataString());
        // 京东：Kepler 打开商品页
        Intent jd = openAndBuy(105, "不锈钢保温杯500ml", "39元 60元券", "京东");
        assertEquals(Intent.ACTION_VIEW, jd.getAction());
        assertEquals("https://item.jd.com/3530105.html", jd.getDataString());
        // 其他站点：跳转链接
        Intent other = openAndBuy(118, "女士真皮斜挎小包", "69元 130元券", "精品商城");
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        // Only the start of the jump link is fixed; anything after the product part is not
        // checked.
        assertTrue(other.getDataString(), other.getDataString().startsWith("http://go.shop.example/go/4/4530118"));
    }

    @Test
    public void pushProductIsFetchedByIdOrShowsErrorPage() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("type", 1).putExtra("pid", 104);
        // The title becomes non-empty only once the fetch by id has completed.
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, push).setup().get();
        final TextView title = detail.findViewById(R.id.tv_title);
        TestServer.await(() -> title.getText().length() > 0);
        assertEquals("玻尿酸补水面膜10片", title.getText().toString());
        assertEquals("深层补水，敷完不黏腻，敏感肌可用。", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        assertNull(detail.getWindow().getDecorView().findViewWithTag("ErrorPage"));

        // 102 没有描述：照样显示
        push.putExtra("pid", 102);
        // The same intent object is reused with only pid changed; each build reads the extras as
        // they are at that moment.
        ProductDetailActivity bare = Robolectric.buildActivity(ProductDetailActivity.class, push).setup().get();
        TestServer.await(() -> ((TextView) bare.findViewById(R.id.tv_title)).length() > 0);
        assertEquals("", ((TextView) bare.findViewById(R.id.tv_desc)).getText().toString());

        // 999 is an id the server has no product for, so the page shows ErrorPage and leaves the
        // title empty.
        push.putExtra("pid", 999);
        final ProductDetailActivity missing = Robolectric.buildActivity(ProductDetailActivity.class, push).setup().get();
        TestServer.await(() -> missing.getWindow().getDecorView().findViewWithTag("ErrorPage") != null);
        assertEquals("", ((TextView) missing.findViewById(R.id.tv_title)).getText().toString());
    }
}

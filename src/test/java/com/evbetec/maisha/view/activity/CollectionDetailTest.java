/*
 * Drives CollectionDetailActivity opened with type 2 and pid 4. It waits until the list holds the
 * header row plus four products, checks the header texts, and opens the first product. It then
 * builds the page again inside a FixedAnswer block and expects a view tagged ErrorPage. Finally,
 * it pulls to refresh inside a MovingClock block and expects no toast and the same five rows.
 */
package com.evbetec.maisha.view.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evbetec.maisha.FixedAnswer;
import com.evbetec.maisha.MovingClock;
import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.model.entity.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 专题详情：推送打开（type 2）显示头部与商品，点商品进详情，请求失败显示错误页。 */
@RunWith(RobolectricTestRunner.class)
public class CollectionDetailTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept; the call matters only for what TestServer.get sets up
        // before the activities send requests.
        TestServer.get();
    }

    @Test
    public void pushCollectionShowsHeaderAndProducts() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), CollectionDetailActivity.class)
                .putExtra("type", 2).putExtra("pid", 4);
        final CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class, push).setup().get();
        final ListView list = detail.findViewById(R.id.list_products);
        TestServer.await(() -> list.getAdapter().getCount() == 5);  // 头部 + 4 件商品
        assertEquals("居家好物", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("共4件", ((TextView) detail.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals("收纳、床品、保温杯，住得舒服一点。", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());

        // Position 1 skips the header at position 0, so this opens the first product, which the
        // server returns as id 105.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        Product first = open.getParcelableExtra(ProductDetailActivity.EXTRA_PRODUCT);
        assertEquals(105, first.getId());

        try (FixedAnswer broken = new FixedAnswer("服务器错误")) {
            final CollectionDetailActivity missing = Robolectric.buildActivity(CollectionDetailActivity.class, push).setup().get();
            TestServer.await(() -> missing.getWindow().getDecorView().findViewWithTag("ErrorPage") != null);
        }

        // 下拉刷新：不报错，商品仍在
        PtrFrameLayout ptr = detail.findViewById(R.id.layout_refresh);
        try (MovingClock clock = new MovingClock()) {
            ptr.autoRefresh();
            // The refresh counts as done only when both flags are false, and the MovingClock stays
            // open until then.
            TestServer.await(() -> !ptr.isRefreshing() && !ptr.isAutoRefresh());
        }
        // A count of zero means the refresh showed no error toast, and the row count shows the
        // products were kept.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(5, list.getAdapter().getCount());
    }
}

/*
 * Exercises sharing to WeChat from a product page and from a collection page, and checks that each
 * share is logged. With no WeChat package installed, a click only shows the client-unavailable
 * toast and starts no service. After com.tencent.mm is installed in the PackageManager shadow, the
 * same click shows the success toast and queues a LogService intent. Each queued intent is run by
 * hand through an IntentService controller, and the test polls the server's events for the
 * product.share or collection.share entry with the page's id.
 */
package com.evbetec.maisha.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.service.LogService;
import com.evbetec.maisha.view.activity.CollectionDetailActivity;
import com.evbetec.maisha.view.activity.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 分享：详情页直接分享到微信；没装微信只提示，装了则分享成功并把分享事件记到日志服务器。 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void wechatShareNeedsClientThenLogsTheShare() throws Exception {
        final ApiServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // type 1 with a pid makes the activity load product 104 by itself; the title text turning
        // non-empty is the sign that loading has finished.
        Intent push = new Intent(app, ProductDetailActivity.class).putExtra("type", 1).putExtra("pid", 104);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, push).setup().get();
        final TextView title = detail.findViewById(R.id.tv_title);
        TestServer.await(() -> title.getText().length() > 0);

        detail.findViewById(R.id.btn_weixin_share).performClick();
        ShadowLooper.idleMainLooper();  // ButterKnife 的防连点（静态）在下一帧才放开
        assertEquals(app.getString(R.string.ssdk_wechat_client_inavailable), ShadowToast.getTextOfLatestToast());
        // Peeks rather than gets, so the queue is left unchanged for the getNextStartedService
        // call further down.
        assertNull(shadowOf(app).peekNextStartedService());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        detail.findViewById(R.id.btn_weixin_share).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.shared_success), ShadowToast.getTextOfLatestToast());

        // 分享事件经 LogService 发到日志服务器
        Intent log = shadowOf(app).getNextStartedService();
        assertEquals(LogService.class.getName(), log.getComponent().getClassName());
        Robolectric.buildIntentService(LogService.class, log).create().startCommand(0, 1);
        // Only the event text up to the id is matched, so any further params after the id do not
        // affect the check.
        TestServer.await(() -> server.getEvents().toString().contains("{\"type\":\"product.share\",\"params\":{\"id\":104"));

        // 专题经分享框到微信：记为专题分享
        CollectionDetailActivity collection = Robolectric.buildActivity(CollectionDetailActivity.class,
                new Intent(app, CollectionDetailActivity.class).putExtra("type", 2).putExtra("pid", 6)).setup().get();
        TestServer.await(() -> ((TextView) collection.findViewById(R.id.tv_title)).length() > 0);
        collection.findViewById(R.id.imgbtn_top_share).performClick();
        // The share dialog comes through the fragment manager; running the pending transactions
        // makes it the latest dialog before its grid is read.
        collection.getSupportFragmentManager().executePendingTransactions();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_share)).performItemClick(null, 1, 1);
        // Grid position 1 is the WeChat entry used here, and its log intent is run the same way as
        // the product one.
        Robolectric.buildIntentService(LogService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TestServer.await(() -> server.getEvents().toString().contains("{\"type\":\"collection.share\",\"params\":{\"id\":6"));
    }
}

/*
 * Checks that the tbopen back URL resolves to BuyFinishActivity and that each of the activity's
 * five share buttons reports success and leads to an app.share event. The URL is resolved through
 * PackageManager.resolveActivity without launching anything, and the activity is then built with
 * the same VIEW intent. WeChat is installed in the shadow PackageManager first, so the WeChat
 * buttons do not stop at the missing-client toast.
 */
package com.evbetec.maisha.view.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;

import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 购买结束：淘宝的返回地址打开 BuyFinishActivity，五个按钮分享 App，返回键回到上级界面。 */
@RunWith(RobolectricTestRunner.class)
public class BuyFinishTest {

    @Test
    public void backUrlOpensBuyFinishWhoseButtonsShareTheApp() throws Exception {
        ApiServer server = TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("tbopen://m.sdk.com/index.html"));
        ResolveInfo target = app.getPackageManager().resolveActivity(back, 0);
        assertEquals(BuyFinishActivity.class.getName(), target.activityInfo.name);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        BuyFinishActivity finish = Robolectric.buildActivity(BuyFinishActivity.class, back).setup().get();
        int[] buttons = {R.id.imgbtn_share_wechat_moments, R.id.imgbtn_share_wechat, R.id.imgbtn_share_qq,
                R.id.imgbtn_share_qzone, R.id.imgbtn_share_sina};
        // Each click must leave shared_success as the latest toast, so a failing button is caught
        // at its own click rather than hidden by a later one.
        for (int button : buttons) {
            finish.findViewById(button).performClick();
            assertEquals(app.getString(R.string.shared_success), ShadowToast.getTextOfLatestToast());
        }
        String events = server.getEvents().toString();
        // Platforms 1 to 5 are looked for in the raw event text. Only their presence is checked,
        // not which button produced which number.
        for (int platform = 1; platform <= 5; platform++) {
            assertTrue(events, events.contains("{\"type\":\"app.share\",\"params\":{\"platform\":" + platform + "}}"));
        }

        // 返回键与取消键都回到上级界面（主界面），不出错
        finish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Nothing is asserted after these two calls; the test only requires that back and cancel
        // run without throwing.
        finish.findViewById(R.id.imgbtn_cancel).performClick();
    }
}

/*
 * Calls the two WeChat message hooks that WXEntryActivity overrides directly, without going
 * through WeChat. A request message with no media object must start LauncherActivity. A shown
 * message whose media object is a WXAppExtendObject must toast its extInfo unchanged.
 */
package com.evbetec.maisha.wxapi;

import android.content.Intent;

import com.evbetec.maisha.view.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 微信入口：微信的请求打开 App，App 扩展消息提示它的 extInfo。 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    @Test
    public void requestOpensAppAndExtendMessageToastsExtInfo() {
        WXEntryActivity entry = Robolectric.setupActivity(WXEntryActivity.class);
        entry.onGetMessageFromWXReq(new WXMediaMessage());
        Intent launch = shadowOf(entry).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        WXAppExtendObject extend = new WXAppExtendObject();
        // The toast text is compared verbatim with this value.
        extend.extInfo = "maisha://product?id=104";
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = extend;
        entry.onShowMessageFromWXReq(message);
        assertEquals("maisha://product?id=104", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Handles WeChat callbacks through the ShareSDK handler activity. A message request relaunches
 * this app through its launcher intent. A message to show whose media is an app-extend object has
 * its extInfo text shown in a short toast.
 */
package com.evbetec.maisha.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	/**
	 * 处理微信发出的向第三方应用请求app message 
	 * 
	 */
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}


	/**
	 * 处理微信向第三方应用发起的消息
	 * 
	 */
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// A null message, null media, or any other media type is silently ignored.
		if (msg != null && msg.mediaObject != null
			&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject appExtendObject = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, appExtendObject.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}

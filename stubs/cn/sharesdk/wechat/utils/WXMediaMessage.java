// Stand-in for ShareSDK's WeChat message: carries one media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}

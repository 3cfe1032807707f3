// Stand-in for ShareSDK's WeChat app-extend media object: carries the extra info string.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}

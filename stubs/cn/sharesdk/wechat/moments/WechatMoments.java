// Stand-in for ShareSDK's WeChat Moments platform (client app com.tencent.mm).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, 5, "com.tencent.mm");
    }
}

// Stand-in for ShareSDK's WeChat friends platform (client app com.tencent.mm).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, 4, "com.tencent.mm");
    }
}

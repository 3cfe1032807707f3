// Stand-in for ShareSDK's Sina Weibo platform (client app com.sina.weibo).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, 1, "com.sina.weibo");
    }
}

// Stand-in for the Alibaba Baichuan trade SDK's set-up calls: init reports success at once.
package com.alibaba.baichuan.android.trade;

import android.app.Application;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        callback.onSuccess();
    }

    public static void setChannel(String type, String channel) {
    }

    public static void destory() {
    }
}

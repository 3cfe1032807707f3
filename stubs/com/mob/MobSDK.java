// Stand-in for MobSDK: keeps the application context for the ShareSDK stand-in.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context sContext;

    public static void init(Context context, String appKey, String appSecret) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}

// Stand-in for the Umeng push logger (called fully qualified as com.umeng.a.a.a): writes to android.util.Log.
package com.umeng.a.a;

import android.util.Log;

public class a {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

// Stand-in for Umeng push click tracking: nothing is tracked.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack sInstance = new UTrack();

    public static UTrack getInstance(Context context) {
        return sInstance;
    }

    public void trackMsgClick(UMessage message) {
    }
}

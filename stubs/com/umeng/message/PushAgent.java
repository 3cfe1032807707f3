// Stand-in for Umeng push: gives a per-install device token and answers enable/disable; no messages arrive.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {
    private static final String PREFS_NAME = "push_agent";
    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static PushAgent sInstance;

    private Context mContext;
    private String mRegistrationId = "";
    private boolean mEnabled = true;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /**
     * 本机的设备token：首次生成后保存在SharedPreferences里
     */
    private String deviceToken() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_TOKEN, token).apply();
        }
        mRegistrationId = token;
        return token;
    }

    public void register(IUmengRegisterCallback callback) {
        // Umeng gets the device token from its servers and calls back later, but this stub at once
        // hands back a random UUID kept in local preferences, on the calling thread.
        callback.onSuccess(deviceToken());
    }

    public String getRegistrationId() {
        return mRegistrationId;
    }

    public void enable(IUmengRegisterCallback callback) {
        mEnabled = true;
        callback.onRegistered(deviceToken());
    }

    public void enable(IUmengCallback callback) {
        mEnabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        mEnabled = false;
        callback.onSuccess();
    }

    public void setDebugMode(boolean debug) {
    }

    public void onAppStart() {
    }

    public void setMessageChannel(String channel) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setPushCheck(boolean check) {
    }

    public void setNotificationPlaySound(int mode) {
    }
}

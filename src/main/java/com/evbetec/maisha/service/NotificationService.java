package com.evbetec.maisha.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evbetec.maisha.utils.LogCat;

/**
 * 后台服务, 由推送消息 "appName:startService" 启动, "appName:stopService" 停止
 */
public class NotificationService extends Service {

    private static final String TAG = "NotificationService";

    @Override
    public void onCreate() {
        super.onCreate();
        LogCat.d(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogCat.d(TAG, "onStartCommand");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogCat.d(TAG, "onDestroy");
        super.onDestroy();
    }
}

/*
 * A started-only service: onBind returns null, so clients cannot bind to it.
 */
package com.evbetec.maisha.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台服务, 由推送消息 "appName:startService" 启动, "appName:stopService" 停止
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

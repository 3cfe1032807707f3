/*
 * Handles each push message that reaches this service. It parses the JSON body into a UMessage,
 * logs the message fields, records a click, and then reads a topic from the message's custom JSON.
 * The topic appName:startService starts NotificationService if it is not running,
 * appName:stopService stops it if it is running, and any other topic does nothing more. Any
 * exception is logged and the message is then dropped.
 */
package com.evbetec.maisha.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 所有消息都会通过该Service传达客户端。
 */
public class MyPushIntentService extends UmengBaseIntentService {
    private static final String logTag = MyPushIntentService.class.getName();

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            Log.d(logTag, "message=" + message);      //消息体
            Log.d(logTag, "custom=" + msg.custom);      //自定义消息
            Log.d(logTag, "title=" + msg.title);         //通知标题
            Log.d(logTag, "text=" + msg.text);          //通知内容

            UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);//自定义消息的点击统计

            // msg.custom must itself be JSON text, and getString throws when topic is absent, so
            // such messages end in the catch after the click has already been tracked.
            String topic = new JSONObject(msg.custom).getString("topic");//自定义消息

            Log.d(logTag, "topic=" + topic);
            //自定义通知消息处理
            if (topic != null && topic.equals("appName:startService")) {//启动后台服务
                if (!ServiceUtils.isServiceRunning(context, NotificationService.class.getName())) {
                    Intent i = new Intent();
                    i.setClass(context, NotificationService.class);
                    context.startService(i);
                }
            } else if (topic != null && topic.equals("appName:stopService")) {//停止服务
                if (ServiceUtils.isServiceRunning(context, NotificationService.class.getName())) {
                    Intent i = new Intent();
                    i.setClass(context, NotificationService.class);
                    context.stopService(i);
                }
            }
        } catch (Exception e) {
            Log.e(logTag, String.valueOf(e.getMessage()));
        }
    }
}

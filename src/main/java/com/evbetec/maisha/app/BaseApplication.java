/*
 * Sets up the app process: MultiDex is installed in attachBaseContext, then onCreate starts leak
 * detection, crash reporting, sharing, push registration, analytics, logging, feedback and two
 * trade SDKs, in that order. Keys and secrets for the SDKs come from AppKey. The debug flags for
 * push, analytics and LogCat all follow BuildConfig.DEBUG. The two trade SDKs start asynchronously
 * and report through callbacks that only log, except that a successful Alibaba init also sets a
 * tracking channel read from the manifest.
 */
package com.evbetec.maisha.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.crashlytics.android.Crashlytics;
import com.evbetec.maisha.BuildConfig;
import com.evbetec.maisha.config.AppKey;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ManifestsUtils;
import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.mob.MobSDK;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import io.fabric.sdk.android.Fabric;

public class BaseApplication extends Application {

    private static final String TAG = "application";

    /**
     * Push registration result handler: a success logs the device token, and a failure logs the
     * error code and message, with no retry.
     */
    private IUmengRegisterCallback registerCallback = new IUmengRegisterCallback() {
        @Override
        public void onSuccess(String deviceToken) {
            //注册成功会返回deviceToken deviceToken是推送消息的唯一标志
            LogCat.d(TAG, deviceToken);
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            LogCat.d(TAG, "推送注册失败: " + errorCode + ", " + errorMessage);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // The install is skipped when this instance runs inside LeakCanary's own analyzer process,
        // so that process only does heap analysis.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            LeakCanary.install(this);
        }

        Fabric.with(this, new Crashlytics());

        //初始化ShareSDK
        MobSDK.init(this, AppKey.SHARE_SDK.appKey, AppKey.SHARE_SDK.appSecret);

        // 注册push服务
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.register(registerCallback);
        // Push, analytics and LogCat debug output all follow BuildConfig.DEBUG, which
        // Boolean.parseBoolean(null) makes false.
        pushAgent.setDebugMode(BuildConfig.DEBUG);

        // 设置为debug模式
        MobclickAgent.setDebugMode(BuildConfig.DEBUG);
        // 禁止默认的页面统计功能
        MobclickAgent.openActivityDurationTrack(false);

        LogCat.setDebugMode(BuildConfig.DEBUG);

        FeedbackAPI.init(this, AppKey.ALIYUN.appKey, AppKey.ALIYUN.appSecret);

        // 百川open SDK 初始化
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
                // 渠道追踪
                String channel = ManifestsUtils.getUmengChannel(BaseApplication.this);

                // Runs only after the asynchronous init succeeds, and the channel string is read
                // from the manifest through ManifestsUtils.
                AlibcTradeSDK.setChannel("0", channel);
                LogCat.d(TAG, "阿里百川初始化成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                LogCat.d(TAG, "阿里百川初始化异常：" + msg);
            }
        });

//      Kepler 初始化
        KeplerApiManager.asyncInitSdk(this, AppKey.KEPLER.appKey, AppKey.KEPLER.appSecret,
                new AsyncInitListener() {
                    @Override
                    public void onSuccess() {
                        LogCat.d(TAG, "京东kepler初始化成功");
                    }

                    @Override
                    public void onFailure() {
                        LogCat.d(TAG, "京东kepler初始化失败");
                    }
                });

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so classes outside the primary dex are loadable by the time the
        // SDKs are set up there.
        super.attachBaseContext(base);
        // Android 5.0 以前版本需加载此代码
        MultiDex.install(base);
    }

}

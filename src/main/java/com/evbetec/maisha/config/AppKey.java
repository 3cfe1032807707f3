/*
 * Holds per-service credentials as enum constants. The constructors chain, so each constant sets
 * appKey and, depending on its argument count, appSecret, pid and adzoneid.
 */
package com.evbetec.maisha.config;

public enum AppKey {
    ALIBABA("YOUR_ALIBABA_APP_KEY", "YOUR_ALIBABA_APP_SECRET", "YOUR_ALIBABA_PID"),

    TAOBAO("YOUR_TAOBAO_APP_KEY", "YOUR_TAOBAO_APP_SECRET", "YOUR_TAOBAO_PID", "YOUR_TAOBAO_ADZONE_ID"),

    ALIYUN("YOUR_ALIBABA_APP_KEY", "YOUR_ALIYUN_APP_SECRET"),
    KEPLER("YOUR_KEPLER_APP_KEY", "YOUR_KEPLER_APP_SECRET"),
    SHARE_SDK("YOUR_SHARE_SDK_APP_KEY", "YOUR_SHARE_SDK_APP_SECRET");

    AppKey(String appKey) {
        this.appKey = appKey;
    }

    AppKey(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    AppKey(String appKey, String appSecret, String pid) {
        this(appKey, appSecret);
        this.pid = pid;
    }

    AppKey(String appKey, String appSecret, String
            pid, String adzoneid) {
        this(appKey, appSecret, pid);
        this.adzoneid = adzoneid;
    }

    /**
     * Fields the chosen constructor does not set stay null, for example pid and adzoneid for
     * ALIYUN.
     */
    public String appKey;
    public String appSecret;
    public String pid;
    public String adzoneid;


}

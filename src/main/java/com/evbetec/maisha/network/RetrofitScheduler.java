/*
 * Builds Retrofit clients for a few fixed base URLs: plain hosts, or a host plus a path prefix.
 * Each getter creates a new OkHttp client and Retrofit instance on every call. The logging and
 * header interceptors are created once and shared by all of them. Hosts can be replaced through
 * JVM system properties, and the given URLs serve as defaults when those are absent.
 */
package com.evbetec.maisha.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitScheduler {

    /**
     * Read once at class load, so changing the system properties later has no effect.
     */
    private static final String T_HOST = System.getProperty("maisha.host.api.two.example", "http://api.two.example");
    private static final String HOST = System.getProperty("maisha.host.api.one.example", "http://api.one.example");
    private static final String LOG_HOST = System.getProperty("maisha.host.log.one.example", "http://log.one.example");
    private static final String PREFIX = "/v1/";
    private static final String PREFIX2 = "/v2/";
    private static final String T_PREFIX = "/home/";

    private static RetrofitScheduler mScheduler;
    private HttpLoggingInterceptor mLoggingInterceptor;
    private HeaderInterceptor mHeaderInterceptor;


    private RetrofitScheduler() {
        mLoggingInterceptor = new HttpLoggingInterceptor();
        mHeaderInterceptor = new HeaderInterceptor();
    }

    /**
     * Lazily creates one shared scheduler.
     */
    static public RetrofitScheduler getInstance() {
        if (mScheduler == null) {
            mScheduler = new RetrofitScheduler();
        }
        return mScheduler;
    }

    /**
     * No caching: two calls give two separate clients, each with its own connection pool.
     */
    private Retrofit getRetrofit(String host) {
        if (mLoggingInterceptor == null) {
            mLoggingInterceptor = new HttpLoggingInterceptor();
        }
        if (mHeaderInterceptor == null) {
            mHeaderInterceptor = new HeaderInterceptor();
        }
        // The logging interceptor is added first, so it logs each request before the header
        // interceptor adds `user-agent`. Bodies are logged in full.
        mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 添加头信息的Interceptor与日志的Interceptor
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(mLoggingInterceptor)
                .addInterceptor(mHeaderInterceptor)
                .build();
        return new Retrofit.Builder().client(client).baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    public Retrofit getTRetro(){
        return getRetrofit(T_HOST);
    }

    public Retrofit getLogRetro() {
        return getRetrofit(LOG_HOST);
    }

    public Retrofit getPrefixV1Retro() {
        // The prefix ends in `/`, so relative paths in service interfaces resolve under `/v1/`.
        return getRetrofit(HOST + PREFIX);
    }

    public Retrofit getPrefixV2Retro() {
        return getRetrofit(HOST + PREFIX2);
    }

    public Retrofit getTPrefixV1Retro() {
        return getRetrofit(T_HOST + T_PREFIX);
    }

    /**
     * Adds a fixed `user-agent` value to every request made through clients that include this
     * interceptor.
     */
    class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request()
                    .newBuilder()
                    .addHeader("user-agent", "com.evbetec.maisha")
                    .build();
            return chain.proceed(request);
        }
    }

    /**
     * Returns a new client with only the header interceptor, so requests made through it are not
     * logged.
     */
    public OkHttpClient getOkHttpClient() {
        if (mHeaderInterceptor == null) {
            mHeaderInterceptor = new HeaderInterceptor();
        }
        return new OkHttpClient.Builder()
                .addInterceptor(mHeaderInterceptor)
                .build();
    }

}

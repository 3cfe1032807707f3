/*
 * Holds one Volley request queue for the whole app. The builder is created lazily, once, from the
 * application context, with double-checked locking on the `volatile` field.
 */
package com.evbetec.maisha.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueBuilder {
    // 设计成单例模式
    private volatile static RequestQueueBuilder mRequestQueueBuilder = null;
    private RequestQueue mRequestQueue = null;

    private RequestQueueBuilder(Context context) {
        if (mRequestQueue == null) {
            // 要是访问次数多, 还设置一下缓存目录 User-Agent
            mRequestQueue = Volley.newRequestQueue(context);
        }
    }

    /**
     * The application context is used, so the shared queue does not hold on to whichever Activity
     * happened to call first.
     */
    public static RequestQueueBuilder getInstance(Context context) {
        if (mRequestQueueBuilder == null) {
            synchronized (RequestQueueBuilder.class) {
                if (mRequestQueueBuilder == null) {
                    mRequestQueueBuilder = new RequestQueueBuilder(context.getApplicationContext());
                }
            }
        }
        return mRequestQueueBuilder;
    }

    public RequestQueue build() {
        return mRequestQueue;
    }

}

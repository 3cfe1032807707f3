/*
 * Checks a remote update config for a newer app release using Volley. update fetches the config as
 * text, re-decodes it as UTF-8, parses it into UpdateInfo with Gson and compares it with the
 * installed version. Transport errors go to onError, but decode and parse errors are only logged,
 * so the callback may never be called.
 */
package com.evbetec.maisha.model;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.evbetec.maisha.model.callback.UpdateCallback;
import com.evbetec.maisha.model.entity.UpdateInfo;
import com.evbetec.maisha.network.RequestQueueBuilder;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ManifestsUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Date;

public class UpdateBiz implements IUpdateBiz {

    private Context mContext;
    private StringRequest mUpdateReq;
    /**
     * The base host is read from a system property, with a fixed default as fallback.
     */
    private static final String UPDATE_APK_URL = System.getProperty("maisha.host.image.updates.example", "https://image.updates.example");

    public UpdateBiz(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void update(final UpdateCallback updateCallback) {
        RequestQueue requestQueue = RequestQueueBuilder.getInstance(mContext).build();
        // Appending the current millis as t makes every URL unique, so an HTTP cache cannot answer
        // with a stale config.
        long currentTime = new Date().getTime();
        mUpdateReq = new StringRequest(UPDATE_APK_URL + "/update/UpdateConfig?t=" + currentTime, new Response.Listener<String>() {
            @Override
            public void onResponse(String rawResponse) {
                try {
                    // StringRequest decodes with ISO-8859-1 when the response names no charset.
                    // Turning the text back into those bytes and decoding them as UTF-8 recovers
                    // the UTF-8 content.
                    String response = new String(rawResponse.getBytes("iso-8859-1"), "utf-8");
                    LogCat.d("TAG", response);
                    LogCat.d("TAG", "渠道名称：" + ManifestsUtils.getUmengChannel(mContext));

                    Gson gson = new Gson();
                    UpdateInfo updateInfo = gson.fromJson(response, UpdateInfo.class);

                    int currentVersionCode = ManifestsUtils.getVersionCode(mContext);
                    String currentVersionName = ManifestsUtils.getVersionName(mContext);

                    if (updateInfo != null) {
                        LogCat.d("TAG", "currentVersionCode：" + updateInfo.getVersionVode());
                        LogCat.d("TAG", "currentVersionName：" + updateInfo.getVersionName());
                        // Both checks must hold: installed 5/"1.2" against server 6/"1.3" triggers
                        // an update, but server 6/"1.2" does not.
                        if (currentVersionCode < updateInfo.getVersionVode() &&
                                !currentVersionName.equalsIgnoreCase(updateInfo.getVersionName())) {
                            updateCallback.onUpdateSuccess(updateInfo);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException jse) {
                    LogCat.d("TAG", "更新错误：" + jse.getMessage());
                } catch (Exception e) {
                    LogCat.d("TAG", "更新错误：" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogCat.d("TAG", "更新错误：" + volleyError.getMessage());
                // Only the message string is passed on, and it can be null for a VolleyError built
                // without one.
                updateCallback.onError(volleyError.getMessage());
            }
        });
        requestQueue.add(mUpdateReq);
    }

    /**
     * Only the latest request is tracked; cancelling it before delivery stops both listeners from
     * running.
     */
    public void cancelRequest() {
        if (mUpdateReq != null) {
            mUpdateReq.cancel();
        }
    }
}

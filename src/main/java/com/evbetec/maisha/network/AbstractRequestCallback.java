/*
 * Wraps one Volley request whose address and HTTP method come from a `url.xml` entry chosen by
 * key, and hands the reply back as a string. The constructor finds the shared queue, the
 * common-parameter builder and the `UrlData`, then builds the three listeners. A caller then calls
 * one `init*` method to build the request and the matching start method to queue it. `start` goes
 * with `initGetParams` and `initPostParams`, and `startJson` goes with `initPostJsonParams`. Every
 * reply, parsed or raw JSON, is turned into a string for `onSuccess`, and failures pass the Volley
 * error message to `onError`.
 */
package com.evbetec.maisha.network;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONObject;

/**
 * `T` is the payload type inside `ResponseBean`. `onSuccess` is left abstract, so each subclass
 * decides what to do with the JSON text.
 */
public abstract class AbstractRequestCallback<T> implements RequestCallback {
    private static final String TAG = "requestCallback";
    private Context mContext;
    private RequestQueue mRequestQueue;
    private GsonRequest<ResponseBean<T>> mGsonRequest;
    private JsonObjectRequest mJsonRequest;
    private UrlData mUrlData;
    private Response.Listener<ResponseBean<T>> mListener;
    private Response.Listener<JSONObject> mJsonListener;
    private Response.ErrorListener mErrorListener;
    private ParametersManager mParametersManager;
    private String mUrlPostfix;

    /**
     * If `findKey` is not in `url.xml`, `mUrlData` is null, and the later `getMethod` and `getUrl`
     * calls would then dereference it.
     */
    public AbstractRequestCallback(Context context, String findKey) {
        mContext = context;
        mRequestQueue = RequestQueueBuilder
                .getInstance(context).build();
        mParametersManager = ParametersManager.getInstance(context);
        UrlConfigManager urlHelper = UrlConfigManager.newInstance(context);
        mUrlData = urlHelper.findUrl(findKey);
        // Must run before any `init*` call, because each request captures the listener fields at
        // the moment it is built.
        initNetworkListener();
    }

    /**
     * The postfix is appended straight after the configured URL and before the `?` that starts the
     * query.
     */
    public AbstractRequestCallback(Context context, String findKey, String postfix) {
        this(context, findKey);
        mUrlPostfix = postfix;
    }

    @Override
    public void onError(String error) {}

    /**
     * For GET, the caller's params go into the query string. The same map is filled with the
     * common keys and `sign`, so the caller sees those additions.
     */
    public AbstractRequestCallback initGetParams(Map<String, Object> params) {

        int method = getMethod(mUrlData);
        String url = getUrl(mUrlData, params);
        LogCat.i(TAG, "callback url: " + url);

        mGsonRequest = new GsonRequest<ResponseBean<T>>(
                method, url, new TypeToken<ResponseBean<T>>(){}.getType(),
                mListener, mErrorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers;
                headers = new ArrayMap<>();
                headers.put("user-agent", mContext.getPackageName());
                return headers;
            }
        };
        return this;
    }

    /**
     * Passes a fresh empty header map, not null, so the request still sends the package name as
     * `user-agent`.
     */
    public AbstractRequestCallback initPostParams(Map<String, String> params) {
        Map<String, String> headers =  new ArrayMap<>();
        return initPostParams(params, headers);
    }

    /**
     * @param params POST 参数
     * @param headers 不为 null 时加入 "user-agent" 为 package name 后使用, 为 null 时使用默认头信息
     * @return AbstractRequestCallback
     */
    public AbstractRequestCallback initPostParams(final Map<String, String> params, final Map<String, String> headers) {

        int method = getMethod(mUrlData);
        final String url = getUrl(mUrlData);
        LogCat.d(TAG, "callback url: " + url);

        // For POST, the URL still carries the common parameters and `sign` computed over an empty
        // map, while `params` travel in the form body through `getParams`.
        mGsonRequest = new GsonRequest<ResponseBean<T>>(
                method, url, new TypeToken<ResponseBean<T>>(){}.getType(),
                mListener, mErrorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> newHeaders;
                // The caller's map is changed in place on each `getHeaders` call. A null map falls
                // back to Volley's default headers, with no `user-agent` added.
                if (headers != null) {
                    headers.put("user-agent", mContext.getPackageName());
                    newHeaders = headers;
                } else {
                    newHeaders = super.getHeaders();
                }
                return newHeaders;
            }
        };
        return this;
    }

    /**
     * POST 方式发送 JSONObject
     */
    public AbstractRequestCallback initPostJsonParams(final JSONObject params) {

        int method = getMethod(mUrlData);
        final String url = getUrl(mUrlData);
        LogCat.d(TAG, "callback url: " + url);

        // The body is the serialized `params`. This request is sent only by `startJson` and
        // reports through `mJsonListener`, so calling `start` after this method sends nothing new.
        mJsonRequest = new JsonObjectRequest(method, url, params, mJsonListener, mErrorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map headers = new ArrayMap<String, String>();
                headers.put("user-agent", mContext.getPackageName());
                return headers;
            }
        };
        return this;
    }

    /**
     * After `cancelGson` the field is null, so this does nothing until an `init*` method builds a
     * new request.
     */
    public void start() {
        if (mGsonRequest != null) {
            mRequestQueue.add(mGsonRequest);
        }
    }

    public void startJson() {
        if (mJsonRequest != null) {
            mRequestQueue.add(mJsonRequest);
        }
    }

    private void initNetworkListener() {
        mListener = new Response.Listener<ResponseBean<T>>() {
            @Override
            public void onResponse(ResponseBean<T> response) {
                // The response was already parsed into `ResponseBean`; it is serialized back to
                // JSON so that both request kinds reach `onSuccess` as a string.
                Gson gson = new Gson();
                onSuccess(gson.toJson(response));
            }
        };
        mJsonListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onSuccess(response.toString());
            }
        };
        mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onError(error.getMessage());
            }
        };
    }

    /**
     * @param urlData data source
     * @return Volley 请求方法, 未知类型时为 -1
     */
    private int getMethod(UrlData urlData) {
        // Only the exact lowercase values `get` and `post` match; any other `NetType` leaves -1,
        // which is passed to Volley unchanged.
        int method = -1;
        if ("get".equals(urlData.getNetType())) {
            method = Request.Method.GET;
        } else if ("post".equals(urlData.getNetType())) {
            method = Request.Method.POST;
        }
        return method;
    }

    /**
     * @param params 请求参数, 会加入公共参数与签名后拼接在 url 后
     */
    private String getUrl(UrlData urlData, Map<String, Object> params) {

        // For example, URL `.../list` with postfix `/3` becomes `.../list/3?` followed by the
        // string `SignUtils` builds from the sorted, signed parameters.
        StringBuilder builder = new StringBuilder(urlData.getUrl());
        if (mUrlPostfix != null && !mUrlPostfix.equals("")) builder.append(mUrlPostfix);
        String newUrl;
        // A null map becomes an empty one, so every URL still gets the common parameters and a
        // signature.
        if (params == null) params = new ArrayMap<>();
        Map<String, Object> newParams = mParametersManager.initParameters(params);
        builder.append("?").append(SignUtils.getOrderByLexicographic(newParams));
        newUrl = Uri.parse(builder.toString()).toString();
        LogCat.d("fragment", "getUrl: " + newUrl);

        return newUrl;
    }

    private String getUrl(UrlData urlData) {
        Map<String, Object> emptyParams = new ArrayMap<>();
        return getUrl(urlData, emptyParams);
    }

    /**
     * The field is cleared after cancelling, so a second call, or a call on an already cancelled
     * request, does nothing.
     */
    public void cancelJson() {
        if (mJsonRequest != null && !mJsonRequest.isCanceled()) {
            LogCat.d("fragment", "mJsonRequest is cancel");
            mJsonRequest.cancel();
            mJsonRequest = null;
        }
    }

    public void cancelGson() {
        if (mGsonRequest != null && !mGsonRequest.isCanceled()){
            LogCat.d("fragment", "mGsonRequest is cancel");
            mGsonRequest.cancel();
            mGsonRequest = null;
        }
    }
}

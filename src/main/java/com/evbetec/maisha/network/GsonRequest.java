/*
 * A Volley request that turns a JSON reply into an object with Gson. The target can be given
 * either as a `Class` or as a reflective `Type`, which covers generic types such as
 * `ResponseBean<T>`. `parseNetworkResponse` unpacks a gzip body when the reply header says so,
 * then parses the text with whichever target was set. `deliverResponse` passes the result to the
 * listener.
 */
package com.evbetec.maisha.network;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.zip.GZIPInputStream;

public class GsonRequest<T> extends Request<T> {

    /* Gson对象 */
    private Gson mGson;
    /* T的Class */
    private Class<T> mClass;
    /**
     * Set only by the `Type` constructors; it is null when a `Class` was given.
     */
    protected Type mType;

    protected Response.Listener<T> mListener;


    /*
     * @param method 请求方法
     * @param url 请求的url，如果是GET请求需要将参数拼接在这里。
     *            (volley框架并不会帮你拼接GET请求参数，坑)
     * @param clazz json实体类映射Class
     * @param listener 此回调已在UI线程执行，所以可以直接更新UI
     * @param errorListener 同样已经在UI线程执行
     */
    public GsonRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        // Leaves `mType` null, so parsing takes the `Class` branch.
        super(method, url, errorListener);
        mListener = listener;
        mClass = clazz;
        mGson = new GsonBuilder().create();
    }

    /* 默认GET方式 */
    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, clazz, listener, errorListener);
    }

    /**
     * Leaves `mClass` null, so parsing takes the `Type` branch.
     */
    public GsonRequest(int method, String url, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mType = type;
        mGson = new GsonBuilder().create();
    }

    public GsonRequest(String url, Type type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, type, listener, errorListener);
    }

    /**
     * 解析网络响应
     * @param response 响应数据
     * @return Response<T>
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        T resultBean = null;

        StringBuilder builder = new StringBuilder();

        try {

            Log.d("url", new String(response.data,HttpHeaderParser.parseCharset(response.headers)));
            Log.d("url", "返回数据大小: " + response.data.length + "字节");

            String contentEncoding = response.headers.get("Content-Encoding");
            /* 若使用gzip压缩（节约流量），则需要解压后再进行解析 */
            if (null != contentEncoding && contentEncoding.contains("gzip")) {

                GZIPInputStream gZIPInputStream = new GZIPInputStream(new ByteArrayInputStream(response.data));

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gZIPInputStream, "utf-8"), 1024);
                String line;
                // `readLine` drops line breaks. JSON stays valid because line breaks inside JSON
                // strings are escaped.
                while (null != (line = bufferedReader.readLine())) {
                    builder.append(line);
                }

                /* 使用完后，立刻关闭，因为已经拿到了数据 */
                gZIPInputStream.close();
                bufferedReader.close();

            } else {
                String jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                builder.append(jsonString);
            }

            // Exactly one of the two targets must be set. If neither or both are set, `resultBean`
            // stays null and a null success is delivered.
            if (null != mClass && null == mType) {
                resultBean = mGson.fromJson(builder.toString(), mClass);
            } else if (null == mClass && null != mType) {
                resultBean = mGson.fromJson(builder.toString(), mType);
            }

        } catch (IOException e) {
            // A read or decompression failure becomes an error response, so the error listener is
            // called instead of the success listener.
            return Response.error(new VolleyError(e));
        }

        // The cache entry is derived from the reply headers, so Volley's cache rules follow the
        // server's cache headers.
        return Response.success(resultBean, HttpHeaderParser.parseCacheHeaders(response));
    }

    /**
     * 传递数据到handler/mainThread
     * @param response 响应对象
     */
    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }
}

/*
 * A Volley request that always parses its reply into `ResponseBean<T>` using a reflective `Type`.
 * It decompresses a gzip body the same way `GsonRequest` does, and delivers the result to a
 * `ResponseListener` instead of a plain Volley listener.
 */
package com.evbetec.maisha.network;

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
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.zip.GZIPInputStream;

public class ResponseGsonRequest<T> extends Request<ResponseBean<T>> {

    private Gson mGson;
    private ResponseListener<T> mResponseLis;
    protected Type mType;

    /**
     * `type` must describe `ResponseBean<T>`, for example `new
     * TypeToken<ResponseBean<Foo>>(){}.getType()`, because the parsed object is used as that type.
     */
    public ResponseGsonRequest(int method, String url, Type type, ResponseListener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mResponseLis = listener;
        mGson = new GsonBuilder().create();
        mType = type;
    }

    public ResponseGsonRequest(String url, Type type, ResponseListener<T> listener, Response.ErrorListener errorListener) {
        this(Method.GET, url, type, listener, errorListener);
    }

    @Override
    protected Response<ResponseBean<T>> parseNetworkResponse(NetworkResponse response) {

        ResponseBean<T> resultBean = null;
        StringBuilder builder = new StringBuilder();

        try {
            String contentEncoding = response.headers.get("Content-Encoding");
            // A gzip body is always decoded as UTF-8. Any other body uses the charset from the
            // reply headers.
            if (null != contentEncoding && contentEncoding.contains("gzip")) {

                GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(response.data));

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gzipInputStream, "utf-8"), 1024);
                String line;
                while (null != (line = bufferedReader.readLine())) {
                    builder.append(line);
                }

                gzipInputStream.close();
                bufferedReader.close();

            } else {
                String jsonString = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                builder.append(jsonString);
            }

            resultBean = mGson.fromJson(builder.toString(), mType);

        } catch (UnsupportedEncodingException e) {
            return Response.error(new VolleyError(e));
        } catch (IOException e) {
            return Response.error(new VolleyError(e));
        }
        return Response.success(resultBean, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ResponseBean<T> response) {
        // Runs on Volley's delivery thread with the object parsed above, which may be null.
        mResponseLis.onResponse(response);
    }
}

/*
 * Builds mock JSON for tests. getJsonData wraps the subclass's initResultJsonData object in a
 * ResponseBean with code 0 and serializes it. getJsonModle serializes the bare data object. Both
 * use one lazily built pretty-printing Gson.
 */
package com.evbetec.maisha.mockdata;

import android.util.Log;

import com.evbetec.maisha.network.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;

public abstract class MockService<T> {

    private Gson mGson;
    ResponseBean<T> mResponseBean;

    public String getJsonData() throws JSONException {
        // A new ResponseBean is created on each call, so data from an earlier call is not carried
        // over.
        getSuccessResponse();
        mResponseBean.setData(initResultJsonData());
        Log.d("url", getGson().toJson(mResponseBean));
        return getGson().toJson(mResponseBean);
    }

    public String getJsonModle() {
        return getGson().toJson(initResultJsonData());
    }

    protected Gson getGson() {
        if (null == mGson) {
            mGson = new GsonBuilder()
                    .setPrettyPrinting()
                    .disableHtmlEscaping()
                            .create();
        }
        return mGson;
    }

    private ResponseBean getSuccessResponse() {
        mResponseBean = new ResponseBean<>();
        mResponseBean.setCode(0);
        return mResponseBean;
    }

    protected abstract T initResultJsonData();

}

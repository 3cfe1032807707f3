/*
 * Sends usage events such as product views, clicks, purchases, shares, searches and tag clicks to
 * a logging service. Each public log method builds a small JSONObject of event fields. doLog then
 * wraps it with the event type, adds query parameters from ParametersManager and posts it as a
 * JSON body. The request runs synchronously, so every log method blocks its calling thread until
 * the server answers or the call fails. A single lazily created instance holds the service and the
 * latest call.
 */
package com.evbetec.maisha.model;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.evbetec.maisha.model.entity.Tag;
import com.evbetec.maisha.network.ParametersManager;
import com.evbetec.maisha.network.ResponseBean;
import com.evbetec.maisha.network.RetrofitScheduler;
import com.evbetec.maisha.network.service.LogService;
import com.evbetec.maisha.utils.LogCat;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * <pre>
 *     desc   : 统计管理类
 * </pre>
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";

    /**
     * Always the application context, set in getInstance, so the singleton does not keep an
     * Activity alive.
     */
    private Context mContext;
    private LogService mService;
    /**
     * Latest log call; each doLog replaces it, so cancelRequest can only stop the most recent one.
     */
    private Call<ResponseBean<String>> mCall;

    private StatisticsManager(Context context) {
        mContext = context;
        Retrofit retrofit = RetrofitScheduler.getInstance().getLogRetro();
        mService = retrofit.create(LogService.class);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile StatisticsManager sStatManager = null;

    public static StatisticsManager getInstance(Context context) {
        if (sStatManager == null) {
            synchronized (StatisticsManager.class) {
                if (sStatManager == null) {
                    // Only the first caller's context is used; later arguments are ignored once
                    // the instance exists.
                    sStatManager = new StatisticsManager(context.getApplicationContext());
                }
            }
        }
        return sStatManager;
    }

    // ================== Interface ==================

    /**
     * 记录商品详情
     *
     * @param id     商品id
     * @param source 商品来源
     */
    public void logProductDetail(int id, String source) {
        JSONObject params = getProductParams(id, source);
        doLog("product.view", params);
    }

    /**
     * 记录商品点击
     *
     * @param id     商品id
     * @param source 商品来源
     */
    public void logProductClick(int id, String source) {
        JSONObject params = getProductParams(id, source);
        doLog("product.click", params);
    }

    /**
     * 记录商品购买
     *
     * @param id     商品id
     * @param source 商品来源
     */
    public void logProductBuy(int id, String source) {
        JSONObject params = getProductParams(id, source);
        doLog("product.buy", params);
    }

    /**
     * 记录商品分享
     *
     * @param id     商品id
     * @param source 商品来源
     */
    public void logProductShare(int id, String source) {
        JSONObject params = getProductParams(id, source);
        doLog("product.share", params);
    }

    /**
     * 记录宝贝详情
     *
     * @param id     宝贝id
     * @param source 宝贝来源
     */
    public void logCollectionDetail(int id, String source) {
        JSONObject params = getProductParams(id, source);
        doLog("collection.view", params);
    }

    /**
     * 记录宝贝分享
     *
     * @param id     宝贝id
     * @param source 宝贝来源
     */
    public void logCollectionShare(int id, String source) {
        JSONObject params = getProductParams(id, source);
        doLog("collection.share", params);
    }

    /**
     * 记录搜索点击
     */
    public void logSearchClick() {
        // Search clicks carry no fields, so the body is {"type":"search.index","params":{}}.
        JSONObject params = new JSONObject();
        doLog("search.index", params);
    }

    /**
     * 记录搜索提交
     *
     * @param keyword 关键字
     */
    public void logSearch(String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("keyword", keyword);
            doLog("search.action", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录APP分享
     *
     * @param platform 分享平台
     */
    public void logAppShare(int platform) {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", platform);
            doLog("app.share", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录标签点击
     *
     * @param tag 标签
     */
    public void logTagClick(Tag tag) {
        // If any put throws, doLog is skipped and the event is dropped.
        JSONObject params = new JSONObject();
        try {
            params.put("type", tag.getType());
            params.put("name", tag.getName());
            params.put("id", tag.getId());
            doLog("tag.click", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void cancelRequest() {
        // Cancelling from another thread makes a blocked execute in doLog throw, and doLog catches
        // and prints that exception.
        if (mCall != null && mCall.isExecuted() && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    private void doLog(String type, JSONObject params) {
        // For logProductDetail(12, "home") the body becomes
        // {"type":"product.view","params":{"id":12,"source":"home"}}.
        JSONObject paramsJson = getJsonParams(type, params);
        LogCat.d(TAG, type + paramsJson.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), paramsJson.toString());
        // Query parameters come from ParametersManager.initParameters applied to a fresh, empty
        // ArrayMap; the event itself travels only in the body.
        mCall = mService.log(ParametersManager.getInstance(mContext).initParameters(new ArrayMap<String, Object>()), body);
        try {
            // execute blocks until the response arrives. Any exception, including a network or
            // cancellation error, is printed and swallowed, so callers never learn whether logging
            // succeeded.
            Response<ResponseBean<String>> response = mCall.execute();
            ResponseBean<String> responseBean = response.body();
            if (responseBean != null) {
                LogCat.d(TAG, "data: " + responseBean.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If a put fails, the partly filled object is still returned and sent.
     */
    private JSONObject getProductParams(int id, String source) {
        JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Nests the event fields under params next to the type, the envelope every event uses.
     */
    private JSONObject getJsonParams(String type, JSONObject params) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("type", type);
            paramsJson.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsJson;
    }
}

/*
 * Sends analytics events to the server as JSON POST requests through one shared request callback.
 * Each public log method builds a small params object, often with getProductParams, and passes it
 * with an event type string to doLog. doLog wraps the two as a "type"/"params" object, writes it
 * to the debug log, and posts it. Server replies and errors are only logged, never returned to
 * callers. The single instance is created lazily by getInstance, which callers use to reach the
 * log methods.
 */
package com.evbetec.maisha.utils;

import android.content.Context;

import com.evbetec.maisha.entity.Tag;
import com.evbetec.maisha.network.AbstractRequestCallback;
import com.evbetec.maisha.network.RequestQueueBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsManager {
	private static final String TAG = "StatisticsManager";
	private Context mContext;
    private AbstractRequestCallback<String> mRequest;
	private static volatile StatisticsManager sStatManager;
	
    private StatisticsManager(Context context) {
    	mContext = context;
    	// One callback object, created with the "log" argument, serves every event; each doLog
    	// call gives it a new JSON body and starts it again.
    	mRequest = new AbstractRequestCallback<String>(mContext, "log") {

			@Override
			public void onSuccess(String result) {
				LogCat.d(TAG, result);
			}

			@Override
			public void onError(String message) {
				LogCat.d(TAG, message);
			}
    	};
    }
    
    private void doLog(String type, JSONObject params){
    	// The request queue is built and started on every event, before the request is sent.
    	RequestQueueBuilder.getInstance(mContext).build().start();
    	
    	JSONObject json = getJsonParams(type, params);
    	LogCat.d(TAG, type + json.toString());
    	
    	mRequest.initPostJsonParams(json).startJson();
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's application context is
     * kept, and later context arguments are ignored.
     */
    public static StatisticsManager getInstance(Context context) {
    	if (sStatManager == null) {
    		synchronized(StatisticsManager.class) {
    			if (sStatManager == null) {
    				sStatManager = new StatisticsManager(context.getApplicationContext());
    			}
    		}
    	}
    	
    	return sStatManager;
	}
    
    /**
     * 
     * 接口参数如下：
		{
			"type":"search.index",	  
			"params": {"page":"2"}
		}
     */
    private JSONObject getJsonParams(String type, JSONObject params){
    	JSONObject json = new JSONObject();
    	try {
			json.put("type", type);
			json.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
    }
    
    /**
     * Also used for collections, so the id may be a collection id. For example, logProductBuy(42,
     * "home") posts {"type":"product.buy","params":{"id":42,"source":"home"}}.
     */
    private JSONObject getProductParams(int productId, String labelId) {
    	JSONObject json = new JSONObject();
    	try {
			json.put("id", productId);
			json.put("source", labelId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	return json;
    }
    
    /**
	 * 商品分享
	 */
	public void logProductShare(int productId, String labelId) {
		doLog("product.share", getProductParams(productId, labelId));
	}
	
	/**
	 * 商品购买
	 */
	public void logProductBuy(int productId, String labelId) {
		doLog("product.buy", getProductParams(productId, labelId));
	}
	
	/**
	 * 标签点击
	 */
	public void logTagClick(Tag tag) {
		JSONObject json = new JSONObject();
    	try {
    		json.put("type", tag.getType());
			json.put("name", tag.getName());
			json.put("id", tag.getId());
			// doLog sits inside the try, so if any put throws, the stack trace is printed and no
			// event is sent.
			doLog("tag.click", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 商品列表点击
	 */
	public void logProductClick(int productId, String labelId) {
		doLog("product.click", getProductParams(productId, labelId));
	}
	
	/**
	 * 商品详情打开
	 */
	public void logProductDetail(int productId, String labelId) {
		doLog("product.view", getProductParams(productId, labelId));
	}
	
	/**
	 * 搜索首页打开
	 */
	public void logSearchClick() {
		// The params object is empty, so the posted body is {"type":"search.index","params":{}}.
		JSONObject params = new JSONObject();
		doLog("search.index", params);
	}
	
	/**
	 * 搜索记录
	 */
	public void logSearch(String keyword) {
		JSONObject json = new JSONObject();
		try {
			json.put("keyword", keyword);
			// As in logTagClick, a failed put skips sending the event.
			doLog("search.action", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * APP分享
	 */
	public void logAppShare(int platform) {
		JSONObject json = new JSONObject();
		try {
			json.put("platform", platform);
			// The platform code is sent as the plain int it was given.
			doLog("app.share", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 收藏组合详情打开
	 */
	public void logCollectionDetail(int collectionId, String labelId) {
		doLog("collection.view", getProductParams(collectionId, labelId));
	}

	/**
	 * 收藏组合分享
	 */
	public void logCollectionShare(int collectionId, String labelId) {
		doLog("collection.share", getProductParams(collectionId, labelId));
	}
}

/*
 * Fetches hot search tags and appends them to a list the caller owns. A single instance, created
 * with double-checked locking on a volatile field, holds one request callback built at
 * construction. getInstance swaps in the latest caller's list, and the callback reads that list
 * through mTags when a response arrives.
 */
package com.evbetec.maisha.utils;

import android.content.Context;

import com.evbetec.maisha.model.entity.Tag;
import com.evbetec.maisha.model.entity.TagListBean;
import com.evbetec.maisha.network.AbstractRequestCallback;
import com.evbetec.maisha.network.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotTagsManager {
    private static volatile HotTagsManager sHotTagsManager;
    private AbstractRequestCallback<TagListBean> mRequest;

    private Context mContext;

    private List<Tag> mTags;

    private HotTagsManager(Context context,final List<Tag> tags) {

        this.mContext = context;
        mTags = tags;
        // The request is built only if the first caller passed a list; otherwise getHotTags and
        // cancelRequest do nothing for the life of the instance.
        if (tags!=null)
        mRequest = new AbstractRequestCallback<TagListBean>(context, "getHots") {
            @Override
            public void onSuccess(String result) {
                LogCat.d("tags",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code field is read with org.json first; the full Gson parse into
                    // ResponseBean runs only when it is 0.
                    int code = jsonObject.getInt("code");
                    if (code==0){
                        Gson gson=new Gson();
                        ResponseBean<TagListBean> listBeanResponseBean=gson.fromJson(result,new TypeToken<ResponseBean<TagListBean>>(){}.getType());
                        TagListBean beanList=listBeanResponseBean.getData();
                        // Appends without clearing the list first.
                        mTags.addAll(beanList.getlists());
                    }
                } catch (JSONException e) {
                    // A malformed body, or one without a code, is only printed, and the list is
                    // left as it was.
                    e.printStackTrace();
                }
            }
        };
    }

    public static HotTagsManager getInstance(Context context, List<Tag> tags) {
        if (sHotTagsManager == null) {
            synchronized (HotTagsManager.class) {
                if (sHotTagsManager == null) {
                    sHotTagsManager = new HotTagsManager(context.getApplicationContext(), tags);
                }
            }
        }
        // A later caller's list receives the tags from now on.
        if (tags != null) {
            sHotTagsManager.mTags = tags;
        }
        return sHotTagsManager;
    }

    public void getHotTags() {
        if (mRequest != null)
            mRequest.initGetParams(null).start();
    }

    public void cancelRequest() {
        if (mRequest != null)
            mRequest.cancelGson();
    }
}

/*
 * Contract for loading hot tags asynchronously, with results delivered through a NetworkCallback
 * typed to TagListBean.
 */
package com.evbetec.maisha.model;

import com.evbetec.maisha.model.callback.NetworkCallback;
import com.evbetec.maisha.model.entity.TagListBean;

import java.util.Map;

public interface IHotTagBiz {

    void getHotTags(Map<String, Object> params, NetworkCallback<TagListBean> callback);

    void getHotTags(NetworkCallback<TagListBean> callback);
}

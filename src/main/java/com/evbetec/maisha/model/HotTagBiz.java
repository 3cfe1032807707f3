/*
 * Fetches the hot-tag list asynchronously through Retrofit and lets the most recent request be
 * cancelled. Both overloads build the same request from the configured app id and hand the result
 * to the caller's callback through CommonCallback.
 */
package com.evbetec.maisha.model;

import com.evbetec.maisha.config.Constant;
import com.evbetec.maisha.model.callback.CommonCallback;
import com.evbetec.maisha.model.callback.NetworkCallback;
import com.evbetec.maisha.model.entity.TagListBean;
import com.evbetec.maisha.network.RetrofitScheduler;
import com.evbetec.maisha.network.service.HotTagService;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public class HotTagBiz implements IHotTagBiz, ICancelRequest {

    /**
     * Holds only the latest call, and a second request replaces it, so cancel reaches only that
     * one.
     */
    private Call mCall;

    @Override
    public void getHotTags(Map<String, Object> params, NetworkCallback<TagListBean> callback) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getTRetro();
        HotTagService service = retrofit.create(HotTagService.class);
        mCall = service.getHotTags(Constant.SETTING_INFO.appId);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    @Override
    public void getHotTags(NetworkCallback<TagListBean> callback) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getTRetro();
        HotTagService service = retrofit.create(HotTagService.class);
        mCall = service.getHotTags(Constant.SETTING_INFO.appId);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    @Override
    public void cancel() {
        // Delegates to CancelRequest, which ignores a null or already cancelled call.
        new CancelRequest(mCall).cancel();
    }
}

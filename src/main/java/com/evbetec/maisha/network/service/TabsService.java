/*
 * Retrofit interface for the top-level category tabs; the response is a bare TabListBean rather
 * than one wrapped in ResponseBean.
 */
package com.evbetec.maisha.network.service;

import com.evbetec.maisha.model.entity.TabListBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TabsService {

    /**
     * 获取顶级分类导航栏列表
     * @param params 请求参数
     * @return 顶级分类导航栏列表
     */
    @GET("collections/v2")
    Call<TabListBean> getTabs(@QueryMap Map<String, Object> params);
}

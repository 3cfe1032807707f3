/*
 * Retrofit interface for hot search tags, with two overloads on different paths: one sends only an
 * app id as the "app" query, and the other sends an arbitrary parameter map.
 */
package com.evbetec.maisha.network.service;

import com.evbetec.maisha.model.entity.TagListBean;
import com.evbetec.maisha.network.ResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HotTagService {

    @GET("search/keywords")
    Call<ResponseBean<TagListBean>> getHotTags(@Query("app") String appId);

    /**
     * 获取热门搜索标签
     * @param params 请求参数
     * @return 热门搜索标签列表
     */
    @GET("searchwords/hots")
    Call<ResponseBean<TagListBean>> getHotTags(@QueryMap Map<String, Object> params);
}

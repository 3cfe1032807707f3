/*
 * Retrofit interface that posts a raw request body to "log", with the shared parameters sent as
 * query-string entries.
 */
package com.evbetec.maisha.network.service;

import com.evbetec.maisha.network.ResponseBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LogService {
    @POST("log")
    Call<ResponseBean<String>> log(@QueryMap Map<String, Object> map, @Body RequestBody body);
}

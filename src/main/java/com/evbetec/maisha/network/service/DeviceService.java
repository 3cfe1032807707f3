/*
 * Retrofit interface that posts a device token as the form field "token" to "devices", with the
 * shared request parameters carried in the query string.
 */
package com.evbetec.maisha.network.service;

import com.evbetec.maisha.network.ResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DeviceService {

    @POST("devices")
    @FormUrlEncoded
    Call<ResponseBean<String>> sendDevices(@QueryMap Map<String, Object> map, @Field("token") String token);
}

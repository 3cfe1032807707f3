package com.evbetec.maisha.network.service;

import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.model.entity.ProductListBean;
import com.evbetec.maisha.network.ResponseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every call takes a parameter map that becomes the query string. In the id methods the int fills
 * the {id} segment, so the detail method with id 42 requests products/42. The high-commission call
 * returns an untyped ResponseBean, so its data field has no declared type.
 */
public interface ProductService {

    /**
     * 获取商品列表
     * @param params 请求参数
     * @return 商品列表
     */
    @GET("index/v2")
    Call<ResponseBean<ProductListBean>> getProducts(@QueryMap Map<String, Object> params);

    /**
     * 获取优惠商品列表
     * @param params 请求参数
     * @return 优惠商品列表
     */
    @GET("products")
    Call<ResponseBean<ProductListBean>> getDiscountProducts(@QueryMap Map<String, Object> params);

    /**
     * 获取搜索商品列表
     * @param params 请求参数
     * @return 搜索商品列表
     */
    @GET("search")
    Call<ResponseBean<ProductListBean>> getSearchProducts(@QueryMap Map<String, Object> params);

    /**
     * 获取商品详情信息
     * @param id 商品ID
     * @param params 请求参数
     * @return 商品详情
     */
    @GET("products/{id}")
    Call<ResponseBean<Product>> getProductDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 获取热门商品列表
     * @param params 请求参数
     * @return 热门商品列表
     */
    @GET("products/hots")
    Call<ResponseBean<ProductListBean>> getHotProducts(@QueryMap Map<String, Object> params);

    /**
     * 获取专题详情及其商品列表
     * @param id     theme id
     * @param params 请求参数
     * @return Collection detail info.
     */
    @GET("collections/{id}")
    Call<ResponseBean<Product>> getCollectionDetail(@Path("id") int id, @QueryMap Map<String, Object> params);

    /**
     * 高佣接口
     * @param item 商品ID
     * @return 申请高佣状态值
     */
    @GET("gy")
    Call<ResponseBean> applyForHighCommission(@Query("item") String item);
}

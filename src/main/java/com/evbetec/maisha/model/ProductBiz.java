/*
 * Loads product lists and details over Retrofit and forwards each result to the caller's
 * NetworkCallback through CommonCallback. Each method takes a Retrofit instance from
 * RetrofitScheduler, creates the ProductService, stores the resulting call in mCall and enqueues
 * it, so the method returns at once while the request runs in the background. Because every
 * request overwrites mCall, cancel only reaches the latest one. getProductById builds a Product
 * locally with no network access.
 */
package com.evbetec.maisha.model;

import com.evbetec.maisha.model.callback.CommonCallback;
import com.evbetec.maisha.model.callback.NetworkCallback;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.model.entity.ProductListBean;
import com.evbetec.maisha.network.ResponseBean;
import com.evbetec.maisha.network.RetrofitScheduler;
import com.evbetec.maisha.network.service.ProductService;
import com.evbetec.maisha.utils.LogCat;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProductBiz implements IProductBiz, ICancelRequest {

    public static final String TAG = "ProductBiz";

    /**
     * Latest call issued by any method of this instance; all methods share it and cancel reads it.
     */
    private Call mCall;

    @Override
    public void getProductList(Map<String, Object> params, NetworkCallback<ProductListBean> callback) {
        // List and search use getTPrefixV1Retro, discount and detail use getPrefixV1Retro, and hot
        // and collection use getPrefixV2Retro; changing the instance changes the Retrofit
        // configuration a request goes through.
        Retrofit retrofit = RetrofitScheduler.getInstance().getTPrefixV1Retro();
        ProductService service = retrofit.create(ProductService.class);
        mCall = service.getProducts(params);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    @Override
    public void getDiscountProductList(Map<String, Object> params, NetworkCallback<ProductListBean> callback) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getPrefixV1Retro();
        ProductService service = retrofit.create(ProductService.class);
        mCall = service.getDiscountProducts(params);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    @Override
    public void getHotProductList(Map<String, Object> params, NetworkCallback<ProductListBean> callback) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getPrefixV2Retro();
        ProductService service = retrofit.create(ProductService.class);
        mCall = service.getHotProducts(params);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    @Override
    public void getSearchProductList(Map<String, Object> params, NetworkCallback<ProductListBean> callback) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getTPrefixV1Retro();
        ProductService service = retrofit.create(ProductService.class);
        mCall = service.getSearchProducts(params);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    @Override
    public void getProductDetail(int productId, Map<String, Object> params, NetworkCallback<Product> callback) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getPrefixV1Retro();
        ProductService service = retrofit.create(ProductService.class);
        mCall = service.getProductDetail(productId, params);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    @Override
    public void getCollectionDetail(int id, Map<String, Object> params, NetworkCallback<Product> callback) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getPrefixV2Retro();
        ProductService service = retrofit.create(ProductService.class);
        mCall = service.getCollectionDetail(id, params);
        mCall.enqueue(new CommonCallback<>(callback));
    }

    @Override
    public void applyForHighCommission(String itemId) {
        Retrofit retrofit = RetrofitScheduler.getInstance().getTPrefixV1Retro();
        ProductService service = retrofit.create(ProductService.class);
        mCall = service.applyForHighCommission(itemId);
        // The result is only logged. Retrofit leaves body null on a non-2xx response, so such
        // replies log nothing, and network failures reach onFailure.
        mCall.enqueue(new Callback<ResponseBean>() {
            @Override
            public void onResponse(Call<ResponseBean> call, Response<ResponseBean> response) {
                ResponseBean responseBean = response.body();
                if (responseBean != null) {
                    LogCat.d(TAG, "success: " + responseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseBean> call, Throwable t) {
                LogCat.d(TAG, "error: " + t.getMessage());
            }
        });
    }

    /**
     * Builds a Product stub without any request, setting its utm source from the id; for id 42 the
     * source becomes push-42.
     */
    public Product getProductById(int id) {
        String source = "push-" + id;
        Product product = new Product();
        product.setId(id);
        product.setUtmSource(source);
        return product;
    }

    @Override
    public void cancel() {
        // CancelRequest repeats these checks, so a call that is null, never enqueued or already
        // cancelled is left alone.
        if (mCall != null && mCall.isExecuted() && !mCall.isCanceled()) {
            new CancelRequest(mCall).cancel();
        }
    }
}

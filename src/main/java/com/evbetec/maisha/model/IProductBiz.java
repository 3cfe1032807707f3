/*
 * Contract for product data requests: lists, detail lookups by integer id, and a commission
 * application that returns nothing. The list and detail methods report asynchronously through a
 * NetworkCallback, and the params map is passed on to the request.
 */
package com.evbetec.maisha.model;

import com.evbetec.maisha.model.callback.NetworkCallback;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.model.entity.ProductListBean;

import java.util.Map;

public interface IProductBiz {
    void getProductList(Map<String, Object> params, NetworkCallback<ProductListBean> callback);

    void getDiscountProductList(Map<String, Object> params, NetworkCallback<ProductListBean> callback);

    void getHotProductList(Map<String, Object> params, NetworkCallback<ProductListBean> callback);

    void getSearchProductList(Map<String, Object> params, NetworkCallback<ProductListBean> callback);

    void getProductDetail(int id, Map<String, Object> params, NetworkCallback<Product> callback);

    void getCollectionDetail(int id, Map<String, Object> params, NetworkCallback<Product> callback);

    /**
     * Takes no callback, so callers get no result back.
     */
    void applyForHighCommission(String itemId);
}

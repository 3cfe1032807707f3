/*
 * Per-site rules for coupon links and navigation. It covers two coupon-URL parsers, a check for
 * whether a coupon button should show, and how to open the buy and coupon screens for a product.
 */
package com.evbetec.maisha.model.strategy;

import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.IProductDetailView;
import com.evbetec.maisha.view.IProductListView;

public interface SiteStrategy {
    String parseCouponUrl(String couponUrl);

    String parseCouponUrl(String link, String itemId);

    boolean isShowCouponBtn(String url);

    void openBuyView(IProductDetailView detailView, Product product);

    void openCouponView(IProductListView listView, Product product);
}

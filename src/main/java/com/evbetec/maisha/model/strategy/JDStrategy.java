/*
 * Site behaviour for site id 3. Coupon URLs pass through both parsers unchanged, the coupon button
 * always shows, buying hands the product to the detail view's JD screen, and the coupon view opens
 * the coupon URL in an H5 page.
 */
package com.evbetec.maisha.model.strategy;

import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.IProductDetailView;
import com.evbetec.maisha.view.IProductListView;

public class JDStrategy implements SiteStrategy {
    @Override
    public String parseCouponUrl(String couponUrl) {
        return couponUrl;
    }

    @Override
    public String parseCouponUrl(String link, String itemId) {
        return link;
    }

    @Override
    public boolean isShowCouponBtn(String link) {
        return true;
    }

    @Override
    public void openBuyView(IProductDetailView detailView, Product product) {
        detailView.openJdActivity(product);
    }

    @Override
    public void openCouponView(IProductListView listView, Product product) {
        // Does nothing when the product or its coupon is null.
        if (product != null && product.getCoupon() != null) {
            listView.openWebH5Activity(product.getCoupon().getUrl());
        }
    }
}

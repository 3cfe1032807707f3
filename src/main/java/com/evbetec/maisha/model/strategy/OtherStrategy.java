/*
 * Fallback behaviour for any site id other than 1, 2 or 3. Coupon URLs pass through unchanged, the
 * coupon button always shows, and buying opens a redirect link built from the product's site
 * fields.
 */
package com.evbetec.maisha.model.strategy;

import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.IProductDetailView;
import com.evbetec.maisha.view.IProductListView;

public class OtherStrategy implements SiteStrategy {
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
        String link = "http://go.shop.example/go/"
                + product.getSiteId()
                + "/" + product.getSiteProductId()
                + "?source=" + product.getUtmSource();
        detailView.openWebActivity(link);
    }

    @Override
    public void openCouponView(IProductListView listView, Product product) {
        if (product != null && product.getCoupon() != null) {
            listView.openWebH5Activity(product.getCoupon().getUrl());
        }
    }
}

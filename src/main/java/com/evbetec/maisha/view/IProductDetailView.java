/*
 * View contract for a product detail screen: it receives Product data, the image URL, a site id
 * and boolean flags for the detail, buy and coupon buttons, shows errors, and opens one of several
 * web or store screens for the product.
 */
package com.evbetec.maisha.view;

import com.evbetec.maisha.model.entity.Product;

public interface IProductDetailView {
    void setProductInfo(Product product);

    void showErrorPage();

    void openWebActivity(String url);

    void openTaobaoWebActivity(String url, String productInfo);

    void openTaobaoAutoActivity(Product product);

    void openTaobaoH5Activity(Product product);

    void openJdActivity(Product product);

    void showProductImage(String productImage);

    void showErrorToast();

    void showProductSiteIcon(int siteId);

    void showProductDetail(boolean containProductDetail);

    void setBuyBtnText(boolean canShowBuy);

    void showCouponBtn(boolean isHasCoupon);
}

/*
 * Site behaviour for site ids 1 and 2. Coupon links not already on uland.taobao.com are rebuilt
 * into a uland coupon URL from their activity and seller ids. A link already on that host hides
 * the coupon button and is opened directly when buying. The product's view type picks between auto
 * and H5 screens for both buying and coupons.
 */
package com.evbetec.maisha.model.strategy;

import android.net.Uri;

import com.evbetec.maisha.config.AppKey;
import com.evbetec.maisha.model.entity.Coupon;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.view.IProductDetailView;
import com.evbetec.maisha.view.IProductListView;

public class TaobaoStrategy implements SiteStrategy {
    /**
     * Values of Product.view_type. Only VIEW_TYPE_AUTO is compared, so every other value behaves
     * as H5.
     */
    private final static int VIEW_TYPE_AUTO = 1;
    private final static int VIEW_TYPE_H5 = 2;

    @Override
    public String parseCouponUrl(String oldUrl) {
        // Only logs; the URL is returned unchanged.
        LogCat.d("quan", "old: " + oldUrl);

        return oldUrl;
    }

    @Override
    public String parseCouponUrl(String link, String itemId) {
        // A null link or item id yields an empty string, not null.
        if (link == null || itemId == null) {
            return "";
        }

        if (!link.contains("uland.taobao.com")) {
            String couponUrlTemplate = "https://uland.taobao.com/coupon/edetail?src=quan";
            String[] activityIdAndSellerId = getActivityIdAndSellerId(link);
            if (activityIdAndSellerId != null) {
                StringBuilder couponUrlBuilder = new StringBuilder(couponUrlTemplate);
                String activityId = activityIdAndSellerId[0];
                String sellerId = activityIdAndSellerId[1];
                couponUrlBuilder.append("&activityId=").append(activityId)
                        .append("&sellerId=").append(sellerId)
                        .append("&itemId=").append(itemId)
                        .append("&pid=").append(AppKey.ALIBABA.pid);

                return couponUrlBuilder.toString();
            }
        }

        return link;
    }

    @Override
    public boolean isShowCouponBtn(String couponUrl) {
        // Hides the button only for uland links. couponUrl must not be null, which openBuyView
        // checks before calling.
        return !couponUrl.contains("uland.taobao.com");
    }

    private String parsePcToAppCoupon(String quanUrl) {
        if (quanUrl == null) {
            return "";
        }

        if (quanUrl.contains("unify_apply_result_tmall.htm")
                || quanUrl.contains("unify_apply_result_tmall_result.htm")) {
            StringBuilder couponUrlBuilder = new StringBuilder("http://shop.m.taobao.com/shop/coupon.htm?");
            String[] activityIdAndSellerId = getActivityIdAndSellerId(quanUrl);
            if (activityIdAndSellerId == null) {
                return "";
            }

            String activityId = activityIdAndSellerId[0];
            String sellerId = activityIdAndSellerId[1];
            couponUrlBuilder.append("activityId=").append(activityId)
                    .append("&").append("sellerId=").append(sellerId);
            quanUrl = couponUrlBuilder.toString();
        }

        return quanUrl;
    }

    /**
     * Snake-case keys win over camelCase ones, and Uri returns the decoded values. The result is
     * null when either id is missing.
     */
    private String[] getActivityIdAndSellerId(String quanUrl) {
        Uri uri = Uri.parse(quanUrl);
        String activityId;
        String sellerId;
        if (uri.getQueryParameter("activity_id") != null) {
            activityId = uri.getQueryParameter("activity_id");
        } else if (uri.getQueryParameter("activityId") != null) {
            activityId = uri.getQueryParameter("activityId");
        } else {
            return null;
        }

        if (uri.getQueryParameter("seller_id") != null) {
            sellerId = uri.getQueryParameter("seller_id");
        } else if (uri.getQueryParameter("sellerId") != null) {
            sellerId = uri.getQueryParameter("sellerId");
        } else {
            return null;
        }

        return new String[]{activityId, sellerId};
    }

    private String parseKajuan(String quanUrl) {
        if (quanUrl.contains("activity_id") || quanUrl.contains("activityId")) {
            quanUrl = quanUrl.replace("seller_id", "sellerId").replace("activity_id", "activityId");
            Uri uri = Uri.parse(quanUrl);
            String oldUrl = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            String newUrl = "https://h5.m.taobao.com/mcm/coupon.html";
            quanUrl = quanUrl.replace(oldUrl, newUrl);
        }

        return quanUrl;
    }

    @Override
    public void openBuyView(IProductDetailView detailView, Product product) {
        // A null product does nothing. When the coupon URL is already a uland link, the buyer goes
        // straight to it; otherwise the product goes to the auto or H5 Taobao screen.
        if (product != null) {
            // View type 1 uses the Taobao web and auto screens. Any other type uses the plain web
            // and H5 screens.
            if (product.getViewType() == VIEW_TYPE_AUTO)  {
                if (product.getCoupon() != null
                        && product.getCoupon().getUrl() != null
                        && !isShowCouponBtn(product.getCoupon().getUrl())) {
                    detailView.openTaobaoWebActivity(product.getCoupon().getUrl(), null);
                } else {
                    detailView.openTaobaoAutoActivity(product);
                }
            } else {
                if (product.getCoupon() != null
                        && product.getCoupon().getUrl() != null
                        && !isShowCouponBtn(product.getCoupon().getUrl())) {
                    detailView.openWebActivity(product.getCoupon().getUrl());
                } else {
                    detailView.openTaobaoH5Activity(product);
                }
            }
        }
    }

    @Override
    public void openCouponView(IProductListView listView, Product product) {
        // A null product or coupon does nothing, and the coupon URL is passed on as stored, even
        // if null.
        if (product != null) {
            Coupon coupon = product.getCoupon();
            if (coupon != null) {
                if (product.getViewType() == VIEW_TYPE_AUTO) {
                    listView.openWebAutoActivity(coupon.getUrl());
                } else {
                    listView.openWebH5Activity(coupon.getUrl());
                }
            }
        }
    }

}

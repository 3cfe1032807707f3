/*
 * Drives a product detail screen by filling an IProductDetailView from a Product, fetching fuller
 * detail over the network, and routing buy and coupon actions. getProductDetail builds a parameter
 * map and sends the request through ProductBiz. On success the response goes to setProductDetail,
 * which sets the image, buy button text, coupon button, detail section and site icon. The site
 * strategy from Site.builder(siteId) decides whether the coupon button shows, and it rewrites the
 * coupon URL that getCoupon later opens.
 */
package com.evbetec.maisha.presenter;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.evbetec.maisha.model.ProductBiz;
import com.evbetec.maisha.model.callback.NetworkCallback;
import com.evbetec.maisha.model.entity.Coupon;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.model.strategy.Site;
import com.evbetec.maisha.network.ParametersManager;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.view.IProductDetailView;

import java.util.Map;

public class ProductDetailPresenter {

    private Context mContext;
    private IProductDetailView mDetailView;
    private ProductBiz mProductBiz;

    public ProductDetailPresenter(Context context, IProductDetailView detailView) {
        // Holds the application context rather than the caller's, so the presenter does not keep a
        // screen's context alive.
        mContext = context.getApplicationContext();
        mDetailView = detailView;
        mProductBiz = new ProductBiz();
    }

    /**
     * A null product does nothing. A null or empty coupon URL gives the buy button its false text
     * and hides the coupon button. Otherwise the site decides, and the buy button text is always
     * the opposite of whether the coupon button shows.
     */
    public void setProductDetail(Product product) {
        if (product != null) {
            String headImgUrl = product.getHeadimg();
            if (headImgUrl != null) {
                mDetailView.showProductImage(headImgUrl);
            }

            Coupon coupon = product.getCoupon();
            String couponUrl = coupon.getUrl();

            if (couponUrl == null || couponUrl.isEmpty()) {
                mDetailView.setBuyBtnText(false);
                mDetailView.showCouponBtn(false);
            } else {
                Site site = Site.builder(product.getSiteId());
                mDetailView.setBuyBtnText(!site.isShowCouponBtn(couponUrl));
                mDetailView.showCouponBtn(site.isShowCouponBtn(couponUrl));
                // The coupon's URL is overwritten with the site's parsed form, so getCoupon on
                // this same product opens the parsed URL, not the raw one.
                coupon.setUrl(site.parseCouponUrl(couponUrl));
            }

            String detailUrl = product.getDetail();
            // The detail section shows only when the detail URL is non-null and non-empty.
            mDetailView.showProductDetail(detailUrl != null && !detailUrl.isEmpty());

            mDetailView.showProductSiteIcon(product.getSiteId());
            mDetailView.setProductInfo(product);
        }
    }

    /**
     * The result arrives later in the callback, not on return. A network error also shows the
     * error page and logs the message.
     */
    public void getProductDetail(Product product, String source) {
        // init request params
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("source", source);
        ParametersManager.getInstance(mContext).initParameters(parameters);
        // create request
        mProductBiz.getProductDetail(product.getId(), parameters, new NetworkCallback<Product>() {
            @Override
            public void onSuccess(Product detail) {
                // A non-zero code gives null data: there is no product to show.
                if (detail != null) {
                    setProductDetail(detail);
                } else {
                    mDetailView.showErrorPage();
                }
            }

            @Override
            public void onError(String msg) {
                mDetailView.showErrorPage();
                LogCat.d("error", "网络错误：" + msg);
            }
        });
    }

    /**
     * Delegates to ProductBiz and returns its result directly.
     */
    public Product getProductById(int id) {
        return mProductBiz.getProductById(id);
    }

    /**
     * The product's site strategy decides how to buy and acts on the view itself.
     */
    public void buy(Product product) {
        Site site = Site.builder(product.getSiteId());
        site.buy(mDetailView, product);
    }

    public void getCoupon(Product product) {
        mDetailView.openWebActivity(product.getCoupon().getUrl());
    }

    public void cancelRequest() {
        mProductBiz.cancel();
    }
}

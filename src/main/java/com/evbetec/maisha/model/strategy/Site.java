/*
 * Wraps the SiteStrategy chosen for a site id and forwards calls to it, so callers build one Site
 * per product and never pick a strategy themselves. The only logic of its own is in the
 * detail-view coupon overload, which runs the one-argument parser before opening a web page.
 */
package com.evbetec.maisha.model.strategy;

import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.IProductDetailView;
import com.evbetec.maisha.view.IProductListView;

public class Site {
    private SiteStrategy mSiteStrategy;

    private Site(SiteStrategy siteStrategy) {
        mSiteStrategy = siteStrategy;
    }

    /**
     * Each call makes a new strategy instance, and unknown ids fall back to OtherStrategy rather
     * than failing.
     */
    public static Site builder(int siteId) {
        SiteStrategy siteStrategy;
        switch (siteId) {
            case Product.SITE_TAOBAO:
            case Product.SITE_TIANMAO:
                siteStrategy = new TaobaoStrategy();
                break;
            case Product.SITE_JD:
                siteStrategy = new JDStrategy();
                break;
            default:
                siteStrategy = new OtherStrategy();
                break;
        }

        return new Site(siteStrategy);
    }

    public String parseCouponUrl(String oldUrl) {
        return mSiteStrategy.parseCouponUrl(oldUrl);
    }

    public String parseCouponUrl(String link, String itemId) {
        return mSiteStrategy.parseCouponUrl(link, itemId);
    }

    /**
     * The parsed URL always goes to openWebActivity, whatever the site.
     */
    public void openCouponView(IProductDetailView detailView, String link) {
        detailView.openWebActivity(mSiteStrategy.parseCouponUrl(link));
    }

    public void openCouponView(IProductListView listView, Product product) {
        mSiteStrategy.openCouponView(listView, product);
    }

    public boolean isShowCouponBtn(String couponUrl) {
        return mSiteStrategy.isShowCouponBtn(couponUrl);
    }

    public void buy(IProductDetailView detailView, Product product) {
        mSiteStrategy.openBuyView(detailView, product);
    }

}

/*
 * Checks how Site.builder picks a strategy from a product's site id, and what each strategy asks a
 * view to open for buy and for the coupon. product() builds the products, and OpenedView records
 * the strategy's calls as strings. buy() and openCoupon() return those strings for comparison. For
 * the first site constant, the view type and the coupon link's form choose among several open
 * methods. For the other sites, buy opens a fixed screen or a built link, and the coupon opens as
 * H5 when one is present.
 */
package com.evbetec.maisha.model.strategy;

import com.evbetec.maisha.model.entity.Coupon;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.IProductDetailView;
import com.evbetec.maisha.view.IProductListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SiteTest {

    /**
     * These are two coupon link forms: the first site shows its coupon button only for
     * SHOP_COUPON, and the two forms send buy to different screens.
     */
    private static final String ULAND = "https://uland.taobao.com/coupon/edetail?e=1";
    private static final String SHOP_COUPON = "https://shop.m.taobao.com/shop/coupon.htm?activityId=1&sellerId=2";

    @Test
    public void siteIdPicksStrategyForCouponAndBuy() {
        int site = Product.SITE_TAOBAO;
        assertFalse(Site.builder(site).isShowCouponBtn(ULAND));
        assertTrue(Site.builder(site).isShowCouponBtn(SHOP_COUPON));
        // With view type 1, a ULAND coupon makes buy open the web screen with that link, while
        // SHOP_COUPON opens the auto screen; with view type 2, buy opens the plain web screen with
        // the coupon link, or the H5 screen when there is no coupon.
        assertEquals("taobaoWeb " + ULAND, buy(product(site, 1, ULAND)));
        assertEquals("taobaoAuto", buy(product(site, 1, SHOP_COUPON)));
        assertEquals("web " + ULAND, buy(product(site, 2, ULAND)));
        assertEquals("taobaoH5", buy(product(site, 2, null)));
        // For the first site, opening the coupon follows the view type, not the link form: type 1
        // gives the auto web screen and type 2 gives the H5 web screen, each with the coupon link.
        assertEquals("webAuto " + SHOP_COUPON, openCoupon(product(site, 1, SHOP_COUPON)));
        assertEquals("webH5 " + ULAND, openCoupon(product(site, 2, ULAND)));
        // parseCouponUrl gives back this link form unchanged.
        assertEquals(SHOP_COUPON, Site.builder(site).parseCouponUrl(SHOP_COUPON));
        // SITE_JD shows the coupon button even for the ULAND form, which the first site hides.
        assertTrue(Site.builder(Product.SITE_JD).isShowCouponBtn(ULAND));
        assertEquals("jd", buy(product(Product.SITE_JD, 1, ULAND)));
        // For site id 4, buy opens a link built from the site id, the site product id "abc" and
        // the utm source "app" set in product().
        assertEquals("web http://go.shop.example/go/4/abc?source=app", buy(product(4, 1, ULAND)));
        // JD, other shops: the coupon as H5, if any
        for (int other : new int[]{Product.SITE_JD, 4}) {
            assertEquals("webH5 " + ULAND, openCoupon(product(other, 1, ULAND)));
            // With no coupon, openCoupon opens nothing, so the joined list is the empty string.
            assertEquals("", openCoupon(product(other, 1, null)));
        }
    }

    /**
     * Every product gets the site product id "abc" and utm source "app"; a null couponUrl leaves
     * the coupon unset rather than holding an empty link.
     */
    private static Product product(int site, int viewType, String couponUrl) {
        Product product = new Product();
        product.setSite_id(site);
        product.setViewType(viewType);
        product.setSite_product_id("abc");
        product.setUtmSource("app");
        if (couponUrl != null) {
            Coupon coupon = new Coupon();
            coupon.setUrl(couponUrl);
            product.setCoupon(coupon);
        }
        return product;
    }

    /**
     * Exactly one open call is required, so a strategy that opens nothing or two screens fails
     * here rather than in the comparison.
     */
    private static String buy(Product product) {
        List<String> opened = new ArrayList<>();
        Site.builder(product.getSiteId()).buy(new OpenedView(opened), product);
        assertEquals(1, opened.size());
        return opened.get(0);
    }

    /**
     * Unlike buy, this accepts zero or several calls and joins them with ", ", so no call reads as
     * "".
     */
    private static String openCoupon(Product product) {
        List<String> opened = new ArrayList<>();
        Site.builder(product.getSiteId()).openCouponView(new OpenedView(opened), product);
        return String.join(", ", opened);
    }

    /** Records what a detail or list screen is asked to open. */
    private static class OpenedView implements IProductDetailView, IProductListView {
        /**
         * This list is shared with the caller, which reads it after the strategy returns.
         */
        private final List<String> mOpened;

        OpenedView(List<String> opened) {
            mOpened = opened;
        }

        @Override
        public void openWebActivity(String url) {
            mOpened.add("web " + url);
        }

        /**
         * Only the url is recorded; the product info string is left out of the comparison.
         */
        @Override
        public void openTaobaoWebActivity(String url, String productInfo) {
            mOpened.add("taobaoWeb " + url);
        }

        @Override
        public void openTaobaoAutoActivity(Product product) {
            mOpened.add("taobaoAuto");
        }

        @Override
        public void openTaobaoH5Activity(Product product) {
            mOpened.add("taobaoH5");
        }

        @Override
        public void openJdActivity(Product product) {
            mOpened.add("jd");
        }

        @Override
        public void openWebAutoActivity(String itemLink) {
            mOpened.add("webAuto " + itemLink);
        }

        @Override
        public void openWebH5Activity(String itemLink) {
            mOpened.add("webH5 " + itemLink);
        }

        /**
         * Only the call is recorded, not which product it was given.
         */
        @Override
        public void openDetailActivity(Product data) {
            mOpened.add("detail");
        }

        /**
         * The display methods below are required by the two interfaces but record nothing, since
         * the tests compare only what gets opened.
         */
        @Override
        public void setProductInfo(Product product) {
        }

        @Override
        public void showErrorPage() {
        }

        @Override
        public void showProductImage(String productImage) {
        }

        @Override
        public void showErrorToast() {
        }

        @Override
        public void showProductSiteIcon(int siteIconId) {
        }

        @Override
        public void showProductDetail(boolean containProductDetail) {
        }

        @Override
        public void setBuyBtnText(boolean canShowBuy) {
        }

        @Override
        public void showCouponBtn(boolean isHasCoupon) {
        }

        @Override
        public void completeLoad(boolean isRefresh, boolean isEmpty) {
        }

        @Override
        public void completeRefresh() {
        }

        @Override
        public void autoRefresh(int onStartTime) {
        }

        @Override
        public void showEmptyPage(boolean show) {
        }
    }
}

/*
 * Builds share content for a Product and sends it through ShareSDK, either with the OnekeyShare
 * picker or directly to a single platform. Each entry point that takes a type and a product first
 * picks a builder (product or collection) to fill a ShareData with a title, text, image url and
 * link url. It then creates a CommonPlatformActionListener with the same type and product and
 * passes both to a platform-specific method. The listener shows a toast for success, failure or
 * cancel, and on success it logs the share according to its type. Only the two WeChat methods
 * check that the client is installed before sharing.
 */
package com.evbetec.maisha.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evbetec.maisha.R;
import com.evbetec.maisha.model.StatisticsManager;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.model.entity.ShareData;
import com.evbetec.maisha.service.LogService;

import java.util.HashMap;

/**
 * Holds only static helpers; the TYPE_ constants choose both the ShareData builder and the logging
 * branch in CommonPlatformActionListener.onComplete.
 */
public class ShareUtils {

    /**
     * 商品分享
     */
    public static final int TYPE_PRODUCT = 0;

    /**
     * 活动分享
     */
    public static final int TYPE_COLLECTION = 1;

    /**
     * app分享
     */
    public static final int TYPE_APP = 2;

    /**
     * 获取ShareData
     *
     * @param context
     * @param type
     * @param product
     * @return
     */
    private static ShareData getShareData(Context context, int type, Product product) {
        // Only TYPE_COLLECTION gets collection data; TYPE_APP and any unknown value fall through
        // to the product builder below.
        if (TYPE_PRODUCT == type) {
            return getProductShareData(context, product);
        } else if (TYPE_COLLECTION == type) {
            return getCollectionShareData(context, product);
        }
        return getProductShareData(context, product);
    }

    /**
     * 获取产品分享数据
     *
     * @param context
     * @return
     */
    private static ShareData getProductShareData(Context context, Product product) {
        // The product must have a non-null coupon, because the link url is read from the coupon;
        // the title is the fixed share_title resource, not the product's own title.
        ShareData shareData = new ShareData();

        final String title = context.getString(R.string.share_title);
        // The text is the product title, a literal separator and the price, so a price of 9.9 ends
        // the text with 仅售9.9.
        final String text = product.getTitle() + "\b仅售" + product.getPrice();
        final String image = product.getHeadimg();
        String url = product.getCoupon().getUrl();

        shareData.setTitle(title);
        shareData.setText(text);
        shareData.setLinkUrl(url);
        shareData.setImgUrl(image);

        return shareData;
    }

    /**
     * 获取活动分享数据
     *
     * @param context
     * @param product
     * @return
     */
    private static ShareData getCollectionShareData(Context context, Product product) {
        ShareData shareData = new ShareData();

        // The link is the collection base url resource with the product id appended, e.g. id 42
        // gives the base followed by 42; the image is the dedicated share image rather than the
        // head image.
        String linkurl = context.getString(R.string.share_collection_link_url) + product.getId();

        shareData.setTitle(product.getTitle());
        shareData.setText(product.getDesc());
        shareData.setLinkUrl(linkurl);
        shareData.setImgUrl(product.getShareimg());

        return shareData;
    }

    /**
     * 分享活动精选的方法
     *
     * @param context
     * @param product
     */
    public static void doShareOfCollection(Context context, Product product) {
        // Calls the collection builder directly instead of going through getShareData, and tags
        // the listener TYPE_COLLECTION so a successful share is logged as a collection share.
        ShareData sd = getCollectionShareData(context, product);
        CommonPlatformActionListener listener = new CommonPlatformActionListener(context,
                TYPE_COLLECTION, product);
        doShare(context, TYPE_COLLECTION, sd.getTitle(), sd.getText(), sd.getImgUrl(), sd.getLinkUrl(), listener);
    }

    /**
     * 分享产品的方法
     *
     * @param context
     * @param product
     */
    public static void doShare(Context context, Product product) {
        // Product counterpart of doShareOfCollection: product data and a TYPE_PRODUCT listener,
        // shown through the OnekeyShare picker.
        ShareData sd = getProductShareData(context, product);
        CommonPlatformActionListener listener = new CommonPlatformActionListener(context,
                TYPE_PRODUCT, product);
        doShare(context, TYPE_PRODUCT, sd.getTitle(), sd.getText(), sd.getImgUrl(), sd.getLinkUrl(), listener);
    }

    /**
     * 分享的方法
     *
     * @param context
     * @param title         标题
     * @param text          内容
     * @param shareImgUrl   图片地址
     * @param linkUrl       h5页面地址
     * @param actionListener 回调监听
     */
    public static void doShare(final Context context, final int type, String title, final String text,
                               final String shareImgUrl, final String linkUrl,
                               final CommonPlatformActionListener actionListener) {
        // A new OnekeyShare is built on every call; linkUrl is reused as the title url, the WeChat
        // url and the site url, so every platform points to the same page.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();// 在使用 sso 的平台授权之前，调用此方法可以强制显示授权页。

        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用，否则可以不提供
        oks.setTitleUrl(linkUrl);

        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);

        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(linkUrl);

        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        oks.setImageUrl(shareImgUrl);
        // The site name shown with the share is the app name resource.
        oks.setSite(context.getString(R.string.app_name));

        // siteUrl是分享此内容的网站地址，仅在QQ空间使用，否则可以不提供
        oks.setSiteUrl(linkUrl);

        // Runs for the platform the user picks, just before sharing; only for Sina Weibo is the
        // text replaced by text plus link with no separator, e.g. text T and link L give TL, using
        // the captured final parameters.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 新浪微博把链接拼接到分享文本后
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText(text + linkUrl);
                }

            }
        });
        // The listener receives the completion, error and cancel events for whichever platform is
        // chosen in the picker.
        oks.setCallback(actionListener);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 分享微信朋友圈
     *
     * @param context
     * @param title
     * @param shareStr
     * @param shareImgUrl
     * @param linkUrl
     * @param actionListener
     */
    public static void shareWechatMoments(final Context context,
                                          String title, final String shareStr,
                                          final String shareImgUrl, final String linkUrl,
                                          final CommonPlatformActionListener actionListener) {
        // Shares to WeChat Moments without the picker, as a web-page share carrying the title,
        // text, image url and link.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        sp.setTitle(title);
        // text是分享文本，所有平台都需要这个字段
        sp.setText(shareStr);
        // imageUrl是图片的网络路径，Linked-In以外的平台都支持此参数
        sp.setImageUrl(shareImgUrl);
        sp.setUrl(linkUrl);
        // 没有图片地址时使用应用图标
        if (shareImgUrl.equals("")) {
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            sp.setImageData(thumb);
        }

        // The listener is attached before the install check; if the client is not valid, share is
        // not called and the unavailable toast is shown instead.
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(actionListener); // 设置分享事件回调
        if (wechatMoments.isClientValid()) { //检测客户端是否安装
            // 执行图文分享
            wechatMoments.share(sp);
        } else {
            Toast.makeText(context, context.getString(R.string.ssdk_wechat_client_inavailable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享微信朋友圈
     *
     * @param context
     * @param type
     * @param product
     */
    public static void shareWechatMoments(Context context, int type, Product product) {
        // Goes through getShareData, so the type decides the content (TYPE_COLLECTION gives
        // collection data, anything else gives product data), and the same type goes to the
        // listener for logging.
        ShareData sd = getShareData(context, type, product);
        CommonPlatformActionListener listener = new CommonPlatformActionListener(context, type, product);
        shareWechatMoments(context, sd.getTitle(), sd.getText(), sd.getImgUrl(), sd.getLinkUrl(), listener);
    }

    /**
     * 分享给微信好友
     *
     * @param context
     * @param shareStr
     * @param shareImgUrl
     * @param linkUrl
     * @param actionListener
     */
    public static void shareWechat(Context context, String title, final String shareStr, final String shareImgUrl, final String linkUrl, final CommonPlatformActionListener actionListener) {
        // Same fields as shareWechatMoments but targets WeChat friends, and it has no
        // launcher-icon fallback when the image url is empty.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        // text是分享文本
        sp.setText(shareStr);
        // imageUrl是图片的网络路径
        sp.setImageUrl(shareImgUrl);
        sp.setUrl(linkUrl);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(actionListener); // 设置分享事件回调
        if (wechat.isClientValid()) { //检测客户端是否安装
            // 执行图文分享
            wechat.share(sp);
        } else {
            Toast.makeText(context, context.getString(R.string.ssdk_wechat_client_inavailable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享到微信
     *
     * @param context
     * @param type
     * @param product
     */
    public static void shareWechat(Context context, int type, Product product) {
        // Type-driven wrapper like the Moments one, sending to WeChat friends.
        ShareData sd = getShareData(context, type, product);
        CommonPlatformActionListener listener = new CommonPlatformActionListener(context, type, product);
        shareWechat(context, sd.getTitle(), sd.getText(), sd.getImgUrl(), sd.getLinkUrl(), listener);
    }

    /**
     * Direct QZone share; the title url and the url both get the link, and share is called with no
     * client install check.
     */
    public static void shareQzone(final Context context, String title, String shareStr, final String shareImgUrl, final String linkUrl, final CommonPlatformActionListener actionListener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        sp.setTitleUrl(linkUrl);
        // text是分享文本，所有平台都需要这个字段
        sp.setText(shareStr);
        // imageUrl是图片的网络路径，Linked-In以外的平台都支持此参数
        sp.setImageUrl(shareImgUrl);
        // url仅在微信（包括好友和朋友圈）中使用
        sp.setUrl(linkUrl);
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(actionListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * Builds the data by type and shares to QZone with a listener that carries the same type and
     * product.
     */
    public static void shareQzone(Context context, int type, Product product) {
        ShareData sd = getShareData(context, type, product);
        CommonPlatformActionListener listener = new CommonPlatformActionListener(context, type, product);
        shareQzone(context, sd.getTitle(), sd.getText(), sd.getImgUrl(), sd.getLinkUrl(), listener);
    }

    /**
     * Fills the same fields as shareQzone but targets the QQ platform; again no install check is
     * made before sharing.
     */
    public static void shareQQ(final Context context, String title, final String shareStr, final String shareImgUrl, final String linkUrl, final CommonPlatformActionListener actionListener) {
        Platform.ShareParams qq = new Platform.ShareParams();
        qq.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        qq.setTitleUrl(linkUrl);
        // text是分享文本，所有平台都需要这个字段
        qq.setText(shareStr);
        // imageUrl是图片的网络路径，Linked-In以外的平台都支持此参数
        qq.setImageUrl(shareImgUrl);

        // url仅在微信（包括好友和朋友圈）中使用
        qq.setUrl(linkUrl);
        Platform qqplatform = ShareSDK.getPlatform(QQ.NAME);
        qqplatform.setPlatformActionListener(actionListener); // 设置分享事件回调
        // 执行图文分享
        qqplatform.share(qq);
    }

    /**
     * Type-driven wrapper for QQ, built the same way as the QZone one.
     */
    public static void shareQQ(Context context, int type, Product product) {
        ShareData sd = getShareData(context, type, product);
        CommonPlatformActionListener listener = new CommonPlatformActionListener(context, type, product);
        shareQQ(context, sd.getTitle(), sd.getText(), sd.getImgUrl(), sd.getLinkUrl(), listener);
    }

    /**
     * Weibo gets no title or url field; the link is appended straight to the text, matching the
     * OnekeyShare customize callback, e.g. text T and link L give TL.
     */
    public static void shareSinaWeibo(Context context, final String shareStr, final String shareImgUrl, final String linkUrl, final CommonPlatformActionListener actionListener) {
        Platform.ShareParams weibo = new Platform.ShareParams();
        // text是分享文本，所有平台都需要这个字段
        weibo.setText(shareStr + linkUrl);
        // imageUrl是图片的网络路径，Linked-In以外的平台都支持此参数
        weibo.setImageUrl(shareImgUrl);
        Platform weiboplatform = ShareSDK.getPlatform(SinaWeibo.NAME);
        weiboplatform.setPlatformActionListener(actionListener); // 设置分享事件回调
        // 执行图文分享
        weiboplatform.share(weibo);

    }

    /**
     * The ShareData title is dropped because the Weibo method takes only the text, the image and
     * the link.
     */
    public static void shareSinaWeibo(Context context, int type, Product product) {
        ShareData sd = getShareData(context, type, product);
        CommonPlatformActionListener listener = new CommonPlatformActionListener(context, type, product);
        shareSinaWeibo(context, sd.getText(), sd.getImgUrl(), sd.getLinkUrl(), listener);
    }

    /**
     * 也可以在actionListener的回调中处理具体的跳转逻辑
     */
    public static class CommonPlatformActionListener implements PlatformActionListener {

        /**
         * Application context taken from the constructor and used for toasts, resources and
         * logging, so the listener does not hold the caller's context.
         */
        private Context mContext;

        /**
         * One of the TYPE_ constants; it selects the logging branch in onComplete.
         */
        private int mType;

        /**
         * Null when the two-argument constructor is used; onComplete then skips product and
         * collection logging.
         */
        private Product mProduct;

        /**
         * Package-private and used by the static share helpers above; getApplicationContext needs
         * a non-null context.
         */
        CommonPlatformActionListener(Context context, int type, Product product) {
            mContext = context.getApplicationContext();
            mType = type;
            mProduct = product;
        }

        /**
         * Public entry for callers that have no product, such as TYPE_APP, where logging needs
         * only the platform id.
         */
        public CommonPlatformActionListener(Context context, int type) {
            this(context, type, null);
        }

        /**
         * Shows the success toast first, then logs by type: product and collection shares go to
         * LogService with the product id and utm source when a product is set, app shares go to
         * StatisticsManager with the platform id, and other types log nothing.
         */
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            Toast.makeText(mContext, mContext.getString(R.string.shared_success), Toast.LENGTH_SHORT).show();
            StatisticsManager statisticsManager = StatisticsManager.getInstance(mContext);
            switch (mType) {
                case TYPE_PRODUCT:
                    if (mProduct != null) {
                        LogService.logProductShare(mContext, mProduct.getId(), mProduct.getUtmSource());
                    }
                    break;
                case TYPE_COLLECTION:
                    if (mProduct != null) {
                        LogService.logCollectionShare(mContext, mProduct.getId(), mProduct.getUtmSource());
                    }
                    break;
                case TYPE_APP:
                    statisticsManager.logAppShare(platform.getId());
                    break;
                default:
                    break;
            }
        }

        /**
         * Only a failure toast is shown; the throwable and the action are not reported.
         */
        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            Toast.makeText(mContext, mContext.getString(R.string.shared_fail), Toast.LENGTH_SHORT).show();
        }

        /**
         * Only a cancel toast is shown; nothing is logged.
         */
        @Override
        public void onCancel(Platform platform, int action) {
            Toast.makeText(mContext, mContext.getString(R.string.shared_cancel), Toast.LENGTH_SHORT).show();
        }
    }

}

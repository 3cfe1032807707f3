// Stand-in for ShareSDK's one-key share panel: no panel; show() shares to WeChat through the platform stand-in.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
    private String mTitle;
    private String mTitleUrl;
    private String mText;
    private String mUrl;
    private String mImageUrl;
    private String mSite;
    private String mSiteUrl;
    private ShareContentCustomizeCallback mCustomizeCallback;
    private PlatformActionListener mCallback;

    /**
     * Does nothing in this stub, unlike OnekeyShare, which turns off SSO client authorization for
     * the share.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setSite(String site) {
        mSite = site;
    }

    public void setSiteUrl(String siteUrl) {
        mSiteUrl = siteUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        mCustomizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(mTitle);
        params.setTitleUrl(mTitleUrl);
        params.setText(mText);
        params.setUrl(mUrl);
        params.setImageUrl(mImageUrl);
        if (mCustomizeCallback != null) {
            mCustomizeCallback.onShare(platform, params);
        }
        platform.setPlatformActionListener(mCallback);
        platform.share(params);
    }
}

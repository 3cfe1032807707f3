// Stand-in for ShareSDK: a share platform; a share is handed straight to the listener, nothing is sent.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private final int mId;
    private final String mClientPackage;
    private PlatformActionListener mListener;

    protected Platform(String name, int id, String clientPackage) {
        mName = name;
        mId = id;
        mClientPackage = clientPackage;
    }

    public String getName() {
        return mName;
    }

    public int getId() {
        return mId;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * 客户端是否已安装
     */
    public boolean isClientValid() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(mClientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Here the params are ignored, the result map is empty and onError or onCancel are never
     * called, unlike ShareSDK, which shares the params and reports the real outcome through the
     * listener.
     */
    public void share(ShareParams params) {
        if (mListener != null) {
            mListener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private int mShareType;
        private String mTitle;
        private String mTitleUrl;
        private String mText;
        private String mImageUrl;
        private String mUrl;
        private Bitmap mImageData;

        public void setShareType(int shareType) {
            mShareType = shareType;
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

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public void setImageData(Bitmap imageData) {
            mImageData = imageData;
        }
    }
}

/*
 * An ImageView that loads a URL into itself with Glide; the Fragment overload ties the request to
 * that fragment's lifecycle, and the Context overload ties it to the context's.
 */
package com.evbetec.maisha.view.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 通过 Glide 加载网络图片的 ImageView
 */
public class LmImageView extends ImageView {
    public LmImageView(Context context) {
        super(context);
    }

    public LmImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LmImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(Context context, String url) {
        // Glide replaces any earlier request made for this view.
        Glide.with(context).load(url).into(this);
    }

    public void setImageUrl(Fragment fragment, String url) {
        Glide.with(fragment).load(url).into(this);
    }
}

/*
 * Configures Glide to keep its disk cache in the app's external cache directory, in a folder named
 * maisha_diskcache, and registers no custom components.
 */
package com.evbetec.maisha.model;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class SimpleGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 100 * 1024 * 1024 = 104857600 bytes, a 100 MB cap.
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "maisha_diskcache", 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}

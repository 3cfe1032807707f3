/*
 * Maps a numeric site id to its icon drawable, with bounds set to its minimum size so it is ready
 * to draw.
 */
package com.evbetec.maisha.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.evbetec.maisha.R;

public class SiteIconUtils {

    /**
     * 根据网站id返回图标
     *
     * @param context
     * @param siteId
     * @return
     */
    public static Drawable getDrawableBySiteId(Context context, int siteId) {
        int iconId = R.drawable.ic_site;
        // Ids 1, 2 and 3 get their own icons; every other id, including 0 and negatives, gets the
        // generic ic_site.
        switch (siteId) {
            case 1:
                iconId = R.drawable.ic_site_taobao;
                break;
            case 2:
                iconId = R.drawable.ic_site_tianmao;
                break;
            case 3:
                iconId = R.drawable.ic_site_jd;
                break;
            default:
                iconId = R.drawable.ic_site;
        }
        Drawable drawable = null;
        // With a null context no drawable is loaded and null is returned.
        if (context != null) {
            // On API 21 and above the overload that takes a theme is called with null; older
            // versions only have the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable = context.getApplicationContext().getResources().getDrawable(iconId, null);
            } else {
                drawable = context.getApplicationContext().getResources().getDrawable(iconId);
            }
        }
        if (drawable != null) {
            // Bounds must be set before a drawable can draw at a size, e.g. as a TextView compound
            // drawable; here they come from the minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
        }
        return drawable;
    }
}

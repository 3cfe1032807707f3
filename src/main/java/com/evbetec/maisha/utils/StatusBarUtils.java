/*
 * Switches the status bar icons between dark and light by toggling one system UI flag on the
 * activity's decor view.
 */
package com.evbetec.maisha.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏图标深浅色
 */
public class StatusBarUtils {

    /**
     * @param dark true 时状态栏图标为深色 (API 23 起支持, 更早的版本不做处理)
     */
    public static void setStatusBarDarkMode(boolean dark, Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // The current flags are read first so that only the light-status-bar bit changes and
            // all other flags stay as they were.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}

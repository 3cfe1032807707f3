// Stand-in for the Meizu Flyme status bar helper: not a Flyme device, so nothing is changed.
package com.meizu.flyme.reflect;

import android.view.Window;

public class StatusBarProxy {

    public static boolean setStatusBarDarkIcon(Window window, boolean dark) {
        return false;
    }
}

// Stand-in for the Alibaba auth SDK's activity-result hook: no login screen is ever started, so nothing to handle.
package com.ali.auth.third.ui.context;

import android.content.Intent;

public class CallbackContext {

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

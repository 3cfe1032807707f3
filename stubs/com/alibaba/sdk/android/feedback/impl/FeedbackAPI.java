// Stand-in for the Alibaba feedback SDK: the feedback service cannot be reached here, so nothing opens.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

public class FeedbackAPI {
    private static final String TAG = "FeedbackAPI";

    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void openFeedbackActivity() {
        Log.w(TAG, "feedback service cannot be reached here; nothing opened");
    }
}

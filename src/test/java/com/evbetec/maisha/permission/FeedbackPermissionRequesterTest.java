/*
 * Feeds permission answers to onRequestPermissionsResult and reads back what a user would see.
 * That is the latest hint toast's text, plus whether feedback opened, detected by log lines under
 * the feedback tag. With the feedback request code, feedback opens only when the second result is
 * granted. A hint shows only when exactly one result is denied: the camera hint when the first is
 * denied, the storage hint when the second is. With the write-storage code, a grant opens feedback
 * and a denial shows nothing.
 */
package com.evbetec.maisha.permission;

import android.app.Application;
import android.widget.TextView;

import com.evbetec.maisha.R;
import com.evbetec.maisha.utils.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPermissionRequesterTest {

    /**
     * These match the values of PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
     */
    private static final int GRANTED = 0;
    private static final int DENIED = -1;

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void grantedOpensFeedbackDeniedShowsHint() {
        // ToastUtils keeps its toast statically: start from a fresh one
        ReflectionHelpers.setStaticField(ToastUtils.class, "sToast", null);
        ReflectionHelpers.setStaticField(ToastUtils.class, "sTextView", null);
        // The requester is built with null, since the test only calls its result handler.
        FeedbackPermissionRequester requester = new FeedbackPermissionRequester(null);
        int feedback = FeedbackPermissionRequester.FEEDBACK_PERMISSION_REQUEST_CODE;

        assertEquals("opened", result(requester, feedback, GRANTED, GRANTED));
        assertEquals("", result(requester, feedback, DENIED, DENIED));
        assertEquals(mApp.getString(R.string.hint_camera_permission) + " opened",
                result(requester, feedback, DENIED, GRANTED));
        assertEquals(mApp.getString(R.string.hint_write_external_storage_permission),
                result(requester, feedback, GRANTED, DENIED));
        assertEquals("opened", result(requester, PermissionManager.WRITE_EXTERNAL_PERMISSION_REQUEST_CODE, GRANTED));
        assertEquals("", result(requester, PermissionManager.WRITE_EXTERNAL_PERMISSION_REQUEST_CODE, DENIED));
        // An interrupted request answers with empty arrays: nothing happens.
        assertEquals("", result(requester, feedback));
        assertEquals("", result(requester, PermissionManager.WRITE_EXTERNAL_PERMISSION_REQUEST_CODE));
    }

    /** What a permission answer shows: the hint toast's text, then "opened" if feedback was opened. */
    private String result(FeedbackPermissionRequester requester, int requestCode, int... grants) {
        // Logs and toasts are cleared before each answer, so nothing from the previous case leaks
        // into this result.
        ShadowLog.clear();
        ShadowToast.reset();
        // The permission names are nulls, one per grant; only the request code and the grant
        // results vary.
        requester.onRequestPermissionsResult(mApp, requestCode, new String[grants.length], grants);
        // The hint is read from the toast's custom view under tv_content; no latest toast means no
        // hint.
        String shown = ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_content)).getText().toString();
        boolean opened = !ShadowLog.getLogsForTag("FeedbackAPI").isEmpty();
        // trim drops the leading space when there is no hint, so the result is "opened" alone, or
        // "" when nothing happened.
        return (shown + (opened ? " opened" : "")).trim();
    }
}

package com.evbetec.maisha.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.evbetec.maisha.MainThread;
import com.evbetec.maisha.MovingClock;
import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.permission.FeedbackPermissionRequester;
import com.evbetec.maisha.utils.FileUtils;
import com.evbetec.maisha.utils.LogCat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Glide keeps itself and its disk cache in statics, set up on an earlier test's cache
        // directory.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
        ReflectionHelpers.setStaticField(DiskLruCacheWrapper.class, "wrapper", null);
    }

    @Test
    public void settingsShowVersionCleanCacheSwitchPushAndRate() throws Exception {
        // 3 KB in the image cache.
        File cache = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "maisha_diskcache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "image.0"))) {
            out.write(new byte[3072]);
        }
        // Counted twice, the same size.
        FileUtils files = new FileUtils();
        assertEquals(3072, files.calculateExternalCacheSize(RuntimeEnvironment.getApplication()), 0);
        assertEquals(3072, files.calculateExternalCacheSize(RuntimeEnvironment.getApplication()), 0);

        // Recreated, as on turning: the answer to the feedback permission request still opens
        // feedback.
        SettingActivity turned = Robolectric.buildActivity(SettingActivity.class).setup().recreate().get();
        ShadowLog.clear();
        turned.onRequestPermissionsResult(FeedbackPermissionRequester.FEEDBACK_PERMISSION_REQUEST_CODE,
                new String[2], new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(ShadowLog.getLogsForTag("FeedbackAPI").isEmpty());

        // Opened from the home screen's setting button.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_setting).performClick();
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("1.8.7", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        final TextView size = settings.findViewById(R.id.tv_cache_size);
        TestServer.await(() -> "3KB".equals(size.getText().toString()));

        // The size is counted again half a second after the clean, with the clock moving on.
        settings.findViewById(R.id.layout_clean_cache).performClick();
        try (MovingClock clock = new MovingClock()) {
            // What stays is the image cache's new, empty journal.
            TestServer.await(() -> size.getText().toString().startsWith("0."));
        }
        assertFalse(new File(cache, "image.0").exists());

        // Push off and on again: the push SDK answers both (the app logs its answers).
        SwitchCompat push = settings.findViewById(R.id.switch_push);
        LogCat.setDebugMode(true);
        try {
            push.performClick();
            assertFalse(push.isChecked());
            push.performClick();
        } finally {
            LogCat.setDebugMode(false);
        }
        StringBuilder answers = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("push")) {
            answers.append(item.msg).append(' ');
        }
        assertEquals("关闭推送 关闭成功 开启推送 开启成功 ", answers.toString());

        // Rate the app: a market chooser.
        settings.findViewById(R.id.layout_comment).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.evbetec.maisha", market.getDataString());
        MainThread.awaitPosted();
    }
}

/*
 * Covers the update flow through ApkUpdatePresenter, UpdateBiz, MainActivity's update dialog and
 * its download receiver, against the local server, which offers code 76 named 1.9.0. The last open
 * time stored in the default preferences gates the check: two days ago skips it and just over
 * three days runs it. The dialog's later button records a new open time. Its update button, with
 * storage permission, enqueues a DownloadManager request and saves the id, and only the broadcast
 * for that id starts the installer. Two more tests check which installed versions get an offer and
 * which channel settings show a dialog, and with what text.
 */
package com.evbetec.maisha.presenter;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.model.UpdateBiz;
import com.evbetec.maisha.model.callback.UpdateCallback;
import com.evbetec.maisha.model.entity.Channel;
import com.evbetec.maisha.model.entity.UpdateInfo;
import com.evbetec.maisha.network.RequestQueueBuilder;
import com.evbetec.maisha.view.IApkUpdateView;
import com.evbetec.maisha.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdatePresenterTest {

    /**
     * This is milliseconds per day, kept in long arithmetic by the 1000L.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        mApp = RuntimeEnvironment.getApplication();
        // SettingManager caches its preferences statically; start from this test's files
        ReflectionHelpers.setStaticField(SettingManager.class, "mPreferences", null);
    }

    @Test
    public void updateShowsDialogLaterRecordsUpdateDownloadsAndInstalls() throws Exception {
        final List<UpdateInfo> shown = new ArrayList<>();
        ApkUpdatePresenter presenter = new ApkUpdatePresenter(mApp, new IApkUpdateView() {
            @Override
            public void showUpdateDialog(UpdateInfo updateInfo) {
                shown.add(updateInfo);
            }

            @Override
            public void closeUpdateDialog() {
            }
        });

        // Two days since the last open is inside the three-day gap, so no request goes out; runFor
        // gives a reply one second to arrive before checking that none came.
        setLastOpenTime(now() - 2 * DAY);
        presenter.update();
        runFor(1000);
        assertTrue("no check within 3 days", shown.isEmpty());

        // One minute past three days stays past the gap even with the time the test itself takes.
        setLastOpenTime(now() - 3 * DAY - 60000);
        presenter.update();
        TestServer.await(() -> !shown.isEmpty());
        UpdateInfo info = shown.get(0);
        assertEquals(76, info.getVersionVode());
        // The download link below carries this channel name and the version name.
        assertNotNull(info.getChannels().get("huawei"));

        // The home screen shows it; its own check does not run (opened 2 days ago)
        setLastOpenTime(now() - 2 * DAY);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = home.getSupportFragmentManager();
        home.showUpdateDialog(info);
        // Fragment commits are deferred, so pending transactions are run before the dialog is
        // looked up by its tag.
        fm.executePendingTransactions();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("updateDialog");
        assertEquals("发现新版本1.9.0", text(dialog, R.id.tv_title));
        // This is taken before the click, so the stored open time can be checked as no older than
        // the click.
        long before = now();
        dialog.getDialog().findViewById(R.id.btn_later).performClick();
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("updateDialog"));
        assertTrue(SettingManager.getLastOpenAppTime(mApp) >= before);

        // The permission is granted first, because the update button below is expected to enqueue
        // the download at once.
        shadowOf(mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.showUpdateDialog(info);
        fm.executePendingTransactions();
        dialog = (DialogFragment) fm.findFragmentByTag("updateDialog");
        dialog.getDialog().findViewById(R.id.btn_update).performClick();
        // The update button saves the DownloadManager id in settings, and the shadow
        // DownloadManager finds the queued request by that id.
        long id = SettingManager.getUpdateDownloadId(mApp);
        DownloadManager.Request request = shadowOf((DownloadManager) mApp.getSystemService(
                Application.DOWNLOAD_SERVICE)).getRequest(id);
        assertTrue(shadowOf(request).getUri().toString()
                .startsWith("https://image.updates.example/apk/maisha-huawei-1.9.0.apk?t="));

        // The home screen's download receiver installs only the update's download
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // This empties the started-activity queue, so the only activity checked below is one a
        // download broadcast starts.
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // drop what the home screen started
        }
        // A completion for another id (id + 1) comes first; if it started an install, the data
        // check below would see that intent and fail.
        mApp.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        mApp.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The receiver's work may reach the main looper later, so the looper runs until some
        // activity has been started.
        TestServer.await(() -> shadowOf(mApp).peekNextStartedActivity() != null);
        Intent install = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI's last segment is the download id, so it points at this download and not
        // the id + 1 one.
        assertTrue(install.getData().toString().endsWith("/" + id));
        // The installer may read the downloaded file.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Running 300 ms more lets a second, late install intent show up before the check.
        runFor(300);
        assertNull("one install only", shadowOf(mApp).getNextStartedActivity());
    }

    @Test
    public void updateOfferedForHigherCodeWithOtherNameOnly() throws Exception {
        // the server offers versionVode 76 "1.9.0"
        assertEquals(1, offers(74, "1.8.7"));
        // Equal code with another name, then lower code with equal name, are both refused, so an
        // offer needs both a higher code and a different name.
        assertEquals(0, offers(76, "1.8.7"));
        assertEquals(0, offers(74, "1.9.0"));
    }

    @Test
    public void dialogOnlyForThisChannelWhenAllOrItUpdates() throws Exception {
        // Opened now, so the home screen's own check does not run and only the dialogs shown by
        // hand appear.
        setLastOpenTime(now());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = home.getSupportFragmentManager();

        // Wrong channel key with both flags on shows nothing, and right key with both flags off
        // shows nothing; a dialog needs the right key and at least one flag.
        assertNull(show(home, updateInfo(true, "xiaomi", true)));
        assertNull(show(home, updateInfo(false, "huawei", false)));
        // With only the all flag set, the dialog shows the general update message; with only the
        // channel flag, the channel's own message.
        assertEquals("all", text(show(home, updateInfo(true, "huawei", false)), R.id.tv_update_content));
        // The dialog is closed before the next show, so the tag lookup finds the new dialog rather
        // than this one.
        home.closeUpdateDialog();
        fm.executePendingTransactions();
        assertEquals("huawei news", text(show(home, updateInfo(false, "huawei", true)), R.id.tv_update_content));
    }

    /**
     * This gives null when the activity did not add a dialog for this info.
     */
    private DialogFragment show(MainActivity home, UpdateInfo info) {
        home.showUpdateDialog(info);
        home.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("updateDialog");
    }

    /**
     * Builds a 76 / 1.9.0 update with the general message "all" and one channel with the given key
     * and flag and the message "<key> news", so the dialog text shows which message was picked.
     */
    private static UpdateInfo updateInfo(boolean allUpdate, String channel, boolean channelUpdates) {
        UpdateInfo info = new UpdateInfo();
        info.setVersionVode(76);
        info.setVersionName("1.9.0");
        info.setUpdateMessage("all");
        info.setAllUpdate(allUpdate);
        info.setChannels(Collections.singletonMap(channel,
                new Channel(channel, channelUpdates, channel + " news", "https://image.updates.example/apk/")));
        return info;
    }

    /** How many update dialogs UpdateBiz asks for when this app has the given version. */
    private int offers(int versionCode, String versionName) throws Exception {
        // Sets the version the app reports for itself in Robolectric's package manager, which
        // UpdateBiz compares with the server's.
        PackageInfo pkg = shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName());
        pkg.versionCode = versionCode;
        pkg.versionName = versionName;
        final List<UpdateInfo> offered = new ArrayList<>();
        // The finished count, not the callback, ends the wait, because a refused offer never calls
        // onUpdateSuccess; a one-element array lets the anonymous listener change it.
        final int[] finished = {0};
        // The wait ends only if UpdateBiz's request goes through the queue RequestQueueBuilder
        // gives here.
        RequestQueue queue = RequestQueueBuilder.getInstance(mApp).build();
        RequestQueue.RequestFinishedListener<Object> listener = new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                finished[0]++;
            }
        };
        queue.addRequestFinishedListener(listener);
        new UpdateBiz(mApp).update(new UpdateCallback() {
            @Override
            public void onUpdateSuccess(UpdateInfo info) {
                offered.add(info);
            }

            @Override
            public void onError(String error) {
                // Any error fails the test, since every case here expects an answer from the
                // server.
                throw new AssertionError(error);
            }
        });
        TestServer.await(() -> finished[0] > 0);
        // The listener is removed so later requests on the same queue are not counted by this
        // call.
        queue.removeRequestFinishedListener(listener);
        return offered.size();
    }

    private void setLastOpenTime(long time) {
        // commit writes synchronously, so the next update check reads the new time.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit()
                .putLong("com.evbetec.maisha.lastOpenTime", time).commit();
    }

    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    private static long now() {
        return new Date().getTime();
    }

    private static void runFor(long millis) throws Exception {
        // This keeps the main looper working through the given wall-clock time instead of only
        // sleeping, so replies that arrive are delivered.
        final long end = now() + millis;
        TestServer.await(() -> now() > end);
    }
}

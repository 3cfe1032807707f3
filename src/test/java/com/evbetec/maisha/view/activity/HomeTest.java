package com.evbetec.maisha.view.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.evbetec.maisha.FakeHomeView;
import com.evbetec.maisha.MainThread;
import com.evbetec.maisha.MovingClock;
import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.presenter.HomePresenter;
import com.evbetec.maisha.view.fragment.SexDialogFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Application mApp;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        mApp = RuntimeEnvironment.getApplication();
        // SettingManager caches its preference files in statics, which outlive a test; a fresh
        // install starts without them.
        ReflectionHelpers.setStaticField(SettingManager.class, "mPreferences", null);
        ReflectionHelpers.setStaticField(SettingManager.class, "mPrivatePre", null);
    }

    @Test
    public void launcherOpensHomeWithServerTabs() throws Exception {
        // The count is read before and after instead of being assumed zero, so the check holds
        // whatever the stored preferences already contain.
        int launches = SettingManager.getLauncherCount(mApp);
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        assertEquals(launches + 1, SettingManager.getLauncherCount(mApp));
        // Idling the main looper 600 ms lets the launcher's delayed hand-off run; the MainActivity
        // intent is only queued after that.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        final MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final TabLayout tabs = home.findViewById(R.id.tab_layout);
        // The wait ends once there are more than three tabs; the full titles are then checked in
        // order.
        TestServer.await(() -> tabs.getTabCount() > 3);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        assertEquals("精选 9块9 热门榜 居家 母婴 美妆 美食 ", titles.toString());
    }

    @Test
    public void sexChosenOnFirstRunAndFromLeftMenu() throws Exception {
        // chooseSex runs inside the try-with-resources block, so the MovingClock is closed even
        // when an assertion inside fails.
        try (MovingClock clock = new MovingClock()) {
            chooseSex();
        }
    }

    /**
     * With the preference caches cleared in setUp, a newly built MainActivity is expected to show
     * the sexDialog fragment.
     */
    private void chooseSex() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("sexDialog");
        assertTrue(dialog instanceof SexDialogFragment);
        final ListView list = home.findViewById(R.id.list_products);
        final PtrFrameLayout ptr = home.findViewById(R.id.layout_refresh);
        // The user chooses once the first list has loaded and its header has closed.
        TestServer.await(() -> list.getCount() - list.getFooterViewsCount() == 18
                && !ptr.isRefreshing() && !ptr.isAutoRefresh());
        // The button is clicked only after the dialog is actually shown, since the dialog's views
        // are looked up from it.
        MainThread.awaitShown(dialog.getDialog());
        dialog.getDialog().findViewById(R.id.btn_female).performClick();
        assertEquals(SettingManager.SEX_FEMALE, SettingManager.getSex(mApp));
        // The app shadow keeps every broadcast for the whole test, so the count only grows: 1
        // after this choice and 2 after the menu choice.
        assertEquals(1, countSexBroadcasts());
        // The lists reload for the sex: the three products for men go.
        TestServer.await(() -> list.getCount() - list.getFooterViewsCount() == 15
                && !ptr.isRefreshing() && !ptr.isAutoRefresh());

        ListView menu = home.findViewById(R.id.list_left_menu);
        // Item 2 of the left menu switches to male; a real row view built by the adapter is passed
        // with the click.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        assertEquals(SettingManager.SEX_MALE, SettingManager.getSex(mApp));
        assertEquals(2, countSexBroadcasts());
        // The row count, not counting footers, goes from 18 for all to 15 for female and 14 for
        // male.
        TestServer.await(() -> list.getCount() - list.getFooterViewsCount() == 14);
    }

    /**
     * Counts the broadcasts carrying ACTION_UPDATE_SEX_LIST among all those the app shadow has
     * recorded since the test began.
     */
    private int countSexBroadcasts() {
        int count = 0;
        for (Intent intent : shadowOf(mApp).getBroadcastIntents()) {
            if (SexDialogFragment.ACTION_UPDATE_SEX_LIST.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void deepLinkAndPushExtrasOpenDetails() {
        // The push extras come as strings here, yet the started activity is expected to carry ints
        // 2 and 4, so MainActivity has to convert them.
        Intent push = new Intent(mApp, MainActivity.class).putExtra("type", "2").putExtra("pid", "4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CollectionDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", 0));
        assertEquals(4, started.getIntExtra("pid", 0));

        // MainActivity is singleTask: a link arriving while it is open comes as a new intent.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("maisha://product?id=104")));
        // The link's id query is expected to become pid 104 with type 1, the same extras a product
        // push uses.
        started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals(104, started.getIntExtra("pid", 0));

        // A link without an id, or a view intent without a link, opens nothing.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("maisha://product")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        // One check covers both intents: if either had started an activity, the queue would not be
        // empty.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        // The presenter times the presses by the wall clock.
        FakeHomeView view = new FakeHomeView();
        HomePresenter presenter = new HomePresenter(mApp, view);
        // The first press returns false and shows the exit toast once.
        assertFalse(presenter.exitAppByDoubleKeyBack());
        assertEquals(1, view.exitToasts);
        // Sleeping the full two seconds puts the next press outside the window, so it counts as a
        // first press again and shows a second toast.
        Thread.sleep(2000);
        assertFalse(presenter.exitAppByDoubleKeyBack());
        assertEquals(2, view.exitToasts);
        // The third press follows at once, inside the window: it returns true, triggers one exit
        // and shows no further toast.
        assertTrue(presenter.exitAppByDoubleKeyBack());
        assertEquals(1, view.exits);
        assertEquals(2, view.exitToasts);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the real activity, a single back press shows the prompt and leaves the activity
        // running.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}

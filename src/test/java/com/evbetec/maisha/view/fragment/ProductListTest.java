/*
 * Exercises the home screen's product-list tabs under Robolectric against the test ApiServer:
 * paging and load-more, row rebinding, item clicks that open either a detail screen or a coupon
 * URL, tab rebuilding and its broadcast receivers, the error page with reload, and the rate prompt
 * driven by scrolling. setUp clears SettingManager's static preference caches and saves the
 * all-products sex, so MainActivity opens straight to its list. firstList() then builds
 * MainActivity and finds the first tab's fragment by the tag FragmentPagerAdapter gives it. Tests
 * wait on asynchronous loads with TestServer.await and fake scrolling through scroll(), which
 * calls the list's own scroll listener.
 */
package com.evbetec.maisha.view.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbetec.maisha.FixedAnswer;
import com.evbetec.maisha.MainThread;
import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.activity.MainActivity;
import com.evbetec.maisha.view.activity.ProductDetailActivity;
import com.evbetec.maisha.view.adapter.ui.ProductViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    private Application mApp;
    private ApiServer mServer;
    /**
     * Set only by firstList(), so every test calls that before touching mHome.
     */
    private MainActivity mHome;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.get();
        mApp = RuntimeEnvironment.getApplication();
        // SettingManager caches its preference files in statics, which outlive a test.
        ReflectionHelpers.setStaticField(SettingManager.class, "mPreferences", null);
        // Both statics are nulled so the saves below, and the app's reads, use this test's
        // application rather than one left from an earlier test.
        ReflectionHelpers.setStaticField(SettingManager.class, "mPrivatePre", null);
        // Sex chosen (all products), so no first-run dialog.
        SettingManager.saveSex(mApp, SettingManager.SEX_ALL);
    }

    /** The home's first tab (精选): all the server's products. */
    private View firstList() {
        mHome = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = mHome.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.productListPager + ":0");
        return fragment.getView();
    }

    private static int products(ListView list) {
        // The load-more footer is an adapter item too; for example 19 adapter items with one
        // footer give 18 products.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static void scroll(ListView list, int first, int visible, int total) {
        AbsListView.OnScrollListener listener = shadowOf(list).getOnScrollListener();
        // Calls the listener directly: first visible index, visible count, then total item count.
        listener.onScroll(list, first, visible, total);
        // The idle state after the scroll is what makes load-more and the rate prompt act on the
        // position just reported.
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void listLoadsPagesAndOpensItems() throws Exception {
        View page = firstList();
        final ListView list = page.findViewById(R.id.list_products);
        // The first page holds 18 products, and the first one is id 101.
        TestServer.await(() -> products(list) == 18);
        assertEquals(101, ((Product) list.getItemAtPosition(0)).getId());

        // Scrolled to the end: load more asks for the next id, which the server has no more for.
        scroll(list, 12, 7, 19);
        final TextView footer = shadowOf(list).getFooterViews().get(0).findViewById(R.id.load_more);
        final String noMore = mApp.getString(R.string.cube_views_load_more_loaded_no_more);
        TestServer.await(() -> noMore.equals(footer.getText().toString()));
        // The empty next page adds nothing, so the count stays at 18.
        assertEquals(18, products(list));

        // A row that showed 101, bound again to a product without a coupon, keeps none of 101's.
        ProductViewHolder holder = new ProductViewHolder();
        // Inflated against the list for layout params but not attached (false), so the list itself
        // is unchanged.
        View row = LayoutInflater.from(mHome).inflate(holder.getLayoutId(), list, false);
        holder.onCreateViewHolder(row);
        holder.onBindViewHolder(mHome, (Product) list.getItemAtPosition(0));
        Product plain = new Product();
        plain.setSite("淘宝");
        holder.onBindViewHolder(mHome, plain);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_subprice)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_update_time)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_desc).getVisibility());

        // 101 has a description: its detail opens.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // getNextStartedActivity removes the intent it returns, so each later call sees the next
        // started activity.
        Intent detail = shadowOf(mHome).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, ((Product) detail.getParcelableExtra(ProductDetailActivity.EXTRA_PRODUCT)).getId());

        // 102 (Tmall, H5 view type) has none: its coupon page opens through the trade SDK.
        Product second = (Product) list.getItemAtPosition(1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent coupon = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        assertEquals(second.getCoupon().getUrl(), coupon.getDataString());

        // 106 (other shop) and 108 (JD) have none: their coupons open.
        for (int position : new int[]{5, 7}) {
            // Positions 5 and 7 hold ids 106 and 108.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
            assertEquals(((Product) list.getItemAtPosition(position)).getCoupon().getUrl(),
                    shadowOf(mHome).getNextStartedActivity().getDataString());
        }

        // Polls until the server's commission items hold both ids; await lets those requests
        // arrive after the clicks return.
        TestServer.await(() -> mServer.getCommissionItems().contains("1530101")
                && mServer.getCommissionItems().contains("2530102"));
    }

    @Test
    public void tabViewRebuiltListensOnceForSex() throws Exception {
        firstList();
        final TabLayout tabs = mHome.findViewById(R.id.tab_layout);
        // Seven tabs; the receiver count below is checked against this number.
        TestServer.await(() -> tabs.getTabCount() == 7);
        // To the sixth tab and back: the first three tabs' views are rebuilt.
        ViewPager pager = mHome.findViewById(R.id.productListPager);
        final Fragment first = mHome.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.productListPager + ":0");
        pager.setCurrentItem(5, false);
        // The pager moves to the sixth tab, and its views are dropped after the move returns, so
        // the test polls instead of checking at once.
        TestServer.await(() -> first.getView() == null);
        pager.setCurrentItem(0, false);
        TestServer.await(() -> first.getView() != null);
        int receivers = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(mApp).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().hasAction(SexDialogFragment.ACTION_UPDATE_SEX_LIST)) {
                receivers++;
            }
        }
        // Each tab must register one receiver for the sex update; if the three rebuilt tabs each
        // registered again, the count would be 10.
        assertEquals("one a tab", 7, receivers);
    }

    @Test
    public void failedLoadShowsErrorPageThatReloads() throws Exception {
        View page;
        // The error page must appear while the FixedAnswer is open; it is closed before the
        // reload, which then expects the full 18 products.
        try (FixedAnswer down = new FixedAnswer("busy")) {
            // The final copy lets the lambda read the page while page stays usable after the
            // block.
            final View root = page = firstList();
            TestServer.await(() -> root.findViewWithTag("ErrorPage") != null);
        }
        final ListView list = page.findViewById(R.id.list_products);
        page.findViewById(R.id.btn_reload).performClick();
        // The click removes the error page at once, before the reloaded products arrive.
        assertNull(page.findViewWithTag("ErrorPage"));
        TestServer.await(() -> products(list) == 18);
    }

    @Test
    public void ratePromptFromScrollRuleAndItsChoices() throws Exception {
        // Second launch: the scroll rule must stay silent whatever the scrolling.
        SettingManager.saveLauncherCount(mApp, 2);
        ListView list = firstList().findViewById(R.id.list_products);
        final FragmentManager fm = mHome.getSupportFragmentManager();
        // Stops past the 30th item on the second launch: no prompt.
        scroll(list, 30, 5, 100);
        scroll(list, 30, 5, 100);
        // Flushes pending commits so a dialog shown by the scroll would be found by tag.
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("commentDialog"));

        // From the third launch on, the second stop past the 30th item shows it.
        SettingManager.saveLauncherCount(mApp, 3);
        // On the third launch the first stop past item 30 only counts; the second one shows the
        // prompt.
        scroll(list, 30, 5, 100);
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("commentDialog"));
        scroll(list, 30, 5, 100);
        fm.executePendingTransactions();
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag("commentDialog");
        assertTrue(dialog.getDialog().isShowing());
        MainThread.awaitShown(dialog.getDialog());

        // Refused: never again.
        dialog.getDialog().findViewById(R.id.btn_refuse).performClick();
        TestServer.await(() -> fm.findFragmentByTag("commentDialog") == null);
        // Refusing turns the prompt off for good, so two more stops past item 30 show nothing.
        assertFalse(SettingManager.isShowComment(mApp));
        scroll(list, 30, 5, 100);
        scroll(list, 30, 5, 100);
        fm.executePendingTransactions();
        assertNull(fm.findFragmentByTag("commentDialog"));

        // The home's comment handler: comment opens a market chooser.
        mHome.comment(null);
        fm.executePendingTransactions();
        dialog = (DialogFragment) fm.findFragmentByTag("commentDialog");
        MainThread.awaitShown(dialog.getDialog());
        dialog.getDialog().findViewById(R.id.btn_comment).performClick();
        // The comment button starts a chooser whose inner intent views the market URL.
        Intent chooser = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent market = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("market://details?id=com.evbetec.maisha", market.getDataString());
        MainThread.awaitPosted();
    }
}

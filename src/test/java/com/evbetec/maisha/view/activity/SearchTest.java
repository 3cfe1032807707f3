/*
 * Walks the search flow from the home screen. The search button hands SearchActivity the server's
 * hot tags, and a blank keyword does nothing. A typed keyword lists matching products and records
 * history, and cleaning the keyword brings back the tag panel. Tapping a tag searches it and
 * queues a tag.click log, and clearing history empties both the view and HistoryHelper. The whole
 * flow runs inside a MovingClock block.
 */
package com.evbetec.maisha.view.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evbetec.maisha.MainThread;
import com.evbetec.maisha.MovingClock;
import com.evbetec.maisha.R;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.model.entity.Tag;
import com.evbetec.maisha.service.LogService;
import com.evbetec.maisha.utils.HistoryHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Application mApp;
    private ApiServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.get();
        mApp = RuntimeEnvironment.getApplication();
        // SettingManager and HistoryHelper keep preferences in statics, which outlive a test.
        ReflectionHelpers.setStaticField(SettingManager.class, "mPreferences", null);
        ReflectionHelpers.setStaticField(SettingManager.class, "mPrivatePre", null);
        ReflectionHelpers.setStaticField(HistoryHelper.class, "mHistoryHelper", null);
        // Saving SEX_ALL keeps a sex choice left by another test from narrowing the results, so
        // the expected id lists hold.
        SettingManager.saveSex(mApp, SettingManager.SEX_ALL);
    }

    private static String productIds(SearchActivity search) {
        ListView list = search.findViewById(R.id.list_products);
        StringBuilder ids = new StringBuilder();
        // Footer rows are left out. A missing list yields an empty string instead of a crash, so a
        // wait on it simply keeps polling.
        for (int i = 0; list != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            ids.append(((Product) list.getItemAtPosition(i)).getId()).append(' ');
        }
        return ids.toString();
    }

    /**
     * Joins each child's text with a trailing space, reading every child as a TextView.
     */
    private static String texts(ViewGroup flow) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < flow.getChildCount(); i++) {
            texts.append(((TextView) flow.getChildAt(i)).getText()).append(' ');
        }
        return texts.toString();
    }

    @Test
    public void searchWithHotTagsAndHistory() throws Exception {
        try (MovingClock clock = new MovingClock()) {
            search();
        }
    }

    private void search() throws Exception {
        // The home's search button passes the server's hot tags (less the title entry).
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.searchImageButton).performClick();
        final Intent intent = shadowOf(home).getNextStartedActivity();
        // The hot tags fill the already started intent only once the server answers, so the test
        // waits on that extra before building SearchActivity from it.
        TestServer.await(() -> !intent.<Tag>getParcelableArrayListExtra(SearchActivity.EXTRA_HOT_TAGS).isEmpty());
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ViewGroup hotTags = search.findViewById(R.id.flow_hot_tags);
        ViewGroup history = search.findViewById(R.id.flow_history);
        EditText edit = search.findViewById(R.id.edit_search);
        assertEquals("面膜 保温杯 T恤 耳机 零食 绘本 洗面奶 收纳 ", texts(hotTags));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_history).getVisibility());

        // An empty keyword searches nothing.
        edit.setText("  ");
        search.findViewById(R.id.btn_search).performClick();
        // Any work posted by the click runs before the checks that nothing was added to the
        // container or the history.
        MainThread.awaitPosted();
        assertEquals(0, ((ViewGroup) search.findViewById(R.id.layout_container)).getChildCount());
        assertEquals("", texts(history));

        edit.setText("纯棉");
        search.findViewById(R.id.btn_search).performClick();
        // The keyword matches products 101, 103 and 117, and it becomes the only history entry.
        TestServer.await(() -> "101 103 117 ".equals(productIds(search)));
        assertEquals("纯棉 ", texts(history));
        assertEquals(View.GONE, search.findViewById(R.id.tv_no_history).getVisibility());

        // Cleaning the keyword shows the tags again; the user taps one once the list has settled.
        search.findViewById(R.id.imgbtn_clean_search).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.include_tags).getVisibility());
        final PtrFrameLayout ptr = search.findViewById(R.id.layout_refresh);
        TestServer.await(() -> !ptr.isRefreshing() && !ptr.isAutoRefresh());

        // A tag click searches it and logs tag.click.
        hotTags.getChildAt(0).performClick();
        assertEquals("面膜", edit.getText().toString());
        TestServer.await(() -> "104 ".equals(productIds(search)));
        // The tag keyword is the newer search, so it comes first in the history.
        assertEquals("面膜 纯棉 ", texts(history));
        Intent log;
        // Other service intents may be queued before the tag click, so the loop skips them until
        // it reaches logTagClick; an empty queue fails the test.
        do {
            log = shadowOf(mApp).getNextStartedService();
            assertNotNull(log);
        } while (!"logTagClick".equals(log.getAction()));
        // Robolectric only records started services without running them, so the log intent is run
        // by hand.
        Robolectric.buildService(LogService.class, log).create().startCommand(0, 1);
        TestServer.await(() -> mServer.getEvents().toString().contains("\"type\":\"tag.click\""));

        search.findViewById(R.id.btn_clear_history).performClick();
        assertEquals("", texts(history));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_history).getVisibility());
        assertEquals(0, HistoryHelper.getInstance(mApp).getSearchHistory().size());
        // Work posted by the clear runs before the test returns and the MovingClock is closed.
        MainThread.awaitPosted();
    }
}

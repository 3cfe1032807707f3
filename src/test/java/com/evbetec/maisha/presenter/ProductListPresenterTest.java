/*
 * Drives ProductListPresenter against the local server for a collection list and for search,
 * recording each view call as a string in mCalls. await waits for a given call and drops it along
 * with everything before it, so each check sees only what followed. One test covers paging:
 * refresh loads three items from the start, load more past the end adds none, and a new search
 * starts over. The other covers failures: an error page when nothing is shown, a toast while items
 * remain.
 */
package com.evbetec.maisha.presenter;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.evbetec.maisha.FixedAnswer;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.view.IProductListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProductListPresenterTest {

    private final List<String> mCalls = new ArrayList<>();
    /**
     * This is the adapter the presenter fills, fetched for each new presenter so the counts are of
     * that presenter's items.
     */
    private BaseAdapter mAdapter;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // SettingManager caches its preferences statically: the sex is this test's default (all)
        ReflectionHelpers.setStaticField(SettingManager.class, "mPrivatePre", null);
    }

    @Test
    public void refreshFromStartLoadMoreFromNextIdSearchByPage() throws Exception {
        // Collection id 2 gives three items on a refresh.
        ProductListPresenter list = presenter("CollectionProduct", 2);
        list.refresh();
        await("refreshed");
        assertEquals(3, mAdapter.getCount());
        list.loadMore();
        // Load more ends with completeLoad(false, false), and the count stays at three.
        await("loaded false false");
        assertEquals("the next id (end) gives nothing more", 3, mAdapter.getCount());
        list.refresh();
        await("refreshed");
        assertEquals("a refresh starts again at nextid 0", 3, mAdapter.getCount());

        ProductListPresenter search = presenter("SearchProduct", 0);
        // search only records the term and asks the view to auto-refresh; the test makes the
        // refresh call that loads the results.
        search.search("纯棉");
        assertEquals("autoRefresh", mCalls.remove(0));
        search.refresh();
        await("refreshed");
        assertEquals(3, mAdapter.getCount());
        search.loadMore();
        await("loaded false false");
        assertEquals("page 2 holds nothing more", 3, mAdapter.getCount());
        // The term "10" gives four results, which replace the three from the first term.
        search.search("10");
        search.refresh();
        await("refreshed");
        assertEquals("a new search starts at page 1", 4, mAdapter.getCount());
    }

    @Test
    public void failureShowsErrorPageWhenEmptyElseToast() throws Exception {
        ProductListPresenter list = presenter("CollectionProduct", 2);
        try (FixedAnswer down = new FixedAnswer("busy")) {
            // With no items loaded yet, a failed refresh shows the error page.
            list.refresh();
            await("errorPage");
        }
        list.refresh();
        await("refreshed");
        try (FixedAnswer down = new FixedAnswer("busy")) {
            list.refresh();
            // A failure while items are shown gives a toast instead and keeps them.
            await("errorToast");
            assertEquals("the shown items stay", 3, mAdapter.getCount());
            list.loadMore();
            await("loaded false true");
            // The toast came after completeLoad, since the wait above cleared every call up to and
            // including it.
            assertEquals("errorToast", mCalls.get(0));
            assertTrue(!list.isLoading() && !mCalls.contains("errorPage"));
        }
    }

    private ProductListPresenter presenter(String type, int collectionId) {
        // Each presenter gets a newly set-up plain Activity as its context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductListPresenter presenter = new ProductListPresenter(activity, new RecordingListView(), type, collectionId);
        mAdapter = presenter.getProductAdapter(activity);
        // Cleared so calls made while building this presenter do not satisfy the next await.
        mCalls.clear();
        return presenter;
    }

    /** Waits for the view call, then forgets the calls up to it. */
    private void await(final String call) throws Exception {
        TestServer.await(() -> mCalls.contains(call));
        // lastIndexOf clears through the latest matching call, so earlier duplicates of it go too.
        mCalls.subList(0, mCalls.lastIndexOf(call) + 1).clear();
    }

    /**
     * Only load, refresh, empty and error callbacks are recorded; the open methods do nothing.
     */
    private class RecordingListView implements IProductListView {
        @Override
        public void completeLoad(boolean isEmpty, boolean hasMore) {
            mCalls.add("loaded " + isEmpty + " " + hasMore);
        }

        @Override
        public void completeRefresh() {
            mCalls.add("refreshed");
        }

        @Override
        public void autoRefresh(int onStartTime) {
            mCalls.add("autoRefresh");
        }

        @Override
        public void showErrorPage() {
            mCalls.add("errorPage");
        }

        @Override
        public void showEmptyPage(boolean show) {
            mCalls.add("emptyPage");
        }

        @Override
        public void showErrorToast() {
            mCalls.add("errorToast");
        }

        @Override
        public void openWebAutoActivity(String itemLink) {
        }

        @Override
        public void openWebH5Activity(String itemLink) {
        }

        @Override
        public void openDetailActivity(Product data) {
        }
    }
}

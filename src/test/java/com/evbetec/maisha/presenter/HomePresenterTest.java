/*
 * Checks which tabs HomePresenter hands its view. The server's answer gives four tabs, and another
 * code or a non-JSON answer gives the built-in default list. An answer with no hot tags and no
 * tabs gives none. tabIds clears the view's tabs and asks the presenter to build them from an
 * empty list. It then waits until the view has them and returns their ids as a list string.
 */
package com.evbetec.maisha.presenter;

import com.evbetec.maisha.FakeHomeView;
import com.evbetec.maisha.FixedAnswer;
import com.evbetec.maisha.TestServer;
import com.evbetec.maisha.model.entity.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    /**
     * These are the ids of the built-in tabs, in the order the view receives them.
     */
    private static final String DEFAULT_TABS = "[0, 4, 2, 3, 6, 5, 7, 8, 10, 11, 12]";

    private final FakeHomeView mView = new FakeHomeView();

    @Test
    public void otherCodeOrFailureGivesBuiltInTabs() throws Exception {
        TestServer.get();
        HomePresenter presenter = new HomePresenter(RuntimeEnvironment.getApplication(), mView);
        assertEquals("[4, 2, 3, 6]", tabIds(presenter));
        try (FixedAnswer otherCode = new FixedAnswer("{\"code\":3,\"msg\":\"busy\"}")) {
            assertEquals(DEFAULT_TABS, tabIds(presenter));
        }
        try (FixedAnswer notJson = new FixedAnswer("busy")) {
            assertEquals(DEFAULT_TABS, tabIds(presenter));
        }
        // No hot tags and no tabs: the presenter asks for the tags first.
        try (FixedAnswer none = new FixedAnswer("{\"code\":0,\"data\":{\"count\":0,\"lists\":[]},\"tabs\":[]}")) {
            assertEquals("[]", tabIds(new HomePresenter(RuntimeEnvironment.getApplication(), mView)));
        }
    }

    private String tabIds(HomePresenter presenter) throws Exception {
        // Reset to null so the wait below ends only on this call's result.
        mView.tabs = null;
        presenter.initFragments(new ArrayList<Tab>());
        TestServer.await(() -> mView.tabs != null);
        List<Integer> ids = new ArrayList<>();
        // The ids keep the order the view received, so the comparison checks order as well as
        // content.
        for (Tab tab : mView.tabs) {
            ids.add(tab.getId());
        }
        return ids.toString();
    }
}

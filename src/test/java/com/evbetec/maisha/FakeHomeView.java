/*
 * A test double for IHomeView that stores the tabs passed to createFragments and counts calls to
 * exitApp and showExitToast; the other callbacks do nothing.
 */
package com.evbetec.maisha;

import com.evbetec.maisha.model.entity.Tab;
import com.evbetec.maisha.model.entity.Tag;
import com.evbetec.maisha.view.IHomeView;

import java.util.ArrayList;
import java.util.List;

/** Test helper: a home view that records what HomePresenter asks of it. */
public class FakeHomeView implements IHomeView {

    /**
     * volatile so that a test thread sees tabs set from another thread.
     */
    public volatile List<Tab> tabs;
    public int exits;
    public int exitToasts;

    @Override
    public void createFragments(List<Tab> tabs) {
        this.tabs = tabs;
    }

    @Override
    public void exitApp() {
        exits++;
    }

    @Override
    public void showExitToast() {
        exitToasts++;
    }

    @Override
    public void openSearchActivity(ArrayList<Tag> tags) {
    }

    @Override
    public void showErrorToast() {
    }

    @Override
    public void showSexDialog() {
    }
}

/*
 * View contract for the home screen: it builds fragments from a Tab list, exits, shows toasts and
 * a sex dialog, and opens search with a Tag list.
 */
package com.evbetec.maisha.view;

import com.evbetec.maisha.model.entity.Tab;
import com.evbetec.maisha.model.entity.Tag;

import java.util.ArrayList;
import java.util.List;

public interface IHomeView {

    void createFragments(List<Tab> tabs);

    void exitApp();

    void showExitToast();

    void openSearchActivity(ArrayList<Tag> tags);

    void showErrorToast();

    void showSexDialog();
}

/*
 * View contract for a paged product list: completeLoad reports whether the loaded page was empty
 * and whether more pages remain; refresh, error, empty-page and navigation calls follow.
 */
package com.evbetec.maisha.view;

import com.evbetec.maisha.model.entity.Product;

public interface IProductListView {

    void completeLoad(boolean isEmpty, boolean hasMore);

    void openWebAutoActivity(String itemLink);

    void openWebH5Activity(String itemLink);

    void openDetailActivity(Product data);

    void completeRefresh();

    void autoRefresh(int delay);

    void showErrorPage();

    void showEmptyPage(boolean show);

    void showErrorToast();
}

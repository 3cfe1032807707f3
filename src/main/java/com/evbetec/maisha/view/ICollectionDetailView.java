/*
 * View contract for a collection detail screen: it fills in Product info, its image and HTML
 * description, shows errors, ends a refresh, and opens other screens.
 */
package com.evbetec.maisha.view;

import com.evbetec.maisha.model.entity.Product;

public interface ICollectionDetailView {
    void setCollectionInfo(Product product);

    void showErrorPage();

    void showProductImage(String url);

    void createWebView(String descHtml);

    void openWebActivity(String url);

    void completeRefresh();

    void openDetailActivity(Product product);

    void showErrorToast();
}

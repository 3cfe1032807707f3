/*
 * Loads pages of products of one list type into a list behind an adapter and reports progress to
 * an IProductListView. The constructor fixes the type and builds one parameter map that every
 * refresh or load-more edits and stores back. Non-search types page by the server's next id, and
 * search pages by page number and keyword. getProductList routes each request to the ProductBiz
 * call for the type. RefreshCallback replaces the list and LoadMoreCallback appends to it, and
 * both store the next id and page id from the response.
 */
package com.evbetec.maisha.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.config.AppKey;
import com.evbetec.maisha.model.ProductBiz;
import com.evbetec.maisha.model.callback.NetworkCallback;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.model.entity.ProductListBean;
import com.evbetec.maisha.model.strategy.Site;
import com.evbetec.maisha.network.ParametersManager;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.view.IProductListView;
import com.evbetec.maisha.view.adapter.BaseArrayAdapter;
import com.evbetec.maisha.view.adapter.ui.ProductViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductListPresenter {

    /**
     * Items asked for per request, sent as count.
     */
    private static final int PAGE_SIZE = 20;

    private BaseArrayAdapter<Product, ProductViewHolder> mAdapter;
    private List<Product> mProductList;
    private IProductListView mProductListView;
    private ProductBiz mProductBiz;
    private Context mContext;
    /**
     * List type, which picks both the parameter builder and the ProductBiz endpoint in
     * getProductList.
     */
    private String mType;
    private int mCollectionId;
    /**
     * Cursor from the last response, sent as nextid when non-search lists load more.
     */
    private long mNextId;
    private String mKeyword;
    /**
     * Page number for search paging; starts at 1 and is overwritten by each response's page id.
     */
    private int mPage = 1;
    /**
     * Shared across requests; each builder edits this map and stores the result back here.
     */
    private Map<String, Object> mParameters;
    private ParametersManager mParamManager;
    /**
     * Set when loadMore starts and cleared on every LoadMoreCallback path; refresh never changes
     * it.
     */
    private boolean mIsLoading;

    public ProductListPresenter(Context context, IProductListView productListView,
                                String type, int collectionId) {
        mContext = context.getApplicationContext();
        mType = type;
        mCollectionId = collectionId;
        mProductList = new ArrayList<>();
        mProductListView = productListView;
        mProductBiz = new ProductBiz();
        mParameters = initParameters(PAGE_SIZE);
        mParamManager = ParametersManager.getInstance(context);
    }

    /**
     * Replaces any earlier adapter, and the callbacks, search and clearProductList all use the one
     * made here. Each row gets a new ProductViewHolder.
     */
    public BaseArrayAdapter<Product, ProductViewHolder> getProductAdapter(Activity activity) {
        mAdapter = new BaseArrayAdapter<>(activity,
                new BaseArrayAdapter.OnCreateViewHolderListener() {
                    @Override
                    public Object onCreateViewHolder() {
                        return new ProductViewHolder();
                    }
                }, mProductList);

        return mAdapter;
    }

    /**
     * Starts with count only, and adds collectionid only for the CollectionProduct type. Paging,
     * sex and keyword entries are set later by the request builders.
     */
    private Map<String, Object> initParameters(int pageSize) {
        SettingManager.getSex(mContext);

        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("count", pageSize);

        if ("CollectionProduct".equals(mType)) {
            parameters.put("collectionid", mCollectionId);
        }

        return parameters;
    }

    private Map<String, Object> getRefreshParams() {
        // A refresh restarts from the first page by setting nextid to 0, with the current sex
        // setting. If the map is empty, the edit is skipped and the map is sent unchanged.
        if (mParameters != null && !mParameters.isEmpty()) {
            String sex = SettingManager.getSex(mContext);
            mParameters = mParamManager.editParameters(mParameters, new String[]{"nextid", "sex"},
                                                       new Object[]{0, sex});
        }

        // Runs even when the edit was skipped, so an empty map still goes through
        // ParametersManager.
        ParametersManager.getInstance(mContext).initParameters(mParameters);
        return mParameters;
    }

    /**
     * Used by refresh for search lists; the keyword is the one search stored, with spaces already
     * encoded.
     */
    private Map<String, Object> getSearchParams(String searchWord) {
        if (mParameters != null && !mParameters.isEmpty()) {
            String sex = SettingManager.getSex(mContext);
            // A new search always restarts at page 1 with PAGE_SIZE items. It
            // sends the current keyword and sex setting.
            mParameters = mParamManager.editParameters(mParameters,
                    new String[]{"count", "page", "keyword", "sex", "appkey"},
                    new Object[]{PAGE_SIZE, 1, searchWord, sex, AppKey.TAOBAO.appKey});
        }

        ParametersManager.getInstance(mContext).initParameters(mParameters);
        return mParameters;
    }

    public void refresh() {
        Map<String, Object> parameters;
        if ("SearchProduct".equals(mType)) {
            parameters = getSearchParams(mKeyword);
        } else {
            parameters = getRefreshParams();
        }
        getProductList(mType, parameters, new RefreshCallback());
    }

    /**
     * Non-search load more: count stays as the constructor set it, and nextid becomes the cursor
     * from the last response.
     */
    private Map<String, Object> getLoadParams(long nextId) {
        if (mParameters != null && !mParameters.isEmpty()) {
            String sex = SettingManager.getSex(mContext);
            mParameters = mParamManager.editParameters(mParameters,
                    new String[]{"nextid", "sex"}, new Object[]{nextId, sex});
        }

        ParametersManager.getInstance(mContext).initParameters(mParameters);
        return mParameters;
    }

    /**
     * Search load more sends the page id from the last response as page. Unlike getSearchParams,
     * it sets neither keyword nor sex.
     */
    private Map<String, Object> getSearchLoadParams(int page) {
        if (mParameters != null && !mParameters.isEmpty()) {
            mParameters = mParamManager.editParameters(mParameters,
                    new String[]{"count", "page", "appkey"},
                    new Object[]{PAGE_SIZE, page, AppKey.TAOBAO.appKey});
        }

        ParametersManager.getInstance(mContext).initParameters(mParameters);
        return mParameters;
    }

    /**
     * The flag is raised before the request so isLoading reports true until LoadMoreCallback
     * clears it.
     */
    public void loadMore() {
        mIsLoading = true;
        Map<String, Object> parameters;
        if ("SearchProduct".endsWith(mType)) {
            parameters = getSearchLoadParams(mPage);
        } else {
            parameters = getLoadParams(mNextId);
        }
        getProductList(mType, parameters, new LoadMoreCallback());
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * getDiscountsProducts and CollectionProduct use the same endpoint and differ only by the
     * collectionid entry. A type not listed here sends no request, so no callback runs.
     */
    private void getProductList(String type, Map<String, Object> parameters,
                                                 NetworkCallback<ProductListBean> callback) {
        switch (type) {
            case "getDiscountsProducts":
                mProductBiz.getProductList(parameters, callback);
                break;

            case "getProductsOfNine":
                mProductBiz.getDiscountProductList(parameters, callback);
                break;

            case "getHotProducts":
                mProductBiz.getHotProductList(parameters, callback);
                break;

            case "CollectionProduct":
                mProductBiz.getProductList(parameters, callback);
                break;

            case "SearchProduct":
                mProductBiz.getSearchProductList(parameters, callback);
                break;
        }
    }

    /**
     * Spaces become %20 before the keyword is stored, so "red shoes" is stored as "red%20shoes".
     * Items are cleared only when an adapter exists and holds items. The view is then asked to
     * auto-refresh with 10.
     */
    public void search(String keyword) {
        mKeyword = keyword.replace(" ", "%20");
        if (mAdapter != null && !mAdapter.isEmpty()) {
            mAdapter.clear();
            mProductList.clear();
            mAdapter.notifyDataSetChanged();
        }

        mProductListView.autoRefresh(10);
    }

    /**
     * Positions outside the list are ignored. Each valid click first calls applyForHighCommission
     * with the site's product id. A product with a non-empty description opens the detail screen,
     * and any other product goes to its site's coupon view.
     */
    public void onProductItemClick(View view, int position) {
        if (position >= 0 && !mProductList.isEmpty() && position < mProductList.size()) {
            Product product = mProductList.get(position);
            if (product != null) {
                mProductBiz.applyForHighCommission(product.getSiteProductId());
                if (product.getDesc() != null && !product.getDesc().equals("")) {
                    mProductListView.openDetailActivity(product);
                } else {
                    Site site = Site.builder(product.getSiteId());
                    site.openCouponView(mProductListView, product);
                }
            }
        }
    }

    /**
     * Needs an adapter set by getProductAdapter or setProductStateData first.
     */
    public void clearProductList() {
        mProductList.clear();
        mAdapter.notifyDataSetChanged();
    }

    public long getNextId() {
        return mNextId;
    }

    /**
     * Restores saved state by swapping in the given list, adapter and cursor, so later loads
     * append to the given list.
     */
    public void setProductStateData(ArrayList productList, BaseArrayAdapter adapter, long nextId) {
        mProductList = productList;
        mAdapter = adapter;
        mNextId = nextId;
    }

    public void cancelRequest() {
        mProductBiz.cancel();
    }

    /**
     * On success the list and adapter are cleared before the response is checked, so a null
     * response leaves the list empty without showing the empty page. completeLoad gets false and
     * true, the same values LoadMoreCallback sends for a non-empty list that has more.
     */
    private class RefreshCallback implements NetworkCallback<ProductListBean> {
        @Override
        public void onSuccess(ProductListBean productListBean) {
            LogCat.d("retrofit", "onSuccess");

            mProductList.clear();
            mAdapter.clear();

            mProductListView.completeLoad(false, true);

            if (productListBean != null) {
                List<Product> productList = productListBean.getProducts();

                if (productList == null || productList.isEmpty()) {
                    mProductListView.showEmptyPage(true);
                } else {
                    mProductList.addAll(productList);
                }

                // Cursor and page are stored even when the page came back empty.
                mNextId = productListBean.getNextid();
                mPage = productListBean.getPageId();

                mAdapter.notifyDataSetChanged();
            }

            mProductListView.completeRefresh();

        }

        /**
         * The current items are kept. The error page shows only when the adapter has none, and
         * otherwise a toast shows.
         */
        @Override
        public void onError(String msg) {
            LogCat.d("retrofit", msg);

            mProductListView.completeRefresh();

            if (mAdapter.isEmpty()) {
                mProductListView.showErrorPage();
            } else {
                mProductListView.showErrorToast();
            }
        }
    }

    /**
     * isEmpty records whether anything was shown before this page is added. For example, 20 shown
     * items and a response with 0 products give completeLoad(false, false), while a null response
     * gives completeLoad(isEmpty, true).
     */
    private class LoadMoreCallback implements NetworkCallback<ProductListBean> {
        @Override
        public void onSuccess(ProductListBean productListBean) {
            boolean isEmpty;
            if (mAdapter == null || mAdapter.isEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }

            if (productListBean == null) {
                mProductListView.completeLoad(isEmpty, true);
                mIsLoading = false;
            } else {
                List<Product> productList = productListBean.getProducts();
                if (productList != null && !productList.isEmpty() && mProductList != null) {
                    mProductList.addAll(productList);
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                productListBean.getCount();
                mNextId = productListBean.getNextid();
                mPage = productListBean.getPageId();

                boolean hasMore = true;
                // hasMore turns false only on a missing or empty product list, not on a short
                // page, so 5 items when 20 were asked still reports more.
                if (mAdapter != null && (productList == null || productList.isEmpty())) {
                    hasMore = false;
                }
                LogCat.d("fragment", "isEmpty: " + isEmpty + ", hasMore: " + hasMore);
                mProductListView.completeLoad(isEmpty, hasMore);
                mIsLoading = false;
            }
        }

        @Override
        public void onError(String msg) {
            // Reports more pages, and whether items are already shown.
            mProductListView.completeLoad(mAdapter == null || mAdapter.isEmpty(), true);
            mProductListView.showErrorToast();
            mIsLoading = false;
        }
    }
}

/*
 * Loads a collection's detail through ProductBiz and feeds it to an ICollectionDetailView.
 * getAdapter must run before getCollectionDetail, because it creates the product list and adapter
 * that the network callback fills and refreshes. On success, the view receives the first image,
 * the collection info and the description wrapped in an HTML page, and the product list is
 * replaced. On error, the view shows a full error page if the passed product has no title, or only
 * a toast if it has one.
 */
package com.evbetec.maisha.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.evbetec.maisha.model.ProductBiz;
import com.evbetec.maisha.model.callback.NetworkCallback;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.network.ParametersManager;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.view.ICollectionDetailView;
import com.evbetec.maisha.view.adapter.BaseArrayAdapter;
import com.evbetec.maisha.view.adapter.ui.CollectionProductViewHolder;
import com.evbetec.maisha.view.adapter.ui.ProductViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionDetailPresenter {

    private ICollectionDetailView mDetailView;
    private BaseArrayAdapter<Product, ProductViewHolder> mAdapter;
    private List<Product> mProducts;
    private ProductBiz mProductBiz;
    private Context mContext;

    public CollectionDetailPresenter(Context context, ICollectionDetailView detailView) {
        mContext = context.getApplicationContext();
        mDetailView = detailView;
        mProductBiz = new ProductBiz();
    }

    public BaseArrayAdapter<Product, ProductViewHolder> getAdapter(Activity activity) {
        // Each call creates a new list and a new adapter, replacing any earlier ones.
        mProducts = new ArrayList<>();
        mAdapter = new BaseArrayAdapter<Product, ProductViewHolder>(activity,
                new BaseArrayAdapter.OnCreateViewHolderListener() {
                    @Override
                    public Object onCreateViewHolder() {
                        return new CollectionProductViewHolder();
                    }
                }, mProducts
        );
        return mAdapter;
    }

    public void setCollectionDetail(Product detail) {
        if (detail != null) {
            List<String> images = detail.getImages();
            if (images != null && !images.isEmpty()) {
                mDetailView.showProductImage(images.get(0));
            }

            // A null description becomes an empty body. The wrapped HTML is written back onto the
            // detail object, so later calls to getDescHtml, such as the one passed to
            // createWebView, return the full page.
            String desc = detail.getDescHtml();
            desc = desc == null ? "" : desc;
            detail.setDescHtml(getHtmlData(desc));

            mDetailView.setCollectionInfo(detail);
        }
    }

    public void getCollectionDetail(final Product product, String source) {
        int id = product.getId();
        // init request params
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("source", source);
        ParametersManager.getInstance(mContext).initParameters(parameters);
        // create request
        mProductBiz.getCollectionDetail(id, parameters, new NetworkCallback<Product>() {
            @Override
            public void onSuccess(Product detail) {
                if (detail != null) {
                    setCollectionDetail(detail);

                    List<Product> products = detail.getProducts();
                    // The old items are cleared only when new products arrive; a null or empty
                    // list leaves the previous items in place.
                    if (products != null && !products.isEmpty()) {
                        clearList();
                        mProducts.addAll(products);
                    }

                    mDetailView.createWebView(detail.getDescHtml());
                }

                // Runs even when detail is null, so the adapter refreshes and the refresh
                // indicator stops in every success case.
                mAdapter.notifyDataSetChanged();
                mDetailView.completeRefresh();
            }

            @Override
            public void onError(String msg) {
                mDetailView.completeRefresh();
                // A null or empty title brings up the error page; any other title gets only a
                // toast.
                if (product.getTitle() == null || product.getTitle().isEmpty()) {
                    mDetailView.showErrorPage();
                } else {
                    mDetailView.showErrorToast();
                }
                LogCat.d("error", "网络错误：" + msg);
            }
        });
    }

    public void onProductItemClick(int position) {
        // Positions are offset by one: position 0 is ignored, and position n opens mProducts[n-1].
        // Example: a click at 3 opens the third product.
        if (position > 0 && mProducts != null && !mProducts.isEmpty()) {
            mDetailView.openDetailActivity(mProducts.get(position - 1));
        }
    }

    public Product getCollectionById(int id) {
        return mProductBiz.getProductById(id);
    }

    /**
     * Wraps the body in a page with a device-width viewport, zoom disabled, and images capped at
     * 100% width, so wide images fit the web view.
     */
    private String getHtmlData(String bodyHtml) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHtml + "</body></html>";
    }

    public boolean productsIsEmpty() {
        if (mProducts == null || mProducts.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 清空数据
     */
    public void clearList() {
        if (mProducts != null) {
            mProducts.clear();
        }
    }

    public void cancelRequest() {
        mProductBiz.cancel();
    }
}

/*
 * Shows one collected product: a header with its image, site, update time, title, tip and
 * description, plus an HTML description in a WebView, followed by a pull-to-refresh list of
 * products. The fragment serves as ICollectionDetailView for CollectionDetailPresenter: it asks
 * the presenter for the detail, and the presenter answers through the view methods at the bottom
 * (createWebView, setCollectionInfo, showProductImage, completeRefresh, showErrorPage and the
 * rest). The product comes from the arguments or, for a push, from a presenter lookup by id.
 * initViews has to run before initVariables, which attaches the header and adapter to the list
 * that initViews finds.
 */
package com.evbetec.maisha.view.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evbetec.maisha.R;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.presenter.CollectionDetailPresenter;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ShareUtils;
import com.evbetec.maisha.utils.ToastUtils;
import com.evbetec.maisha.view.ICollectionDetailView;
import com.evbetec.maisha.view.activity.ProductDetailActivity;
import com.evbetec.maisha.view.activity.WebActivity;
import com.evbetec.maisha.view.adapter.BaseArrayAdapter;
import com.evbetec.maisha.view.adapter.ui.ProductViewHolder;
import com.evbetec.maisha.view.ui.LmImageView;
import com.evbetec.maisha.view.ui.MaterialHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CollectionDetailFragment extends BaseFragment implements ICollectionDetailView {
    @BindView(R.id.imgbtn_back)
    ImageButton mBackImgBtn;
    @BindView(R.id.imgbtn_top_share)
    ImageButton mTopShareImgBtn;
    @BindView(R.id.btn_bottom_share)
    Button mBottomShareBtn;
    /**
     * Not bound like the fields above: this layout and the list below live inside
     * mRefreshListStub, exist only after initViews inflates it, and are looked up there by id.
     */
    PtrFrameLayout mRefreshLayout;
    ListView mProductListView;
    @BindView(R.id.stub_refresh_list)
    ViewStub mRefreshListStub;

    private static final String BUNDLE_COLLECTION_PRODUCT = "collectionProduct";
    /**
     * Values of the activity intent's "type" extra, read in initVariables. A missing extra counts
     * as TYPE_APP, and any other value leaves mProduct null, after which initData requests
     * nothing.
     */
    private static final int TYPE_APP = 0;
    private static final int TYPE_PUSH = 2;
    private View mRootView;
    private Product mProduct; // 收藏单品
    private LmImageView mProductImg;
    private TextView mSiteTv;
    private TextView mUpdateTimeTv;
    private TextView mTitleTv;
    private TextView mTipTv;
    private TextView mDescTv;
    private WebView mDescWebView;
    private View mHeaderView;
    private CollectionDetailPresenter mDetailPresenter;

    /**
     * Stores the product in the arguments under BUNDLE_COLLECTION_PRODUCT; initVariables reads it
     * back only when the intent type is TYPE_APP.
     */
    public static CollectionDetailFragment getInstance(Product product) {
        Bundle bd = new Bundle();
        bd.putParcelable(BUNDLE_COLLECTION_PRODUCT, product);
        CollectionDetailFragment collectionDetailFragment = new CollectionDetailFragment();
        collectionDetailFragment.setArguments(bd);
        return collectionDetailFragment;
    }

    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_collection_product_detail, container, false);
        return mRootView;
    }

    /**
     * The pending request is cancelled before the views are torn down. The WebView exists only if
     * createWebView ran, so the WebView and header cleanup happens only then; the presenter's list
     * is cleared last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDetailPresenter.cancelRequest();
        if (mDescWebView != null) {
            mDescWebView.removeAllViews();
            mDescWebView.destroy();
            mDescWebView = null;
            ((ViewGroup) mHeaderView).removeAllViews();
            mHeaderView = null;
        }
        mDetailPresenter.clearList();
    }

    @Override
    public void initViews(View v) {
        // A ViewStub can be inflated only once, and its views do not exist before that, so this
        // call must come before the two lookups. The header is built here rather than in
        // initVariables because initVariables attaches it to the list.
        mRefreshListStub.inflate();
        mRefreshLayout = (PtrFrameLayout) v.findViewById(R.id.layout_refresh);
        mProductListView = (ListView) v.findViewById(R.id.list_products);

        // The same MaterialHeader serves as the visible header and as the UI handler.
        MaterialHeader header = new MaterialHeader(getActivity());
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.addPtrUIHandler(header);

        // 拼装头部
        mHeaderView = initHeaderViews();
    }

    @Override
    public void initVariables() {
        mDetailPresenter = new CollectionDetailPresenter(getActivity(), this);
        int type = getActivity().getIntent().getIntExtra("type", TYPE_APP);
        if (type == TYPE_APP) {
            mProduct = getArguments().getParcelable(BUNDLE_COLLECTION_PRODUCT);
        } else if (type == TYPE_PUSH) {
            mProduct = getPushCollection();
        }

        BaseArrayAdapter<Product, ProductViewHolder> adapter = mDetailPresenter.getAdapter(getActivity());
        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set. It also takes list position 0, so the first
        // product reaches onItemClick as position 1.
        mProductListView.addHeaderView(mHeaderView);
        mProductListView.setAdapter(adapter);
    }

    /**
     * 拼装头部View
     */
    private View initHeaderViews() {
        // Inflated with no parent, so the list supplies its layout params. createWebView casts the
        // result to LinearLayout, so the layout's root has to be one.
        View v = getActivity().getLayoutInflater().inflate(R.layout.include_collection_product_detail_header, null);
        mProductImg = (LmImageView) v.findViewById(R.id.img_goods_header);
        mSiteTv = (TextView) v.findViewById(R.id.tv_site);
        mUpdateTimeTv = (TextView) v.findViewById(R.id.tv_update_time);
        mTitleTv = (TextView) v.findViewById(R.id.tv_title);
        mTipTv = (TextView) v.findViewById(R.id.tv_tip);
        mDescTv = (TextView) v.findViewById(R.id.tv_desc);
        return v;
    }

    /**
     * 获取手机分辨率(高)
     */
    private int getWindowHeight() {
        // getSize fills the point with the display size in pixels; only y is used, by the scroll
        // listener's bottom test.
        Point p = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(p);
        return p.y;
    }

    /**
     * 获取手机分辨率(宽)
     */
    public int getWindowWidth() {
        Point p = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(p);
        return p.x;
    }

    /**
     * 获取手机状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the system defines no such dimen, and the height then stays
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void initEven() {
        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Only mProductListView is tested, so a pull starts a refresh only when the list
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mProductListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refetches the detail with the product's utm source; the indicator keeps showing
                // until completeRefresh calls refreshComplete.
                mDetailPresenter.getCollectionDetail(mProduct, mProduct.getUtmSource());
            }
        });

        mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDetailPresenter.onProductItemClick(position);
            }
        });


        mProductListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // True while the share button is raised, so the next touch scroll or fling lowers it
            // exactly once.
            boolean isScrollBottom;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    // The list counts as at its end only when the last row is visible and the last
                    // child's bottom equals the display height exactly. With a height of 1920, a
                    // bottom at 1920 raises the button, while a bottom at 1800 does not.
                    case SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                            View lastVisibleItemView = mProductListView.getChildAt(mProductListView.getChildCount() - 1);
                            if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == getWindowHeight()) {
                                LogCat.d("retrofit", "bottom: " + lastVisibleItemView.getBottom() + ", windowHeight: " + getWindowHeight());
                                // With no products the button is never raised, so the next scroll
                                // has nothing to lower.
                                if (!mDetailPresenter.productsIsEmpty()) {
                                    isScrollBottom = true;
                                    // A negative translationY lifts the button by the dimen's
                                    // pixel value over 250 ms, overshooting before it settles.
                                    mBottomShareBtn.animate().translationY(-getResources().getDimension(R.dimen.bottom_share_btn_translateY)).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
                                }
                            }
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                    case SCROLL_STATE_FLING:
                        if (isScrollBottom) {
                            isScrollBottom = false;
                            LogCat.d("fragment", "translationY: " + mBottomShareBtn.getTranslationY());
                            mBottomShareBtn.animate().translationY(0).setDuration(250).setInterpolator(new OvershootInterpolator()).start();
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Parallax on the header image. The header's top goes negative as it scrolls off,
                // and scrolling the image content by half that value moves the picture at half
                // speed: a top of −200 gives scrollTo(0, −100), so the picture sits only 100
                // pixels higher.
                mProductImg.scrollTo(0, mHeaderView.getTop() / 2);
                LogCat.d("detail", "scrollY: " + mHeaderView.getScrollY() + "top: " + mHeaderView.getTop());
            }
        });
    }

    @OnClick(R.id.imgbtn_back)
    protected void finish() {
        getActivity().finish();
    }

    @OnClick({R.id.imgbtn_top_share, R.id.btn_bottom_share})
    protected void doShare() {
        // Bound to both the top and the bottom share button; with no product, no dialog is shown.
        if (mProduct != null) {
            ShareDialogFragment dialogFragment = ShareDialogFragment.getInstance(ShareUtils.TYPE_COLLECTION, mProduct);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "shareDialog");
        }
    }

    /**
     * Forwards the position to the presenter, just as the list's item click listener does, header
     * row included.
     */
    protected void onProductItemClick(int position) {
        mDetailPresenter.onProductItemClick(position);
    }

    @Override
    public void initData() {
        // Hands the product already held to the presenter, then asks for fresh detail; with no
        // product nothing is requested.
        if (mProduct != null) {
            mDetailPresenter.setCollectionDetail(mProduct);
            mDetailPresenter.getCollectionDetail(mProduct, mProduct.getUtmSource());
        }
    }

    /**
     * 获取推送收藏
     */
    private Product getPushCollection() {
        // A missing pid extra becomes 0; whatever the presenter returns for that id becomes
        // mProduct.
        int productId = getActivity().getIntent().getIntExtra("pid", 0);
        return mDetailPresenter.getCollectionById(productId);
    }

    // =============================ICollectionDetailView===================================
    @Override
    public void createWebView(String descHtml) {
        // 刷新时复用已有的 WebView，不再重复添加
        if (mDescWebView != null) {
            mDescWebView.loadData(descHtml, "text/html; charset=utf-8", "utf-8");
            return;
        }
        // Built only on the first call; later calls take the early return above. The application
        // context keeps the WebView from referring to the activity.
        mDescWebView = new WebView(getActivity().getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginLeft = (int) getResources().getDimension(R.dimen.webview_margin_left);
        int marginRight = (int) getResources().getDimension(R.dimen.webview_margin_left);
        int marginTop = (int) getResources().getDimension(R.dimen.webview_margin_top);
        params.setMargins(marginLeft, marginTop, marginRight, 0);
        mDescWebView.setLayoutParams(params);
        // The WebView and its children never take focus, so focus stays with the list.
        mDescWebView.setDescendantFocusability(WebView.FOCUS_BLOCK_DESCENDANTS);
        mDescWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mDescWebView.getSettings().setJavaScriptEnabled(true);
        mDescWebView.getSettings().setUseWideViewPort(true);
        mDescWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // LOAD_CACHE_ELSE_NETWORK serves cached content even when it has expired and goes to the
        // network only on a cache miss.
        mDescWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mDescWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped in the description opens in WebActivity, titled with the site
                // text. Returning true keeps this WebView showing the description.
                Intent intent = new Intent(getActivity().getApplicationContext(), WebActivity.class);
                intent.putExtra(WebActivity.EXTRA_URL, url);
                intent.putExtra(WebActivity.EXTRA_TITLE, mSiteTv.getText().toString());
                startActivity(intent);
                return true;
            }
        });
        // TEXT_AUTOSIZING exists only from KitKat on, so older versions fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDescWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mDescWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        ((LinearLayout) mHeaderView).addView(mDescWebView);
        // The WebView is appended to the header, below the views from initHeaderViews, and
        // loadData takes the HTML string itself rather than a URL.
        mDescWebView.loadData(descHtml, "text/html; charset=utf-8", "utf-8");
    }

    @Override
    public void setCollectionInfo(Product collection) {
        // Replacing mProduct means later refreshes, retries and shares use the product the
        // presenter last reported.
        mProduct = collection;
        mSiteTv.setText(collection.getSite());
        mTipTv.setText(collection.getTip());
        mDescTv.setText(collection.getDesc());
        mUpdateTimeTv.setText(collection.getUpdatedAt());
        mTitleTv.setText(collection.getTitle());
    }

    @Override
    public void completeRefresh() {
        // mRefreshLayout is set only in initViews, so a call before then does nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void openDetailActivity(Product product) {
        Intent i = new Intent(getActivity(), ProductDetailActivity.class);
        i.putExtra(ProductDetailActivity.EXTRA_PRODUCT, product);
        startActivity(i);
    }

    @Override
    public void showProductImage(String imgUrl) {
        // A callback arriving after the fragment is detached is skipped, since getActivity is null
        // or isAdded is false then.
        if (getActivity() != null && isAdded()) {
            mProductImg.setImageUrl(this, imgUrl);
        }
    }

    @Override
    public void showErrorToast() {
        if (getActivity() != null) {
            ToastUtils.showTextView(getActivity(), R.string.network_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showErrorPage() {
        if (getActivity() != null) {
            LogCat.d("tags", "showErrorPage()");
            // The cast requires the root of fragment_collection_product_detail to be a ViewGroup;
            // the error page is added on top of the existing content.
            final ViewGroup viewGroup = (ViewGroup) mRootView;
            final View errorPage = getActivity().getLayoutInflater().inflate(R.layout.layout_error, viewGroup, false);
            errorPage.setTag("ErrorPage");
            viewGroup.addView(errorPage);

            Button reloadBtn = (Button) errorPage.findViewById(R.id.btn_reload);
            // Tapping either the reload button or anywhere on the error page removes the page and
            // requests the detail again for the current mProduct.
            reloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewGroup.removeView(errorPage);
                    mDetailPresenter.getCollectionDetail(mProduct, mProduct.getUtmSource());
                }
            });
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewGroup.removeView(view);
                    mDetailPresenter.getCollectionDetail(mProduct, mProduct.getUtmSource());
                }
            });
        }

    }

    @Override
    public void openWebActivity(String url) {
        // Unlike the description links, this page is opened without a title extra.
        Intent i = new Intent(getActivity(), WebActivity.class);
        i.putExtra(WebActivity.EXTRA_URL, url);
        i.putExtra(WebActivity.EXTRA_TYPE, 0);
        startActivity(i);
    }
}

/*
 * Shows a pull-to-refresh, load-more product list whose kind is set by one of the TYPE_ strings in
 * the arguments. ProductListPresenter does the fetching and answers through the IProductListView
 * methods. A pull-down calls presenter.refresh, reaching the footer calls loadMore, and the
 * presenter replies with completeRefresh, completeLoad, the error and empty pages, or the open
 * methods. The adapter and mNextId live in fields that outlive the view, so when the view is
 * rebuilt initVariables hands them to a new presenter instead of starting over. A floating refresh
 * button follows scroll position and finger direction, and deep scrolling can arm a comment
 * dialog.
 */
package com.evbetec.maisha.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTouch;

import com.evbetec.maisha.R;
import com.evbetec.maisha.app.SettingManager;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.presenter.ProductListPresenter;
import com.evbetec.maisha.service.LogService;
import com.evbetec.maisha.utils.AlibabaUtils;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ToastUtils;
import com.evbetec.maisha.view.IProductListView;
import com.evbetec.maisha.view.activity.ProductDetailActivity;
import com.evbetec.maisha.view.adapter.BaseArrayAdapter;
import com.evbetec.maisha.view.adapter.ui.ProductViewHolder;
import com.evbetec.maisha.view.ui.MaterialHeader;
import com.evbetec.maisha.view.ui.MaterialLoadMoreFooterView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class ProductListFragment extends BaseFragment implements IProductListView {
    private static final String TAG = "ProductListFragment";

    /**
     * Each type key is stored in the arguments and handed unchanged to ProductListPresenter.
     */
    public static final String TYPE_HOT_PRODUCTS = "getHotProducts";
    public static final String TYPE_DISCOUNTS_PRODUCTS = "getDiscountsProducts";
    public static final String TYPE_NINE_PRODUCTS = "getProductsOfNine";
    public static final String TYPE_COLLECTION_PRODUCTS = "CollectionProduct";
    public static final String TYPE_SEARCH_PRODUCTS = "SearchProduct";

    private static final String BUNDLE_PRODUCT_TYPE = "com.evbetec.maisha.view.fragment.productType";
    private static final String BUNDLE_COLLECTION_ID = "com.evbetec.maisha.view.fragment.collectionId";
    private static final String BUNDLE_IS_AUTO_REFRESH = "com.evbetec.maisha.view.fragment.isAutoRefresh";
    @BindView(R.id.layout_load_more)
    LoadMoreListViewContainer mLoadMoreContainer;
    /**
     * Made by the presenter in the first initVariables and kept when the view is rebuilt, so
     * loaded rows survive. onAttach and onPause read whether it is empty to set mIsFirstLoad.
     */
    BaseArrayAdapter<Product, ProductViewHolder> mAdapter;
    @BindView(R.id.layout_refresh)
    PtrFrameLayout mRefreshLayout;
    @BindView(R.id.imgbtn_refresh)
    ImageButton mRefreshImgBtn;
    @BindView(R.id.list_products)
    ListView mProductListView;

    /**
     * True once the first visible row is past position 0. onTouch may show the refresh button only
     * while this holds.
     */
    private boolean mCanShowRefreshBtn;
    private UpdateSexListReceiver mSexListReceiver;
    private ProductListPresenter mListPresenter;
    private boolean mIsAutoRefresh = true;
    /**
     * True while no products are held. initData auto-refreshes only then, so coming back to a
     * filled list does not reload it.
     */
    private boolean mIsFirstLoad;
    private ProgressDialogFragment mProgressDialog;
    private OnSearchListener mSearchListener;
    private CommentDialogFragment mCommentDialog;
    private MaterialLoadMoreFooterView mMaterialFooterView;
    private View mRootView;

    public static final String ACTION_REFRESH_COMPLETE = "com.evbetec.maisha.view.fragment.RefreshCompleteAction";

    /**
     * Auto refresh defaults to on, and no collection id is stored, which initVariables reads as 0.
     */
    public static ProductListFragment getInstance(String type) {
        return getInstance(type, true);
    }

    public static ProductListFragment getInstance(String type, boolean isAutoRefresh) {
        Bundle bd = new Bundle();
        bd.putString(BUNDLE_PRODUCT_TYPE, type);
        bd.putBoolean(BUNDLE_IS_AUTO_REFRESH, isAutoRefresh);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    /**
     * Paging cursor copied from the presenter after every refresh or load, so that a presenter
     * rebuilt in initVariables can carry on from it.
     */
    private long mNextId;

    public static ProductListFragment getInstance(String type, int collectionId) {
        return getInstance(type, collectionId, true);
    }

    public static ProductListFragment getInstance(String type, int collectionId, boolean isAutoRefresh) {
        Bundle bd = new Bundle();
        bd.putString(BUNDLE_PRODUCT_TYPE, type);
        bd.putInt(BUNDLE_COLLECTION_ID, collectionId);
        bd.putBoolean(BUNDLE_IS_AUTO_REFRESH, isAutoRefresh);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    public ProductListFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListPresenter.cancelRequest();
        // The receiver was registered on the activity in the first onCreateRootView, so it must be
        // unregistered here.
        getActivity().unregisterReceiver(mSexListReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recomputed on pause so that the next initData auto-refreshes only if the list is still
        // empty.
        mIsFirstLoad = (mAdapter == null || mAdapter.isEmpty());
    }

    @Override
    public void onResume() {
        super.onResume();
        dismissProgressDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mIsFirstLoad = (mAdapter == null || mAdapter.isEmpty());
    }

    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        // Registered once, as the view may be rebuilt while the fragment lives on.
        if (mSexListReceiver == null) {
            IntentFilter filter = new IntentFilter(SexDialogFragment.ACTION_UPDATE_SEX_LIST);
            mSexListReceiver = new UpdateSexListReceiver();
            getActivity().registerReceiver(mSexListReceiver, filter);
        }
        return mRootView;
    }

    @Override
    public void initViews(View v) {
        MaterialHeader header = new MaterialHeader(getActivity());
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.addPtrUIHandler(header);
        mMaterialFooterView = new MaterialLoadMoreFooterView(getActivity());
        mMaterialFooterView.setVisibility(View.GONE);
        mLoadMoreContainer.setLoadMoreView(mMaterialFooterView);
        mLoadMoreContainer.setLoadMoreUIHandler(mMaterialFooterView);
    }

    @Override
    public void initVariables() {
        String type = getArguments().getString(BUNDLE_PRODUCT_TYPE);
        int collectionId = getArguments().getInt(BUNDLE_COLLECTION_ID, 0);
        mIsAutoRefresh = getArguments().getBoolean(BUNDLE_IS_AUTO_REFRESH, true);
        mListPresenter = new ProductListPresenter(getActivity(), this, type, collectionId);
        // First build: the presenter creates the adapter. On a later build, the old adapter, its
        // list and mNextId go to the new presenter, so paging resumes where it stopped.
        if (mAdapter == null) {
            mAdapter = mListPresenter.getProductAdapter(getActivity());
        } else {
            mListPresenter.setProductStateData((ArrayList) mAdapter.getList(), mAdapter, mNextId);
        }
        // setNestedScrollingEnabled exists on View only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProductListView.setNestedScrollingEnabled(true);
        }
        mProductListView.setAdapter(mAdapter);
    }

    @Override
    public void initEven() {

        mRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when mProductListView is scrolled to its top, checked
                // against the list rather than the content view the layout passes.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mProductListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mListPresenter.refresh();
            }
        });

        mLoadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                mListPresenter.loadMore();
            }
        });
        mLoadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set in onScroll and cleared when scrolling stops, so each arming leads to at most
            // one showCommentDialog call.
            private boolean canShowDialog;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        if (canShowDialog) {
                            showCommentDialog();
                            canShowDialog = false;
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Row 0 visible means the list is at the top, where the refresh button is hidden
                // and onTouch may not bring it back.
                if (firstVisibleItem < 1) {
                    mCanShowRefreshBtn = false;
                    mRefreshImgBtn.setVisibility(View.GONE);
                } else {
                    mCanShowRefreshBtn = true;
                }
                int launcherCount = SettingManager.getLauncherCount(getActivity());
                // Example: with a launcher count of 3 and row 30 at the top, the flag is armed.
                // With a count of 2, or with row 29 at the top, it is not.
                if (firstVisibleItem >= 30 && launcherCount > 2) {
                    canShowDialog = true;
                }
            }
        });
    }

    @OnClick(R.id.imgbtn_refresh)
    protected void refresh() {
        // Removes the page that showErrorPage added, found by the tag it set, then empties the
        // list and starts a pull at once. The sex-list broadcast runs this same path.
        View errorView = mRootView.findViewWithTag("ErrorPage");
        if (errorView != null) {
            ((ViewGroup) mRootView).removeView(errorView);
        }
        mListPresenter.clearProductList();
        autoRefresh(0);
    }

    /**
     * Y of the last ACTION_DOWN, compared with each move to tell which way the finger is going.
     */
    float mDownY;

    @OnTouch(R.id.list_products)
    protected boolean onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = motionEvent.getY();
                // A finger moving up from the down point hides the button. Moving down shows it
                // only when the list is away from its top and the load-more footer reports
                // isFinished.
                if (y < mDownY) {
                    mRefreshImgBtn.setVisibility(View.GONE);
                } else {
                    if (mCanShowRefreshBtn && mMaterialFooterView.isFinished()) {
                        mRefreshImgBtn.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        // Returning false leaves the event to the list, so scrolling and item clicks keep working.
        return false;
    }

    @OnItemClick(R.id.list_products)
    protected void onProductItemClick(View view, int position) {
        // The row's product image view is passed with the position for the presenter's item
        // handling.
        mListPresenter.onProductItemClick(view.findViewById(R.id.img_goods), position);
    }

    private void showCommentDialog() {
        // Gated by CommentDialogFragment.isHint. The instance is created on the first call, and
        // show runs only for an existing instance that is not already added.
        if (CommentDialogFragment.isHint(getActivity())) {
            if (mCommentDialog == null) {
                mCommentDialog = new CommentDialogFragment();
            } else if (!mCommentDialog.isAdded()) {
                mCommentDialog.show(getActivity().getSupportFragmentManager(), "commentDialog");
            }
        }
    }


    @Override
    public void initData() {
        // The 100 ms delay goes to autoRefresh, which posts the pull on the refresh layout. The
        // search listener is notified on every initData, whether or not a refresh was started.
        if (mIsAutoRefresh && mIsFirstLoad) {
            autoRefresh(100);
        }
        if (mSearchListener != null) {
            mSearchListener.onSearch();
        }
    }

    public void doSearch(String searchText) {
        // The search text is logged before the presenter runs the search.
        LogService.logSearch(getActivity(), searchText);
        mListPresenter.search(searchText);
    }


    public void setOnSearchListener(OnSearchListener onSearchListener) {
        mSearchListener = onSearchListener;
    }

    @Override
    public void openDetailActivity(Product product) {
        ProductDetailActivity.startActivity(getActivity(), product);
    }

    @Override
    public void autoRefresh(int delay) {
        // Skipped when the layout is missing or already refreshing, so repeated calls do not stack
        // pulls. The empty page is hidden straight away, before the delayed pull runs. Hiding it
        // also makes the refresh button visible.
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.autoRefresh();
                }
            }, delay);
            showEmptyPage(false);
        }
    }

    @Override
    public void showErrorPage() {
        if (getActivity() != null) {
            // The root is given as parent only for layout params, then the page is added on top of
            // the list. Both the reload button and a tap anywhere on the page remove it and ask
            // the presenter to refresh.
            final ViewGroup viewGroup = (ViewGroup) mRootView;
            final View errorPage = getActivity().getLayoutInflater().inflate(R.layout.layout_error, viewGroup, false);
            errorPage.setTag("ErrorPage");
            viewGroup.addView(errorPage);
            Button reloadBtn = (Button) errorPage.findViewById(R.id.btn_reload);
            reloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewGroup.removeView(errorPage);
                    mListPresenter.refresh();
                }
            });
            errorPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewGroup.removeView(view);
                    mListPresenter.refresh();
                }
            });
        }
    }

    @Override
    public void showErrorToast() {
        if (getActivity() != null) {
            ToastUtils.showTextView(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showEmptyPage(boolean show) {
        // The empty page is looked up by its id each time. It is inflated and added at full size
        // only when absent, and removed entirely when hidden, so this method never leaves two
        // copies.
        final ViewGroup viewGroup = (ViewGroup) mRootView;
        View emptyPage = viewGroup.findViewById(R.id.layout_empty);
        if (show) {
            mRefreshImgBtn.setVisibility(View.GONE);
            if (emptyPage == null) {
                emptyPage = getActivity().getLayoutInflater().inflate(R.layout.layout_empty, null, false);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewGroup.addView(emptyPage, params);
            }
            emptyPage.setVisibility(View.VISIBLE);
        } else {
            mRefreshImgBtn.setVisibility(View.VISIBLE);
            if (emptyPage != null) {
                emptyPage.setVisibility(View.GONE);
                viewGroup.removeView(emptyPage);
            }
        }
    }

    @Override
    public void openWebH5Activity(String couponUrl) {
        AlibabaUtils.showCouponByH5(getActivity(), couponUrl);
    }

    @Override
    public void openWebAutoActivity(final String link) {
        // The progress dialog covers the 400 ms before the native coupon page opens. onResume
        // dismisses it when the user comes back.
        showProgressDialog(getString(R.string.open_taobao_dialog_text));
        if (getView() != null) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlibabaUtils.showCouponByNative(getActivity(), link);
                }
            }, 400);
        }
    }

    public void showProgressDialog(String message) {
        // A new dialog instance is made unless the last one is still up. It is not shown while the
        // activity is finishing.
        if (mProgressDialog == null || !mProgressDialog.isAdded())
            mProgressDialog = ProgressDialogFragment.getInstance(message);
        if (!getActivity().isFinishing() && !mProgressDialog.isAdded()) {
            mProgressDialog.show(getActivity().getSupportFragmentManager(), "progressDialog");
        }
    }

    public void dismissProgressDialog() {
        // Prefers the held instance. Otherwise it removes any fragment under the same
        // progressDialog tag that showProgressDialog uses. Both paths allow state loss, so they do
        // not throw after the activity has saved its state.
        if (mProgressDialog != null && mProgressDialog.isAdded()) {
            LogCat.d("retrofit", "isAdded: " + mProgressDialog.isAdded() + ", isVisible: " + mProgressDialog.isVisible());
            mProgressDialog.dismissAllowingStateLoss();
        } else {
            Fragment fragmentByTag = getActivity().getSupportFragmentManager().findFragmentByTag("progressDialog");
            if (fragmentByTag != null) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(fragmentByTag)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void completeRefresh() {
        // The cursor is saved before the layout is told, so a view rebuild after this point keeps
        // the new value.
        mNextId = mListPresenter.getNextId();
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void completeLoad(boolean isEmpty, boolean hasMore) {
        // isEmpty and hasMore are passed unchanged to the container, which uses them to set the
        // footer state for the next load.
        mNextId = mListPresenter.getNextId();
        if (mLoadMoreContainer != null) {
            mLoadMoreContainer.loadMoreFinish(isEmpty, hasMore);
        }
    }

    /**
     * Reacts to SexDialogFragment.ACTION_UPDATE_SEX_LIST with a full refresh that clears the list.
     * It is registered in onCreateRootView and unregistered in onDestroy.
     */
    class UpdateSexListReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (SexDialogFragment.ACTION_UPDATE_SEX_LIST.equals(action)) {
                LogCat.d("retrofit", "onReceive");
                refresh();
            }
        }
    }

    /**
     * Called at the end of every initData, after any auto refresh has been scheduled.
     */
    public interface OnSearchListener {
        void onSearch();
    }
}

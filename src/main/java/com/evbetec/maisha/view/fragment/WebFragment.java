/*
 * Shows a web page inside a fragment, with an action-bar title and an animated load-progress bar.
 * initViews builds the WebView in code and sets the action bar, initEven attaches the page and
 * browser clients, and initData hands the URL, view and clients to AlibabaUtils. The page client
 * records load errors for the refresh button. The browser client drives the progress animation and
 * the title. The flags mStartLoad and mIsError are shared between these callbacks and the menu
 * handler, which uses canBackActivity to choose between stepping back in page history and leaving
 * the screen.
 */
package com.evbetec.maisha.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ali.auth.third.ui.context.CallbackContext;
import com.evbetec.maisha.R;
import com.evbetec.maisha.utils.AlibabaUtils;
import com.evbetec.maisha.utils.LogCat;

public class WebFragment extends BaseFragment {

    private static final String TAG = "WebFragment";

    public static final String EXTRA_DETAIL_PRODUCT = "detailProduct";

    private static final String BUNDLE_URL = "bundleUrl";
    private static final String BUNDLE_TITLE = "bundleTitle";


    // 为true时先显示加载中的标题
    private static boolean sIsLoadTitle = false;
    private static boolean sIsShowLoadProgressBar = false;
    protected String mTitle;
    public WebViewClient mWebViewClient = new AlWebViewClient();
    public WebChromeClient mWebChromeClient = new AlWebChromeClient();
    protected ProgressBar mWebProgressBar;
    /**
     * Set when a new page load begins (goBack or onReceivedTitle) and cleared when the progress
     * bar finishes fading out; it decides whether the bar is made visible.
     */
    protected boolean mStartLoad;
    protected boolean mIsError;
    /**
     * URL the view reported when the last main-frame error arrived; refresh loads it instead of
     * calling reload.
     */
    protected String mErrorReloadUrl;
    protected ActionBar mActionBar;
    private View mRootView;
    public WebView mWebView;

    ValueAnimator animator = null;

    public static WebFragment getInstance(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_URL, url);
        bundle.putString(BUNDLE_TITLE, title);
        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(bundle);
        return webFragment;

    }


    /**
     * Stores both flags in the static fields before delegating, so the flags and the arguments are
     * set together.
     */
    public static WebFragment getInstance(String url, String title, boolean isLoadTitle,
                                          boolean isShowLoadProgressBar) {
        sIsLoadTitle = isLoadTitle;
        sIsShowLoadProgressBar = isShowLoadProgressBar;
        return getInstance(url, title);
    }

    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_web, container, false);
        return mRootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.web_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home steps back in page history unless canBackActivity says the current page is
                // the effective start, in which case the whole screen is left with a slide-out
                // transition.
                if (mWebView != null && !canBackActivity()) {
                    goBack();
                } else {
                    NavUtils.navigateUpFromSameTask(getActivity());
                    getActivity().overridePendingTransition(
                            R.anim.in_from_left, R.anim.out_to_right);
                }
                break;
            case R.id.imgbtn_close:
                NavUtils.navigateUpFromSameTask(getActivity());
                break;
            // Refresh resets the bar to a visible, fully opaque zero so the next progress
            // callbacks animate from the start.
            case R.id.imgbtn_refresh:
                mWebProgressBar.setVisibility(View.VISIBLE);
                mWebProgressBar.setProgress(0);
                mWebProgressBar.setAlpha(1.0f);
                if (mIsError) {
                    mWebView.loadUrl(mErrorReloadUrl);
                } else {
                    mWebView.reload();
                }
                // Cleared after either branch, so a second refresh without a new error uses
                // reload.
                mIsError = false;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void initViews(View v) {
        // The host must be an AppCompatActivity, or this cast throws.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        setHasOptionsMenu(true);
        mTitle = getTitle();

        mActionBar = activity.getSupportActionBar();
        if (mActionBar != null) {
            // With the flag set, a fixed placeholder title is shown first; onReceivedTitle later
            // restores mTitle.
            if (sIsLoadTitle) {
                mActionBar.setTitle("正在打开淘宝...");
            } else {
                mActionBar.setTitle(mTitle);
            }
            mActionBar.setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mActionBar.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.bg_bottom_gray_line));
            } else {
                mActionBar.setBackgroundDrawable(
                        getResources().getDrawable(R.drawable.bg_bottom_gray_line, getActivity().getTheme()));
            }
        }
        mWebProgressBar = (ProgressBar) v.findViewById(R.id.progress_web);
        // The WebView is created here, not in the layout, and appended to the root, which must be
        // a LinearLayout; initEven and initData dereference it, so this method has to run before
        // them.
        mWebView = new WebView(getActivity());
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAppCacheEnabled(true);
        // The app cache lives in a private app directory named "cache".
        webSettings.setAppCachePath(getActivity().getDir("cache", Context.MODE_PRIVATE).getPath());

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((LinearLayout) mRootView).addView(mWebView, params);

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void initEven() {
        // Fresh client objects replace the ones made at field initialisation, and these are the
        // instances passed on in initData.
        mWebViewClient = new AlWebViewClient();
        mWebChromeClient = new AlWebChromeClient();

        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    @Override
    public void initData() {
        String url = getArguments().getString(BUNDLE_URL);
        AlibabaUtils.showCouponByH5(getActivity(), url, mWebView, mWebViewClient, mWebChromeClient);
    }

    public WebView getWebView() {
        return this.mWebView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to CallbackContext from the auth library, after the
        // normal fragment handling.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    class AlWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false lets this WebView load every navigation itself instead of passing it
            // to another app.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The default implementation of this newer callback forwards main-frame errors to the
            // four-argument overload below, so mIsError is still set for them; other resource
            // errors are only logged.
            super.onReceivedError(view, request, error);
            LogCat.d("retrofit", "onReceivedError: " + error.toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mIsError = true;
            mErrorReloadUrl = view.getUrl();
            LogCat.d("retrofit", "onReceivedError: " + errorCode + ", " + failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    class AlWebChromeClient extends WebChromeClient {

        /**
         * mCreateCount counts animators started and mEndCount counts animators ended, including
         * cancelled ones, since cancel also delivers onAnimationEnd.
         */
        private int mEndCount;
        private int mCreateCount;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogCat.d("retrofit", "newProgress: " + newProgress);
            if (sIsShowLoadProgressBar) {
                // Below Lollipop an animation also requires mStartLoad; from Lollipop on, any
                // progress under 100 is animated.
                boolean isNeedAnimation = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                        ? mWebProgressBar.getProgress() < 100 && mStartLoad
                        : mWebProgressBar.getProgress() < 100;
                if (isNeedAnimation) {
                    ++mCreateCount;
                    if (mStartLoad) {
                        mWebProgressBar.setVisibility(View.VISIBLE);
                    }

                    // Only one progress animation runs at a time; each new callback cancels the
                    // previous one and animates from the bar's current value to the new one over
                    // 500 ms.
                    if (animator != null) {
                        animator.cancel();
                        animator = null;
                    }
                    animator = ValueAnimator.ofInt(mWebProgressBar.getProgress(), newProgress);
                    animator.setDuration(500);
                    animator.addUpdateListener(
                            new ValueAnimator.AnimatorUpdateListener() {

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int currValue = (Integer) animation.getAnimatedValue();
                                    mWebProgressBar.setProgress(currValue);
                                }
                            });
                    animator.addListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    ++mEndCount;
                                    animator.cancel();
                                    // Fades out only when the bar has reached 100 and the last
                                    // animator started is the one ending. Example: callbacks 30,
                                    // 80, 100 create three animators; the first two are cancelled
                                    // (end counts 1 and 2) and the third finishing makes 3 equal
                                    // 3, so the fade runs once.
                                    if (mWebProgressBar.getProgress() >= 100 && mEndCount == mCreateCount) {
                                        progressBarFadeOut();
                                    }
                                }
                            });
                    animator.start();
                }
                super.onProgressChanged(view, newProgress);
            }
        }

        /**
         * Fades alpha from 1 to 0 over 150 ms, then hides the bar and restores alpha 1 and
         * progress 0, so the next load starts from a clean state.
         */
        private void progressBarFadeOut() {
            ObjectAnimator animator =
                    ObjectAnimator.ofFloat(mWebProgressBar, "alpha", 1.0f, 0.0f);
            animator.setDuration(150);
            animator.start();
            animator.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mWebProgressBar.setVisibility(View.INVISIBLE);
                            mWebProgressBar.setAlpha(1.0f);
                            mWebProgressBar.setProgress(0);
                            mStartLoad = false;
                        }
                    });
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogCat.d("retrofit", "title: " + title);
            // The back-forward list tells whether the user is on the first entry, or on the second
            // entry above a first page titled with the fixed product-detail string.
            WebBackForwardList backForwardList = view.copyBackForwardList();
            LogCat.d("retrofit", "currentIndex: " + backForwardList.getCurrentIndex());
            // On such a starting page the original mTitle comes back after 800 ms, replacing the
            // placeholder title; deeper pages with any other title show their own page title at
            // once.
            if ((backForwardList.getItemAtIndex(0).getTitle().equals("商品详情") &&
                    backForwardList.getCurrentIndex() == 1) || backForwardList.getCurrentIndex() == 0) {
                mWebView.postDelayed(
                        new Runnable() {

                            @Override
                            public void run() {
                                mActionBar.setTitle(mTitle);
                            }
                        },
                        800);
                mStartLoad = true;
            } else if (!"商品详情".equals(title) && backForwardList.getCurrentIndex() > 0) {
                mStartLoad = true;
                mActionBar.setTitle(title);
            }
        }
    }

    /**
     * Marks a new load as started so the progress bar becomes visible for the previous page.
     */
    public void goBack() {
        mWebView.goBack();
        mStartLoad = true;
    }

    /**
     * True when the view cannot go back, when the current page carries the fixed network-error
     * title, or when it is at index 1 above the product-detail page. Example: history [detail,
     * page2] at index 1 gives true, so home leaves the screen instead of returning to detail. With
     * a null view it returns false.
     */
    public boolean canBackActivity() {
        if (mWebView != null) {
            WebBackForwardList backForwardList = mWebView.copyBackForwardList();
            int currentIndex = 0;
            String firstPageTitle = "";
            String currentTitle = "";
            // An empty list leaves index 0 and empty titles, so only canGoBack decides the result.
            if (backForwardList != null
                    && backForwardList.getSize() > 0) {
                firstPageTitle = backForwardList.getItemAtIndex(0).getTitle();
                currentIndex = backForwardList.getCurrentIndex();
                currentTitle = backForwardList.getCurrentItem().getTitle();
            }
            return !mWebView.canGoBack()
                    || currentTitle.equals("网络出错")
                    || ((currentIndex == 1) && firstPageTitle.equals("商品详情"));
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is destroyed and detached from the root so the fragment no longer holds it; the
        // null check makes a second call do nothing.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
            ((LinearLayout) mRootView).removeAllViews();
            mRootView = null;
        }
    }

    /**
     * Reads the title argument once and caches it in mTitle; later calls return the cached value.
     */
    protected String getTitle() {
        if (mTitle == null) {
            mTitle = getArguments().getString(BUNDLE_TITLE);
        }
        return mTitle;
    }
}

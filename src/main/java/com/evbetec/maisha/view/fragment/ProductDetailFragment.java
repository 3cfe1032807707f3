/*
 * Shows one product's detail page and routes its buttons to a ProductDetailPresenter. The
 * presenter calls back through the IProductDetailView methods to fill in the text, image and
 * coupon button and to open a buy page. initVariables builds the presenter and picks the product:
 * from the arguments for a normal launch, or by an id in the activity intent for a push launch.
 * initVariables must run before initData and before any click handler, since all of them use
 * mDetailPresenter. The shop-opening methods show a progress dialog, and onResume dismisses it
 * when the user returns.
 */
package com.evbetec.maisha.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.evbetec.maisha.R;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.presenter.ProductDetailPresenter;
import com.evbetec.maisha.service.LogService;
import com.evbetec.maisha.utils.AlibabaUtils;
import com.evbetec.maisha.utils.LogCat;
import com.evbetec.maisha.utils.ShareUtils;
import com.evbetec.maisha.utils.SiteIconUtils;
import com.evbetec.maisha.utils.ToastUtils;
import com.evbetec.maisha.view.IProductDetailView;
import com.evbetec.maisha.view.ui.LmImageView;
import com.kepler.jd.login.KeplerApiManager;

/**
 * description: 商品详情页面
 */

public class ProductDetailFragment extends BaseFragment implements IProductDetailView {
    private static final String TAG = "ProductDetailFragment";
    private static final String BUNDLE_PRODUCT = "productBundle";
    /**
     * Default for the intent's "type" extra; any other value is treated as a push launch.
     */
    private static final int TYPE_APP = 0;
    @BindView(R.id.scroll_detail)
    NestedScrollView mDetailScrollView;
    /** 商品图片 */
    @BindView(R.id.img_goods_header)
    LmImageView mGoodsImg;
    /** 商品网站 */
    @BindView(R.id.tv_site)
    TextView mSiteTv;
    /** 商品更新时间 */
    @BindView(R.id.tv_update_time)
    TextView mUpdateTimeTv;
    /** 商品标题 */
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    /** 商品价格 */
    @BindView(R.id.tv_price)
    TextView mPriceTv;
    /** 商品详情描述 */
    @BindView(R.id.tv_desc)
    TextView mDescTv;
    /** 返回键 */
    @BindView(R.id.imgbtn_back)
    ImageButton mBackImgBtn;
    /** 分享键 */
    @BindView(R.id.imgbtn_top_share)
    ImageButton mTopShareImgBtn;
    /** 领券按钮 */
    @BindView(R.id.btn_get_coupon)
    Button mGetCouponBtn;
    /** 购买按钮 */
    @BindView(R.id.btn_buy)
    Button mBuyBtn;
    /** 当前显示的商品 */
    private Product mProduct;
    /** 是否是从推送进来的商品 */
    private boolean mIsPushProduct;
    /** 跟布局View */
    private View mRootView;
    /** 数据请求与view交互 */
    private ProductDetailPresenter mDetailPresenter;
    /** 进度对话框 */
    private ProgressDialogFragment mProgressDialog;

    /**
     * The product travels as a Parcelable argument, so initVariables can still read it after the
     * fragment is recreated.
     */
    public static ProductDetailFragment getInstance(Product product) {
        Bundle bd = new Bundle();
        bd.putParcelable(BUNDLE_PRODUCT, product);
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bd);
        return fragment;
    }

    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
        // Kept so showErrorPage can add an overlay to it. The cast there requires this layout's
        // root to be a ViewGroup.
        mRootView = inflater.inflate(R.layout.fragment_product_details2, container, false);
        return mRootView;
    }

    @Override
    public void onResume() {
        // Coming back from a shop page resumes this fragment, so a progress dialog left by
        // openTaobaoAutoActivity or openTaobaoWebActivity is closed here.
        dismissProgressDialog();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        AlibabaUtils.destory();
        // Requires initVariables to have created mDetailPresenter, otherwise this throws.
        mDetailPresenter.cancelRequest();
        super.onDestroy();
    }

    @Override
    public void initViews(View v) {

    }

    @Override
    public void initVariables() {
        // Created first because getPushProduct, called below, needs it.
        mDetailPresenter = new ProductDetailPresenter(getActivity(), this);
        // With no "type" extra the default TYPE_APP applies, so ordinary launches take the
        // arguments path.
        int type = getActivity().getIntent().getIntExtra("type", TYPE_APP);
        if (type == TYPE_APP) {
            // 获取将要显示的商品
            mProduct = getArguments().getParcelable(BUNDLE_PRODUCT);
        } else {
            // 推送界面过来
            mIsPushProduct = true;
            mProduct = getPushProduct();
        }
    }

    @Override
    public void initEven() {
        mDetailScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Example: scrollY 200 gives scrollTo(scrollX, -100). The content shifts down 100
            // inside the view while the view itself rises 200, so the picture rises only 100.
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // 背景与滑动布局同向同步移动一半
                mGoodsImg.scrollTo(scrollX, -scrollY / 2);
            }
        });
    }

    @Override
    public void initData() {
        // Push products carry only an id from getPushProduct, so their detail is fetched by it.
        if (mProduct != null && !mIsPushProduct) {
            mDetailPresenter.setProductDetail(mProduct);
        } else if (mIsPushProduct) {
            // Relies on getPushProduct having returned a product. With no product and no push
            // flag, neither branch runs and nothing is loaded.
            mDetailPresenter.getProductDetail(mProduct, mProduct.getUtmSource());
        }
    }

    @OnClick(R.id.imgbtn_back)
    protected void finish() {
        // Delegates to the activity, so this button behaves like the system back key.
        getActivity().onBackPressed();
    }

    /**
     * Bound to both the top and the bottom share buttons.
     */
    @OnClick({R.id.imgbtn_top_share, R.id.btn_bottom_share})
    protected void doShare() {
        if (mProduct != null) {
            ShareDialogFragment dialogFragment = ShareDialogFragment.getInstance(
                    ShareUtils.TYPE_PRODUCT, mProduct);
            // A freshly built instance is not yet added, so in practice the isFinishing test
            // decides. Committing with state loss avoids an exception after onSaveInstanceState.
            if (!getActivity().isFinishing() && !dialogFragment.isAdded()) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(dialogFragment, "shareDialog")
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Each direct share button calls ShareUtils with TYPE_PRODUCT and bypasses the share dialog of
     * doShare. Without a product, the click does nothing.
     */
    @OnClick(R.id.btn_wechat_moments)
    protected void shareWechatMoments() {
        if (mProduct != null) {
            ShareUtils.shareWechatMoments(getActivity(), ShareUtils.TYPE_PRODUCT, mProduct);
        }
    }

    @OnClick(R.id.btn_weixin_share)
    protected void shareWechat() {
        if (mProduct != null) {
            ShareUtils.shareWechat(getActivity(), ShareUtils.TYPE_PRODUCT, mProduct);
        }
    }

    @OnClick(R.id.btn_qq_share)
    protected void shareQQ() {
        if (mProduct != null) {
            ShareUtils.shareQQ(getActivity(), ShareUtils.TYPE_PRODUCT, mProduct);
        }
    }

    @OnClick(R.id.btn_get_coupon)
    protected void getCoupon() {
        // Ignored until a product exists and while the fragment is attached.
        if (mProduct != null && getActivity() != null) {
            mDetailPresenter.getCoupon(mProduct);
        }
    }

    @OnClick(R.id.btn_buy)
    protected void openBuyActivity() {
        if (mProduct != null) {
            // 记录：用户点击产品
            LogService.logProductClick(getActivity(), mProduct.getId(), mProduct.getUtmSource());
            mDetailPresenter.buy(mProduct);
        }
    }

    private Product getPushProduct() {
        int productId = getActivity().getIntent().getIntExtra("pid", 9530);
        // Only an id comes from the intent; initData later asks the presenter for the full detail.
        return mDetailPresenter.getProductById(productId);
    }

    @Override
    public void setProductInfo(Product product) {
        // Replaces mProduct with the presenter's version, so later share and buy clicks use the
        // loaded detail.
        mProduct = product;
        mSiteTv.setText(product.getSite());
        mUpdateTimeTv.setText(product.getUpdatedAt());
        mTitleTv.setText(product.getTitle());
        // 显示价格
        String price = product.getPrice() + " " + product.getCoupon().getQuanPrice();
        mPriceTv.setText(price);
        // 显示详细描述
        String desc = product.getDesc();
        // 去掉空格
        mDescTv.setText(desc == null ? null : desc.replaceAll(" ", ""));
    }

    @Override
    public void setBuyBtnText(boolean hasCoupon) {
        mBuyBtn.setText(hasCoupon ? "领券购买" : "去购买");
    }

    @Override
    public void showProductDetail(boolean isShow) {
    }

    @Override
    public void showCouponBtn(boolean isShow) {
        // 显示领取优惠券按钮
        if (mGetCouponBtn != null) {
            // The null check covers calls that arrive after unbind has cleared the view fields.
            // GONE removes the button from the layout, so its neighbours take its space.
            mGetCouponBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showProductSiteIcon(int site) {
        if (getActivity() != null) {
            // 显示商品网站icon
            mSiteTv.setCompoundDrawables(SiteIconUtils.getDrawableBySiteId(
                    getActivity(), site), null, null, null);
            mSiteTv.setCompoundDrawablePadding(
                    (int) getResources().getDimension(R.dimen.site_drawable_padding_detail));
        }
    }

    @Override
    public void showProductImage(String imageUrl) {
        // isAdded also keeps the image loader, which is handed this fragment, from running on a
        // detached fragment.
        if (getActivity() != null && isAdded()) {
            mGoodsImg.setImageUrl(this, imageUrl);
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
            // 错误页面
            final ViewGroup viewGroup = (ViewGroup) mRootView;
            // Inflated with the root only for layout params, then added on top of the page. Each
            // call adds another overlay.
            final View errorView = getActivity().getLayoutInflater().inflate(R.layout.layout_error,
                    viewGroup, false);
            errorView.setTag("ErrorPage");
            viewGroup.addView(errorView);
            Button reloadBtn = (Button) errorView.findViewById(R.id.btn_reload);
            // The reload button only removes this overlay; no request is started here.
            reloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 移除错误页面
                    viewGroup.removeView(errorView);
                }
            });
            // 点击错误页面时移除
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewGroup.removeView(view);
                }
            });
        }
    }

    public void showProgressDialog(String message) {
        // A new instance is created unless the last one is still up. The "progressDialog" tag lets
        // dismissProgressDialog find a dialog this field no longer refers to.
        if (mProgressDialog == null || !mProgressDialog.isAdded())
            mProgressDialog = ProgressDialogFragment.getInstance(message);
        // Skipped while the activity is finishing, or while this instance is already shown, so
        // repeated calls do not stack dialogs.
        if (!getActivity().isFinishing() && !mProgressDialog.isAdded()) {
            mProgressDialog.show(getActivity().getSupportFragmentManager(), "progressDialog");
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isAdded()) {
            mProgressDialog.dismissAllowingStateLoss();
        } else {
            // Fallback for a dialog restored by the fragment manager after recreation, when the
            // field does not point at the dialog that is showing.
            Fragment fragment = getActivity().getSupportFragmentManager()
                    .findFragmentByTag("progressDialog");
            if (fragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void openJdActivity(Product product) {
        try {
            // Exceptions from KeplerApiManager are printed and swallowed, so a failed open leaves
            // the user on this page.
            KeplerApiManager.getWebViewService().openItemDetailsWebViewPage(
                    product.getSiteProductId(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openTaobaoH5Activity(final Product product) {
        AlibabaUtils.showDetailByH5(getActivity(), product.getSiteProductId(),
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        // Only a successful trade is logged as a buy; failures go to the debug log
                        // alone.
                        LogCat.d("fragment", "成功");
                        LogService.logProductBuy(getActivity(), product.getId(), product.getUtmSource());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogCat.d("fragment", "失败" + code + ":" + msg);
                    }
                });
    }

    @Override
    public void openTaobaoAutoActivity(final Product product) {
        showProgressDialog(getString(R.string.open_taobao_dialog_text));
        // The progress dialog is shown first. The shop page opens 400 ms later through mBuyBtn's
        // message queue, so the dialog can be drawn before the page takes over.
        mBuyBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlibabaUtils.showDetailByAuto(getActivity(), product.getSiteProductId(),
                        new AlibcTradeCallback() {
                            @Override
                            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                                LogCat.d("fragment", "成功");
                                // 记录：商品购买事件
                                LogService.logProductBuy(getActivity(), product.getId(),
                                        product.getUtmSource());
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                LogCat.d("fragment", "失败");
                            }
                        });
            }
        }, 400);

    }

    @Override
    public void openTaobaoWebActivity(final String url, String msg) {
        // A null msg falls back to the default open-shop text.
        showProgressDialog(msg == null ? getString(R.string.open_taobao_dialog_text) : msg);
        mBuyBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getActivity() is read when this runs, 400 ms later, not when it is posted.
                AlibabaUtils.showCouponByNative(getActivity(), url);
            }
        }, 400);
    }

    @Override
    public void openWebActivity(String url) {
        // Opens at once with no progress dialog, unlike the two delayed variants.
        AlibabaUtils.showCouponByH5(getActivity(), url);
    }
}

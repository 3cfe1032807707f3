/*
 * Opens the Taobao detail page of the product passed in the hosting activity's intent, inside the
 * web view, clients and title state that WebFragment provides. The trade callback logs each
 * outcome. Only a successful trade is also reported through LogService as a purchase, with the
 * product's id and its utm source.
 */
package com.evbetec.maisha.view.fragment;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.evbetec.maisha.model.entity.Product;
import com.evbetec.maisha.service.LogService;
import com.evbetec.maisha.utils.AlibabaUtils;
import com.evbetec.maisha.utils.LogCat;

public class ProductDetailWebFragment extends WebFragment{
	private final static String TAG = "AlibabaWebFragment";
	public static ProductDetailWebFragment getInstance(){
		return new ProductDetailWebFragment();
	}

	@Override
	protected String getTitle() {
		return "商品详情—淘宝网";
	}

	@Override
	public void initData() {
		mTitle = getTitle();
		// The intent must carry a Product under EXTRA_DETAIL_PRODUCT, since its site product id is
		// read at once. The same object is captured by the callback for the purchase log.
		final Product product = getActivity().getIntent().getParcelableExtra(EXTRA_DETAIL_PRODUCT);
		AlibabaUtils.showDetailByH5(getActivity(), product.getSiteProductId(), mWebView, mWebViewClient, mWebChromeClient, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                LogCat.d("fragment","成功");
                LogService.logProductBuy(getActivity(),product.getId(),product.getUtmSource());
            }

            @Override
            public void onFailure(int code, String msg) {
                LogCat.d("fragment","失败" + code + ":" + msg);

            }
        });
	}

}

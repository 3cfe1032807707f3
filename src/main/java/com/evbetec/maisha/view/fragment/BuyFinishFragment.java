/*
 * Shows the screen that follows a purchase: a cancel button and five share buttons. Each share
 * button posts the same app download link, title, text and logo to one social platform.
 * initVariables loads those values from string resources and builds the single listener that all
 * five share calls report to. initViews finds the buttons, and initEven attaches their handlers,
 * so it needs the buttons in place. Every handler ends with close, which moves to the parent
 * activity with no transition, so the screen is left after any choice.
 */
package com.evbetec.maisha.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.evbetec.maisha.R;
import com.evbetec.maisha.utils.ShareUtils;

public class BuyFinishFragment extends BaseFragment {
    /**
     * Cached so that a later onCreateRootView call on the same instance returns the view already
     * inflated instead of inflating a new one.
     */
    private View mRootView;
    private ImageButton mCancelImgBtn;
    private ImageButton mWechatMomentsShareImgBtn;
    private ImageButton mWechatShareImgBtn;
    private ImageButton mQQShareImgBtn;
    private ImageButton mQZoneShareImgBtn;
    private ImageButton mSinaShareImgBtn;
    /**
     * Built once in initVariables with the hosting activity and ShareUtils.TYPE_APP, then passed
     * to every share call below.
     */
    private ShareUtils.CommonPlatformActionListener mActionListener;
    private String mLinkUrl;
    private String mShareTitle;
    private String mShareText;
    private String mAppLogoUrl;

    @Override
    public View onCreateRootView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_bug_finish, container, false);
        }
        return mRootView;
    }

    @Override
    public void initViews(View v) {
        mCancelImgBtn = (ImageButton) v.findViewById(R.id.imgbtn_cancel);
        mWechatMomentsShareImgBtn = (ImageButton) v.findViewById(R.id.imgbtn_share_wechat_moments);
        mWechatShareImgBtn = (ImageButton) v.findViewById(R.id.imgbtn_share_wechat);
        mQQShareImgBtn = (ImageButton) v.findViewById(R.id.imgbtn_share_qq);
        mQZoneShareImgBtn = (ImageButton) v.findViewById(R.id.imgbtn_share_qzone);
        mSinaShareImgBtn = (ImageButton) v.findViewById(R.id.imgbtn_share_sina);
    }

    @Override
    public void initVariables() {
        mShareTitle = getString(R.string.share_title_buy_finish);
        mShareText = getString(R.string.share_text_buy_finish);
        mLinkUrl = getString(R.string.app_download_url);
        mAppLogoUrl = getString(R.string.app_logo_url);
        mActionListener = new ShareUtils.CommonPlatformActionListener(getActivity(), ShareUtils.TYPE_APP);
    }

    @Override
    public void initEven() {
        mCancelImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // The share fields are read when a button is tapped, not when the listener is attached, so
        // initVariables only has to have run before the first tap.
        mWechatMomentsShareImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareWechatMoments(getActivity(), mShareTitle, mShareText, mAppLogoUrl, mLinkUrl, mActionListener);
                // close runs as soon as the share call returns, without waiting for the platform's
                // result; any result goes to mActionListener.
                close();
            }
        });

        mWechatShareImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareWechat(getActivity(), mShareTitle, mShareText, mAppLogoUrl, mLinkUrl, mActionListener);
                close();
            }
        });
        mQQShareImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareQQ(getActivity(), mShareTitle, mShareText, mAppLogoUrl, mLinkUrl, mActionListener);
                close();

            }
        });

        mQZoneShareImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareQzone(getActivity(), mShareTitle, mShareText, mAppLogoUrl, mLinkUrl, mActionListener);
                close();
            }
        });

        mSinaShareImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other four platforms, the Sina call gets no title, only the text,
                // logo and link.
                ShareUtils.shareSinaWeibo(getActivity(), mShareText, mAppLogoUrl, mLinkUrl, mActionListener);
                close();
            }
        });
    }

    /**
     * navigateUpFromSameTask starts the parent activity declared for the host and finishes the
     * host; passing zero for both resources to overridePendingTransition turns off the enter and
     * exit animations for that switch.
     */
    private void close() {
        NavUtils.navigateUpFromSameTask(getActivity());
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Nothing to load here: everything this screen shows comes from the layout and string
     * resources.
     */
    @Override
    public void initData() {

    }
}

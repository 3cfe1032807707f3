// Stand-in for the Alibaba Baichuan trade SDK: how a trade page is shown (held, not acted on).
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {
    private OpenType mOpenType;
    private String mClientType;
    private String mBackUrl;
    private AlibcFailModeType mNativeOpenFailedMode;

    public AlibcShowParams(OpenType openType) {
        mOpenType = openType;
    }

    public void setOpenType(OpenType openType) {
        mOpenType = openType;
    }

    public void setClientType(String clientType) {
        mClientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        mBackUrl = backUrl;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType mode) {
        mNativeOpenFailedMode = mode;
    }
}

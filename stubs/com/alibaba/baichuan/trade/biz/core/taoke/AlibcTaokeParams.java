// Stand-in for the Alibaba Baichuan trade SDK: the affiliate (taoke) ids (held, not acted on).
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    private String mPid;
    private String mUnionId;
    private String mSubPid;
    private String mAdzoneid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        mPid = pid;
        mUnionId = unionId;
        mSubPid = subPid;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    public void setAdzoneid(String adzoneid) {
        mAdzoneid = adzoneid;
    }
}

// Stand-in for the Alibaba Baichuan trade SDK: an item's page, built from the item id.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    private String mItemId;

    public AlibcDetailPage(String itemId) {
        mItemId = itemId;
    }

    @Override
    public String getUrl() {
        return "https://item.taobao.com/item.htm?id=" + mItemId;
    }
}

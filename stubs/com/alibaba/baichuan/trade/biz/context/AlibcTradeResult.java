// Stand-in for the Alibaba Baichuan trade SDK: a trade result with its paid orders.
package com.alibaba.baichuan.trade.biz.context;

import java.util.ArrayList;
import java.util.List;

public class AlibcTradeResult {
    public PayResult payResult = new PayResult();

    public static class PayResult {
        public List<String> paySuccessOrders = new ArrayList<>();
    }
}

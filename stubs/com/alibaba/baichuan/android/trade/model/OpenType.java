// Stand-in for the Alibaba Baichuan trade SDK: the ways a trade page may be opened.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native
}

// Stand-in for the Alibaba Baichuan login callback (only passed along; login is not done here).
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
}

// Stand-in for the Alibaba Baichuan login: no login is done here.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin sInstance = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return sInstance;
    }

    public void showLogin(AlibcLoginCallback callback) {
    }
}

package com.evbetec.maisha.model.entity;

import java.util.List;

/**
 * 首页分类导航列表, code 为 0 时 tabs 有效.
 */
public class TabListBean {
    private int code;
    private List<Tab> tabs;

    public int getCode() {
        return code;
    }

    public List<Tab> getTabs() {
        return tabs;
    }
}

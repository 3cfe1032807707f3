/*
 * Holds one page of Product items with their count and a long nextid value; the products list is
 * stored and returned as the same reference.
 */
package com.evbetec.maisha.model.entity;

import java.util.List;

public class ProductListBean {

    private int count;
    /**
     * nextid is a long here, unlike the int nextid in TagListBean.
     */
    private long nextid;
    private List<Product> products;
    private int pageId;

    public int getCount() {
        return count;
    }

    public long getNextid() {
        return nextid;
    }

    public List<Product> getProducts() {
        return products;
    }

    public int getPageId() {
        return pageId;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setNextid(long nextid) {
        this.nextid = nextid;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}

package com.evbetec.maisha.entity;

import java.util.List;

/**
 * One page of results. count and nextid are only stored here, never checked or derived from
 * products.
 */
public class ProductListBean<T> {

    private int count;
    private int nextid;
    private List<T> products;

    public int getCount() {
        return count;
    }

    public int getNextid() {
        return nextid;
    }

    public List<T> getProducts() {
        return products;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setNextid(int nextid) {
        this.nextid = nextid;
    }

    public void setProducts(List<T> products) {
        this.products = products;
    }
}

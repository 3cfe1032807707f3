package com.evbetec.maisha.entity;

import java.io.Serializable;

/**
 * getSeller and setSeller read and write the field seller_nick, not a field named seller.
 */
public class Coupon implements Serializable {
    private String seller_nick;
    private String url;

    public String getSeller() {
        return seller_nick;
    }

    public String getUrl() {
        return url;
    }


    public void setSeller(String seller) {
        this.seller_nick = seller;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

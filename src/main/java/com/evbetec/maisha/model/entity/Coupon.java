/*
 * Coupon holds three strings (seller, link and coupon price) and can travel either as Serializable
 * or as an Android Parcelable. writeToParcel writes the fields in a fixed order, and CREATOR
 * rebuilds a Coupon through the Parcel constructor, which reads them back in that same order.
 */
package com.evbetec.maisha.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * getSeller and setSeller read and write the field seller_nick, not a field named seller.
 */
public class Coupon implements Serializable, Parcelable {
    private String seller_nick;
    private String url;
    private String quan_price;

    public String getSeller() {
        return seller_nick;
    }

    public String getUrl() {
        return url;
    }

    /**
     * quan_price has no setter; among the shown members only the Parcel constructor assigns it.
     */
    public String getQuanPrice() {
        return quan_price;
    }


    public void setSeller(String seller) {
        this.seller_nick = seller;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Coupon() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.seller_nick);
        dest.writeString(this.url);
        dest.writeString(this.quan_price);
    }

    /**
     * Must read in writeToParcel's order; reordering either side swaps values between fields.
     */
    protected Coupon(Parcel in) {
        this.seller_nick = in.readString();
        this.url = in.readString();
        this.quan_price = in.readString();
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

}

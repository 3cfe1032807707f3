/*
 * Carries one product record as plain fields with get/set pairs and no logic. Each setter stores
 * the value or list reference it is given, so a caller that later changes that list also changes
 * what this object returns. A product can hold child products of this same type and a list of
 * tags, and its coupon is kept in the field quan. Because it implements Serializable, Java
 * serialization of a Product succeeds only if every Tag, Coupon and list it reaches is
 * serializable too; otherwise NotSerializableException is thrown.
 */
package com.evbetec.maisha.entity;

import com.evbetec.maisha.model.entity.Coupon;
import com.evbetec.maisha.model.entity.Tag;

import java.io.Serializable;
import java.util.List;

/**
 * Field names keep their snake_case spelling. Getters are camelCase, but setSite_id,
 * setSite_product_id and setUpdated_at keep the underscores.
 */
public class Product implements Serializable {

    private int id;
    private String title;
    /**
     * Prices are kept as strings exactly as received; nothing here parses or compares them as
     * numbers.
     */
    private String price;
    private String origin_price;
    private String subprice;
    private String site;
    private List<String> images;
    private String headimg;
    private String desc;
    private String desc_html;
    private String tip;
    private String hot_tag;
    private int site_id;
    private String site_product_id;
    private String detail;
    /**
     * products holds more Product objects of this same class, so one record can form a tree, and
     * nothing here limits its depth.
     */
    private List<Product> products;
    private List<Tag> tags;
    private String type;
    /**
     * quan is reached only through getCoupon and setCoupon; no accessor uses the field's own name.
     */
    private Coupon quan;
    private String utm_source;
    private String shareimg;
    /**
     * updated_at stays a string; this class does no date parsing or format check.
     */
    private String updated_at;

    public Coupon getCoupon() {
        return quan;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescHtml() {
        return desc_html;
    }

    public String getDetail() {
        return detail;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getHotTag() {
        return hot_tag;
    }

    public int getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public String getOriginPrice() {
        return origin_price;
    }

    public String getPrice() {
        return price;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getShareimg() { return shareimg; }

    public String getSite() {
        return site;
    }

    public int getSiteId() {
        return site_id;
    }

    public String getSiteProductId() {
        return site_product_id;
    }

    public String getSubprice() {
        return subprice;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public String getUtmSource() {
        return utm_source;
    }

    public void setCoupon(Coupon coupon) {
        this.quan = coupon;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescHtml(String desc_html) {
        this.desc_html = desc_html;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setHotTag(String hot_tag) {
        this.hot_tag = hot_tag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setOriginPrice(String origin_price) {
        this.origin_price = origin_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setShareimg(String shareimg) {
        this.shareimg = shareimg;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    public void setSite_product_id(String site_product_id) {
        this.site_product_id = site_product_id;
    }

    public void setSubprice(String subprice) {
        this.subprice = subprice;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUtmSource(String utm_source) {
        this.utm_source = utm_source;
    }
}

/*
 * A mutable holder for share content, with one getter and one setter per field; each field stays
 * null until it is set, so readers must handle unset values.
 */
package com.evbetec.maisha.model.entity;

/**
 * 分享内容: 标题, 文本, 链接和图片地址.
 */
public class ShareData {
    private String title;
    private String text;
    private String linkUrl;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

/*
 * An immutable menu option that holds a sex value, its display label and an image resource id, all
 * fixed by the constructor.
 */
package com.evbetec.maisha.model.entity;

/**
 * 左侧菜单的性别选项, value 为 SettingManager.SEX_ALL/SEX_FEMALE/SEX_MALE.
 */
public class Sex {
    private String value;
    private String label;
    private int imgResId;

    public Sex(String value, String label, int imgResId) {
        this.value = value;
        this.label = label;
        this.imgResId = imgResId;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public int getImgResId() {
        return imgResId;
    }
}

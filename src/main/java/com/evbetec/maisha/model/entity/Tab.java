/*
 * An immutable pair of a numeric id and a display name, both fixed by the constructor.
 */
package com.evbetec.maisha.model.entity;

/**
 * 首页分类导航, id 为专题(collection) id.
 */
public class Tab {
    private int id;
    private String name;

    public Tab(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one page of Tag items with a count and an int nextid.
 */
package com.evbetec.maisha.model.entity;

import java.util.List;

public class TagListBean {
    private int count;
    private int nextid;
    private List<Tag> lists;

    public int getCount() {
        return count;
    }

    public int getNextid() {
        return nextid;
    }

    /**
     * The list accessors are spelled getlists and setlists, lower-case after get and set, to match
     * the field lists.
     */
    public List<Tag> getlists() {
        return lists;
    }


    public void setCount(int count) {
        this.count = count;
    }

    public void setNextid(int nextid) {
        this.nextid = nextid;
    }

    public void setlists(List<Tag> lists) {
        this.lists = lists;
    }
}

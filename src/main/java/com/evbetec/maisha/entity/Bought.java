/*
 * Holds a site id, a user id and a bought flag, with no accessors.
 */
package com.evbetec.maisha.entity;

public class Bought {
    private int site_id;
    private String user_id;
    private boolean bought;
}

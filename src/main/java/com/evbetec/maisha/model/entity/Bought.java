/*
 * Groups a string user id, an int site id and a boolean bought flag.
 */
package com.evbetec.maisha.model.entity;

public class Bought {
    private String user_id;
    private int site_id;
    private boolean bought;
}

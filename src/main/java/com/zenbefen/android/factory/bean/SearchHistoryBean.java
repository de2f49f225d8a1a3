/*
 * Stores one keyword with its save time as a string and an int id, through plain getters and
 * setters.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One searched keyword, stored by FinalDb; the history list is read in id order.
 */
public class SearchHistoryBean implements Serializable {
    private String keyword;
    /**
     * Saved as text and never parsed here.
     */
    private String savetime;
    /**
     * Because the history list is read in id order, the id assigned on insert decides where a
     * keyword appears.
     */
    private int id;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

/*
 * Carries one shake activity entry as seven plain strings set through setters. Even the values
 * named as a timeout and a sort order are strings, so any numeric use needs parsing by the caller,
 * and a missing value stays null rather than zero.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotShakeBean implements Serializable {
    private String name;
    private String image;
    private String link;
    private String time_out;
    private String action;
    private String activity_id;
    private String sort_id;

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTime_out(String time_out) {
        this.time_out = time_out;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }
}

/*
 * One search filter option: a display title plus bundle_id, day and order_by values, all strings
 * stored and returned unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SearchFliterBean implements Serializable {
    private String bundle_id;
    /**
     * Held as a string, so no numeric range is checked here; a non-numeric value passes through
     * untouched.
     */
    private String day;
    private String title;
    private String order_by;

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrder_by(String order_by) {
        this.order_by = order_by;
    }
}

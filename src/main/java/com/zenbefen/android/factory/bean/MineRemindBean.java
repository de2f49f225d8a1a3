/*
 * Collects a title, mark, total, url and totalsum through setters only. None of the five fields
 * has a getter here, and total and totalsum are stored as unparsed text.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class MineRemindBean implements Serializable {
    private String title;
    private String mark;
    private String total;
    private String url;
    private String totalsum;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTotalsum(String totalsum) {
        this.totalsum = totalsum;
    }
}

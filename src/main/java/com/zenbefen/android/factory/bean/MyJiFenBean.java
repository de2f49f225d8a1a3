/*
 * Pairs a dateline string with a list of untyped objects. Callers must cast each element, and
 * serialization fails unless every element is Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.List;

public class MyJiFenBean implements Serializable {
    private String dateline;
    private List<Object> lists;

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public List<Object> getLists() {
        return lists;
    }

    public void setLists(List<Object> lists) {
        this.lists = lists;
    }
}

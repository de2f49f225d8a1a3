/*
 * Holds one read marker: dataId is the item's id as a string, separate from the int id, and the
 * accessors only store and return them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The id of an item the user has opened, stored by FinalDb so that lists can show it as read.
 */
public class DBReadedBean implements Serializable {
    private String dataId;
    private int id;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}

/*
 * A hot search term with its int index, both stored and returned unchanged; index reads 0 when it
 * was never set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SearchHotBean implements Serializable {
    private String name;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

/*
 * Wraps a titled list of SearchSubscribeBean accounts. The list is kept by reference, so changes
 * made through getList show up in this object.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchSubscribeResult implements Serializable {
    private ArrayList<SearchSubscribeBean> list;
    private String title;

    public ArrayList<SearchSubscribeBean> getList() {
        return list;
    }

    public void setList(ArrayList<SearchSubscribeBean> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Wraps a single ArrayList of LocationCityBean. The setter keeps the caller's list without copying
 * it, and the getter returns null when nothing was set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ListLocationCityBean implements Serializable {
    private ArrayList<LocationCityBean> childs_column_data;

    public ArrayList<LocationCityBean> getChilds_column_data() {
        return childs_column_data;
    }

    public void setChilds_column_data(ArrayList<LocationCityBean> childs_column_data) {
        this.childs_column_data = childs_column_data;
    }
}

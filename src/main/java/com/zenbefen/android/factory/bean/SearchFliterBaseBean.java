/*
 * Groups the search filter options into three lists of SearchFliterBean, named type, time and
 * order.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFliterBaseBean implements Serializable {
    /**
     * The lists are stored and returned by reference. A caller that changes a returned list
     * changes this bean's list too, and an unset list stays null.
     */
    private ArrayList<SearchFliterBean> type;
    private ArrayList<SearchFliterBean> time;
    private ArrayList<SearchFliterBean> order;

    public ArrayList<SearchFliterBean> getType() {
        return type;
    }

    public void setType(ArrayList<SearchFliterBean> type) {
        this.type = type;
    }

    public ArrayList<SearchFliterBean> getTime() {
        return time;
    }

    public void setTime(ArrayList<SearchFliterBean> time) {
        this.time = time;
    }

    public void setOrder(ArrayList<SearchFliterBean> order) {
        this.order = order;
    }
}

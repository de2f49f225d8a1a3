/*
 * Serializable group of goods for one section: a title and a color string with a list of
 * GoodsInfoBean. getList returns the stored ArrayList itself, so changes to it alter this bean's
 * list, and it is null until setList is called.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoldMallHomeListBean implements Serializable {
    private String color;
    private String title;
    private ArrayList<GoodsInfoBean> list;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<GoodsInfoBean> getList() {
        return list;
    }

    public void setList(ArrayList<GoodsInfoBean> list) {
        this.list = list;
    }
}

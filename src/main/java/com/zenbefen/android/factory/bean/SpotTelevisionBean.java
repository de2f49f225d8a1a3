/*
 * Describes a television item that can nest items of the same type through childList, which forms
 * a tree. Text values are strings, while is_live and live_status are ints that read 0 until set.
 * Serializing one bean writes its whole child tree with it.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SpotTelevisionBean implements Serializable {
    private String id;
    private String title;
    private String outlink;
    private String module_id;
    private String indexpic;
    private String name;
    /**
     * The setter stores the caller's ArrayList itself, not a copy, so later changes to that list
     * show up here. A child list that reaches back to an ancestor still serializes, because Java
     * serialization writes each object once and refers back to it after that.
     */
    private ArrayList<SpotTelevisionBean> childList;
    private String brief;
    private String publish_time;
    private int is_live;
    private int live_status;
    private String _ext_tag_lt;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChildList(ArrayList<SpotTelevisionBean> childList) {
        this.childList = childList;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void set_ext_tag_lt(String _ext_tag_lt) {
        this._ext_tag_lt = _ext_tag_lt;
    }
}

/*
 * Holds one type entry as strings, of which only id, name and fid have getters; the others are
 * only set. style is the one int field and reads 0 until set, and childs and parents are single
 * strings, not lists, stored as given.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotTypeBean implements Serializable {
    private String id;
    private String name;
    private String fid;
    private String childs;
    private String parents;
    private String depath;
    private String is_last;
    private int style;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setChilds(String childs) {
        this.childs = childs;
    }

    public void setParents(String parents) {
        this.parents = parents;
    }

    public void setDepath(String depath) {
        this.depath = depath;
    }

    public void setIs_last(String is_last) {
        this.is_last = is_last;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}

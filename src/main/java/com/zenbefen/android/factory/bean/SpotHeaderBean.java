/*
 * Holds seven string values (name, fid, childs, parents, depath, is_last and id) set through
 * setters only; no method reads them back or checks how they relate.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class SpotHeaderBean implements Serializable {
    private String name;
    private String fid;
    private String childs;
    private String parents;
    private String depath;
    /**
     * is_last is text rather than a boolean, so callers compare it as a string.
     */
    private String is_last;
    private String id;

    public void setName(String name) {
        this.name = name;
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

    public void setId(String id) {
        this.id = id;
    }
}

/*
 * Row bean for the local store of a user's praise and collect state on one content item. Its id
 * together with module_id identifies the item, while _id is the table's own key. All members are
 * plain accessors without checks.
 */
package com.zenbefen.android.factory.util.praise;

import java.io.Serializable;

/**
 * Local record (FinalDb table) of what the user did to one content item: praised it, collected
 * it, and the praise count last seen. One row per id and module_id.
 */
public class DBPraiseBean implements Serializable {

    /** Row key of the table. */
    private int _id;
    /** Id of the content. */
    private String id;
    /**
     * Module the content belongs to; together with id it picks the row.
     */
    private String module_id;
    /** Praise count of the content as a number string. */
    private String praiseNum;
    /**
     * True when the user has praised the content.
     */
    private boolean praise;
    /**
     * True when the user has collected the content.
     */
    private boolean collect;
    /** 0 for a praise of the content itself (the one reported to statistics). */
    private int type;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

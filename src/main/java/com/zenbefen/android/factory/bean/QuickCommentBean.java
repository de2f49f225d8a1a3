/*
 * Holds one quick-comment entry: a numeric id, the name shown, and creation and update times kept
 * as strings.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class QuickCommentBean implements Serializable {
    /**
     * An int, so a missing value reads 0 rather than null.
     */
    private int id;
    private String name;
    private String created_at;
    private String updated_at;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}

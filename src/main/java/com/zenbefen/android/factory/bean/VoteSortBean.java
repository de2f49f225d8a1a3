/*
 * Holds one vote sort entry (id, text and indexpic) as plain strings that the accessors store and
 * return unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class VoteSortBean implements Serializable {
    /**
     * A String id, so it is compared as text and stays null until set.
     */
    private String id;
    private String text;
    private String indexpic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}

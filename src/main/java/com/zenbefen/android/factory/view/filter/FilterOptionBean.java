/*
 * Serializable data holder for a single filter choice, with its id, label and checked flag.
 */
package com.zenbefen.android.factory.view.filter;

import java.io.Serializable;

/** One choice of a filter group: the value sent (id), its label and whether it is chosen. */
public class FilterOptionBean implements Serializable {

    private String id;
    private String name;
    /**
     * Whether this option is currently selected within its group.
     */
    private boolean check;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

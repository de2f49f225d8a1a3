/*
 * Serializable data holder for one filter group: its id, title and the list of options that
 * belongs to it.
 */
package com.zenbefen.android.factory.view.filter;

import java.io.Serializable;
import java.util.ArrayList;

/** One group of the gold mall's list filter (status, type, pay mode) with its options. */
public class FilterGroupBean implements Serializable {

    private String id;
    private String title;
    /**
     * The group's choices; the list is stored as given, not copied.
     */
    private ArrayList<FilterOptionBean> checkOption;

    /** The request parameter the group filters on, e.g. "activity_status". */
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCheckOption(ArrayList<FilterOptionBean> checkOption) {
        // Holds the reference it is given, so later changes to that list show up here.
        this.checkOption = checkOption;
    }
}

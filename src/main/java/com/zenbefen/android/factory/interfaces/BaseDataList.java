/*
 * Describes a tabbed module page. Callers give it a load listener, the tabs, the item style and
 * the mapping, then call show to build the tabs and load the first list. reinit builds the tabs
 * again, and destory releases the page.
 */
package com.zenbefen.android.factory.interfaces;

import android.view.View;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;

/**
 * A module page made of tabs, each holding a data list.
 */
public interface BaseDataList {
    void setDataLoadListener(DataLoadListener dataLoadListener);

    void setTabs(ArrayList<TabData> tabs);

    /** Style of the list items. */
    void setListAdapterType(int type);

    /** The list of the tab shown. */
    View getCurrentListViewLayout();

    /** How the data maps to the views, and the database for local data. */
    void setMapping(ViewDataMapping mapping, FinalDb db);

    /** Position of the tab shown. */
    int getPosition();

    /**
     * The root view of the whole page, as against getCurrentListViewLayout, which gives only the
     * list of the tab shown.
     */
    View getView();

    /** Whether the first (leftmost) tab is shown. */
    boolean isNonLeftView();

    void destory();

    void setShowHeader(boolean showHeader);

    /** Builds the tabs again. */
    void reinit();

    /**
     * Shows the tabs and loads the first list.
     *
     * @param isLoadLocal load the list from local data
     */
    void show(boolean isLoadLocal);
}

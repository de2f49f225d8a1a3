/*
 * Interface over a module's stored column order; ColumnSortUtil implements it on the TagBean
 * table.
 */
package com.zenbefen.android.factory.views.tab;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's order of a module's columns: which are shown, in what order, and which are
 * hidden.
 */
public interface IColumnSortUtil {

    /**
     * The columns to show for the columns the server sent, in the user's order; see ColumnSortUtil.
     */
    List<TagBean> getComparedList2(List<TagBean> netList, int openColumnSort, List<TagBean> extraList, String subscribeSign);

    /**
     * The stored shown columns, in display order.
     */
    ArrayList<TagBean> getSelectedTags();

    /**
     * The stored hidden columns.
     */
    ArrayList<TagBean> getHideColumns();

    /**
     * Stores selectedList as the shown columns, in its order.
     */
    void updateAllColumn(List<TagBean> selectedList);

    /**
     * Stores hideList as the hidden columns.
     */
    void saveAllColumn(List<TagBean> hideList);

    /**
     * Whether the column is one the user subscribed to from a search.
     */
    boolean isSubscribeColumn(TagBean bean);
}

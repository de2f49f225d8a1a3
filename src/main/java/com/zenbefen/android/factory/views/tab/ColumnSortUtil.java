/*
 * Keeps a module's column order in the TagBean table. getComparedList2 merges the server's columns
 * with the stored order and writes the result back; the other public methods read the order rows
 * or replace them from a shown or hidden list. Every write goes through rewrite, which deletes all
 * the module's rows, then saves the search columns, the shown rows and the hidden rows in that
 * order. Reads split the same rows by keyword: rows without one are order rows, the rest are
 * search columns.
 */
package com.zenbefen.android.factory.views.tab;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.TagBean;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a module's column order in the TagBean table, one row per column with sign set to the
 * module's sign, in display order: is_dy "0" marks a hidden column, any other value a shown one.
 * Rows that also have a keyword are the search words the user subscribed to as columns; they are
 * kept apart from the order rows.
 */
public class ColumnSortUtil implements IColumnSortUtil {

    /**
     * is_dy value for a hidden column; SHOWN also fills subscribe on a new search column.
     */
    private static final String HIDDEN = "0";
    private static final String SHOWN = "1";

    private final FinalDb fdb;
    private final String sign;

    /**
     * A null sign is stored as a string, so the where clauses never receive null.
     */
    public ColumnSortUtil(FinalDb fdb, String sign) {
        this.fdb = fdb;
        this.sign = sign == null ? "" : sign;
    }

    /**
     * The columns to show. The server's columns (netList, then extraList when not null, then the
     * search columns subscribed under subscribeSign when that is this module) are shown as sent
     * when openColumnSort is not 1. With column sorting on, the columns the user has ordered come
     * first in that order, new columns after them, and hidden columns are left out; the result is
     * stored as the new order.
     */
    @Override
    public List<TagBean> getComparedList2(List<TagBean> netList, int openColumnSort, List<TagBean> extraList, String subscribeSign) {
        // all gathers every column the server offers now; with sorting off it is returned as it
        // is.
        ArrayList<TagBean> all = new ArrayList<>();
        if (netList != null) {
            all.addAll(netList);
        }
        if (extraList != null) {
            all.addAll(extraList);
        }
        // Search columns join only the module named by subscribeSign, and only those whose id the
        // server did not already send.
        if (!TextUtils.isEmpty(subscribeSign) && TextUtils.equals(subscribeSign, sign)) {
            for (TagBean searchColumn : getSearchColumns()) {
                if (indexOf(all, searchColumn.getId()) < 0) {
                    all.add(searchColumn);
                }
            }
        }
        // Without a database nothing is stored or reordered, the same as with sorting off.
        if (openColumnSort != 1 || fdb == null) {
            return all;
        }
        List<TagBean> saved = getOrderRows();
        // First run with sorting on: the server's order becomes the stored order, with nothing
        // hidden.
        if (saved.isEmpty()) {
            rewrite(all, new ArrayList<TagBean>());
            return all;
        }
        ArrayList<TagBean> shown = new ArrayList<>();
        ArrayList<TagBean> hidden = new ArrayList<>();
        // Walks the saved order so shown columns keep the user's order; the server's bean is used
        // for its current fields, and only is_dy is taken from the row when the column is hidden.
        for (TagBean row : saved) {
            int index = indexOf(all, row.getId());
            if (index < 0) {
                // A column the server no longer sends is dropped.
                continue;
            }
            TagBean column = all.get(index);
            if (HIDDEN.equals(row.getIs_dy())) {
                column.setIs_dy(HIDDEN);
                hidden.add(column);
            } else {
                shown.add(column);
            }
        }
        // Columns missing from the stored rows are new and go after the user's ones. Example:
        // saved A, B hidden, C, and server C, B, A, D give shown A, C, D and hidden B.
        for (TagBean column : all) {
            if (indexOf(saved, column.getId()) < 0) {
                shown.add(column);
            }
        }
        // The merged order is stored, so hidden columns stay known even though they are not
        // returned.
        rewrite(shown, hidden);
        return shown;
    }

    @Override
    public ArrayList<TagBean> getSelectedTags() {
        ArrayList<TagBean> selected = new ArrayList<>();
        // Returns the stored rows themselves, not the server's beans, so their fields are as last
        // saved.
        for (TagBean row : getOrderRows()) {
            if (!HIDDEN.equals(row.getIs_dy())) {
                selected.add(row);
            }
        }
        return selected;
    }

    @Override
    public ArrayList<TagBean> getHideColumns() {
        ArrayList<TagBean> hidden = new ArrayList<>();
        for (TagBean row : getOrderRows()) {
            if (HIDDEN.equals(row.getIs_dy())) {
                hidden.add(row);
            }
        }
        return hidden;
    }

    /**
     * Hidden columns stay stored unless they are in selectedList.
     */
    @Override
    public void updateAllColumn(List<TagBean> selectedList) {
        // Example: with hidden B and C and selectedList A, C, the store holds shown A, C and
        // hidden B, so a column moved to shown leaves the hidden list.
        ArrayList<TagBean> hidden = new ArrayList<>();
        for (TagBean row : getHideColumns()) {
            // A null selectedList keeps every hidden row and stores no shown ones.
            if (selectedList == null || indexOf(selectedList, row.getId()) < 0) {
                hidden.add(row);
            }
        }
        rewrite(selectedList, hidden);
    }

    @Override
    public void saveAllColumn(List<TagBean> hideList) {
        // Shown columns keep their stored order, minus those now in hideList; hideList becomes the
        // whole hidden list, so a previously hidden column left out of it drops from the store and
        // a later getComparedList2 treats it as new.
        ArrayList<TagBean> shown = new ArrayList<>();
        for (TagBean row : getSelectedTags()) {
            if (hideList == null || indexOf(hideList, row.getId()) < 0) {
                shown.add(row);
            }
        }
        rewrite(shown, hideList);
    }

    @Override
    public boolean isSubscribeColumn(TagBean bean) {
        // Any non-empty subscribe counts; saveSearcheColumn sets it to SHOWN.
        return bean != null && !TextUtils.isEmpty(bean.getSubscribe());
    }

    /**
     * The stored search column for keyword, or null when the keyword is not subscribed.
     */
    public TagBean getColumnByKeyword(String keyword) {
        if (fdb == null || TextUtils.isEmpty(keyword)) {
            return null;
        }
        // Matches on both sign and keyword, so the same word can be subscribed in several modules.
        List<TagBean> rows = fdb.findAllByWhere(TagBean.class, new String[]{"sign", "keyword"}, new String[]{sign, keyword});
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Subscribes keyword as a column of this module, shown after the server's columns.
     */
    public void saveSearcheColumn(String keyword) {
        // Saving a keyword twice does nothing, because the existing row stops it.
        if (fdb == null || TextUtils.isEmpty(keyword) || getColumnByKeyword(keyword) != null) {
            return;
        }
        TagBean column = new TagBean(keyword, keyword);
        column.setSign(sign);
        column.setKeyword(keyword);
        column.setSubscribe(SHOWN);
        // Stored with its keyword set, so getOrderRows skips it and getSearchColumns picks it up.
        column.setIs_dy(SHOWN);
        fdb.save(column);
    }

    public void deleteSearchColumn(String keyword) {
        if (fdb == null || TextUtils.isEmpty(keyword)) {
            return;
        }
        // Removes only the search row; an order row that rewrite saved from it has no keyword and
        // stays.
        fdb.deleteByWhere(TagBean.class, new String[]{"sign", "keyword"}, new String[]{sign, keyword});
    }

    private List<TagBean> getSearchColumns() {
        List<TagBean> columns = new ArrayList<>();
        if (fdb == null) {
            return columns;
        }
        // One query for the module, then split by keyword the same way getOrderRows does.
        List<TagBean> rows = fdb.findAllByWhere(TagBean.class, new String[]{"sign"}, new String[]{sign});
        if (rows != null) {
            for (TagBean row : rows) {
                if (!TextUtils.isEmpty(row.getKeyword())) {
                    columns.add(row);
                }
            }
        }
        return columns;
    }

    /**
     * This module's order rows, in display order.
     */
    private List<TagBean> getOrderRows() {
        List<TagBean> orderRows = new ArrayList<>();
        if (fdb == null) {
            return orderRows;
        }
        List<TagBean> rows = fdb.findAllByWhere(TagBean.class, new String[]{"sign"}, new String[]{sign});
        if (rows != null) {
            for (TagBean row : rows) {
                if (TextUtils.isEmpty(row.getKeyword())) {
                    orderRows.add(row);
                }
            }
        }
        return orderRows;
    }

    /**
     * Replaces this module's order rows with shown and then hidden, keeping the search columns
     * except those whose column was unsubscribed (its subscribe cleared) in the new lists.
     */
    private void rewrite(List<TagBean> shown, List<TagBean> hidden) {
        if (fdb == null) {
            return;
        }
        // Read before the delete below, which clears search rows along with order rows.
        List<TagBean> searchColumns = getSearchColumns();
        fdb.deleteByWhere(TagBean.class, new String[]{"sign"}, new String[]{sign});
        for (TagBean searchColumn : searchColumns) {
            // Example: search column S found in shown with subscribe still set is saved again;
            // found in hidden with subscribe empty it is not; absent from both lists it is saved
            // again.
            TagBean column = findById(shown, searchColumn.getId());
            if (column == null) {
                column = findById(hidden, searchColumn.getId());
            }
            if (column == null || isSubscribeColumn(column)) {
                // Saved back as it was read, keyword included.
                fdb.save(searchColumn);
            }
        }
        // Shown before hidden, so getOrderRows returns the visible columns first.
        saveRows(shown, SHOWN);
        saveRows(hidden, HIDDEN);
    }

    private void saveRows(List<TagBean> columns, String state) {
        if (columns == null) {
            return;
        }
        for (TagBean column : columns) {
            if (column == null) {
                continue;
            }
            // Rows are copies, so the callers' beans keep their own fields.
            TagBean row = column.clone();
            row.setSign(sign);
            // Keyword is cleared so the row reads back as an order row, even when it was cloned
            // from a search column.
            row.setKeyword(null);
            row.setIs_dy(state);
            fdb.save(row);
        }
    }

    /**
     * Linear match on id; by TextUtils.equals, a null id matches a column whose id is also null.
     */
    private static int indexOf(List<TagBean> columns, String id) {
        for (int i = 0; i < columns.size(); i++) {
            TagBean column = columns.get(i);
            if (column != null && TextUtils.equals(column.getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    private static TagBean findById(List<TagBean> columns, String id) {
        if (columns == null) {
            return null;
        }
        int index = indexOf(columns, id);
        return index < 0 ? null : columns.get(index);
    }
}

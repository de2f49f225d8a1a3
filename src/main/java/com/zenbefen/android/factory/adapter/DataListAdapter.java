/*
 * Holds the shared state of the paged list adapters, namely the loaded items, the selected row and
 * the owning list view, and refreshes the list whenever items or the selection change. Pages
 * accumulate through appendData until clearData empties the items; getCount and getItem read the
 * same list unless a subclass overrides them.
 */
package com.zenbefen.android.factory.adapter;

import android.widget.BaseAdapter;

import com.zenbefen.android.factory.interfaces.DataListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the paged lists (ListViewLayout, WaterFallViewLayout). It keeps the loaded
 * items, takes the next page through appendData and remembers the selected row. Subclasses
 * supply getView and may keep their own list instead of items.
 */
public abstract class DataListAdapter extends BaseAdapter {

    protected ArrayList items = new ArrayList();
    /**
     * -1 means no row is selected.
     */
    protected int selected = -1;
    protected DataListView listView;
    /** The column the list shows, for rows that open its items. */
    protected String column_id;
    /** The app (bundle) the list belongs to, sent with statistics of its rows. */
    protected String bundleId;

    /** Adds a loaded page to the items and refreshes the list. */
    @SuppressWarnings("unchecked")
    public void appendData(ArrayList list) {
        // A null page adds nothing, but the list is still refreshed.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Drops every item, e.g. before a refresh loads the first page again. */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    /** The number of items (getCount may count rows of several items instead). */
    public int getSize() {
        return items.size();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        // Refreshes so that rows can redraw their selected look.
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    /** The list view showing this adapter; it sets itself when the adapter is attached. */
    public void setListView(DataListView listView) {
        this.listView = listView;
    }

    public DataListView getListView() {
        return listView;
    }

    @Override
    public int getCount() {
        // Subclasses may override this, for example to show fewer rows than are loaded.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts.
        return position;
    }
}

/*
 * Caches a row's child views in a SparseArray kept as the row's tag, so findViewById runs once per
 * id and row view, and later binds of a recycled row read the cache.
 */
package com.zenbefen.android.factory.util;

import android.util.SparseArray;
import android.view.View;

/**
 * The children of a list row, found by id once and kept in the row's tag (rows using this keep
 * nothing else in their tag).
 */
public class ViewHolder {

    /**
     * The child id of convertView.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View convertView, int id) {
        SparseArray<View> views;
        Object tag = convertView.getTag();
        // Any tag that is not a SparseArray is overwritten by a new, empty cache.
        if (tag instanceof SparseArray) {
            views = (SparseArray<View>) tag;
        } else {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        // A child that is not found is cached as null, so it is searched for again on the next
        // call.
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        // The cast to T is unchecked; a wrong type fails only at the caller, with a
        // ClassCastException.
        return (T) child;
    }
}

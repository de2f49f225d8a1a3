/*
 * The private constructor hands one ArrayList to the base class and keeps the same list here, so
 * both work on one list and getItems returns it with its item type.
 */
package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.util.ArrayList;

/**
 * BaseSimpleRecycleAdapter whose items are all of type T, for the SmartRecyclerViewLayout lists.
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseSimpleRecycleAdapter<VH> {

    /**
     * The same list the base class holds, seen with its item type.
     */
    protected ArrayList<T> items;

    public BaseSimpleSmartRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    private BaseSimpleSmartRecyclerAdapter(Context context, ArrayList<T> items) {
        super(context, items);
        this.items = items;
    }

    @Override
    public ArrayList<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // A position out of range, such as -1, gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
}

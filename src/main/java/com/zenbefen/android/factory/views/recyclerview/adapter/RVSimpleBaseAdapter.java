/*
 * Keeps the rows in a raw list and sends view creation and binding to the two abstract hooks, so a
 * subclass only supplies views and binding while the row count comes from items. The list grows
 * only through appendData.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain RecyclerView adapter over a list of items, without header or footer: subclasses create
 * and bind the rows.
 */
public abstract class RVSimpleBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    @SuppressWarnings("rawtypes")
    protected ArrayList items = new ArrayList();

    public RVSimpleBaseAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract VH createHolder(ViewGroup parent, int viewType);

    protected abstract void bindHolder(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    public void appendData(List<?> data) {
        // A null or empty page is ignored and causes no redraw; otherwise the whole list is
        // redrawn rather than just the appended range.
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }
}

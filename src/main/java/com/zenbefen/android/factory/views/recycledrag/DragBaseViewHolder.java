/*
 * Plain RecyclerView.ViewHolder that adds nothing beyond passing its row view to the superclass
 * constructor.
 */
package com.zenbefen.android.factory.views.recycledrag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the rows of a DragBaseRecyclerAdapter; subclasses find their own child views.
 */
public class DragBaseViewHolder extends RecyclerView.ViewHolder {

    public DragBaseViewHolder(View itemView) {
        super(itemView);
    }
}

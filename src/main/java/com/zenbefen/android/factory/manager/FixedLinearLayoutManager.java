/*
 * A LinearLayoutManager, vertical through its one constructor, that catches
 * IndexOutOfBoundsException in layout and turns off predictive animations, in the same way as
 * FixedGridLayoutManager.
 */
package com.zenbefen.android.factory.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The linear form of FixedGridLayoutManager: a layout pass that meets a list changed under it
 * ("Inconsistency detected") is skipped, and the next one lays the new data out.
 */
public class FixedLinearLayoutManager extends LinearLayoutManager {

    public FixedLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Other exceptions of the layout pass still propagate to the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The adapter changed under the layout; the pending notify lays it out again.
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Without predictive animations RecyclerView runs no pre-layout pass, so item changes are
        // not animated from their old positions.
        return false;
    }
}

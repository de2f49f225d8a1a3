/*
 * A GridLayoutManager that catches IndexOutOfBoundsException from a layout pass and turns off
 * predictive animations; spans and everything else are left to the library.
 */
package com.zenbefen.android.factory.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid layout that survives the list changing while it lays out (RecyclerView's
 * "Inconsistency detected" error when data changes during a refresh): such a pass is skipped and
 * the next one lays the new data out.
 */
public class FixedGridLayoutManager extends GridLayoutManager {

    public FixedGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other error of the layout still reaches
        // the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The adapter changed under the layout; the pending notify lays it out again.
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Predictive animations need a pre-layout pass over old and new positions; turning them
        // off removes that pass, in which stale positions would meet the changed data.
        return false;
    }
}

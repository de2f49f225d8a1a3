/*
 * Builds the ItemTouchHelper when constructed but hooks it to the list only in attachRecyclerView,
 * so drags do nothing until that call.
 */
package com.zenbefen.android.factory.views.recyclerview.touchhelpers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Attaches the drag to reorder of a SwapItemTouchHelperCallback to a RecyclerView.
 */
public class SwapTouchHelper<T> {

    private final RecyclerView recyclerView;
    private final ItemTouchHelper itemTouchHelper;

    public SwapTouchHelper(RecyclerView recyclerView, SwapItemTouchHelperCallback<T> callback) {
        this.recyclerView = recyclerView;
        this.itemTouchHelper = new ItemTouchHelper(callback);
    }

    public void attachRecyclerView() {
        // ItemTouchHelper does nothing when attached again to the same list.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
}

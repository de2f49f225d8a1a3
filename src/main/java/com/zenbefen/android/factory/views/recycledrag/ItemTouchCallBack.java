/*
 * Connects RecyclerView's ItemTouchHelper to an ItemDragListener. The helper asks this callback
 * which directions a held row may move. Each time the row crosses another, the helper passes both
 * adapter positions on to the listener. When the row is let go, the callback restores the row's
 * look and reports the drop. onSelectedChanged and clearView form a pair: the first changes alpha
 * and scale, the second sets them back.
 */
package com.zenbefen.android.factory.views.recycledrag;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback for drag sorting: rows move in every direction in a grid and up and
 * down in a list, are never swiped away, and the drag only starts through startDrag.
 */
public class ItemTouchCallBack extends ItemTouchHelper.Callback {

    private final ItemDragListener listener;

    public ItemTouchCallBack(ItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // The test is by instance, so a GridLayoutManager subclass also gets all four directions.
        // Any other manager, a horizontal LinearLayoutManager included, gets only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags are 0, so no swipe direction is ever granted.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's boolean goes straight back to the helper, which keeps the row in place on
        // false.
        return listener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag begins only when code calls the helper's startDrag
        // for a holder.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // The dragged row is 80% opaque and 1.1 times its size on both axes until clearView
            // resets all three values to 1.
            viewHolder.itemView.setAlpha(0.8f);
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1f);
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
        listener.onFinishDrag();
    }
}

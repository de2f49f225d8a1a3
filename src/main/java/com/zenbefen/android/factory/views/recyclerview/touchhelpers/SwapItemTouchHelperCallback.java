/*
 * Drives drag to reorder through ItemTouchHelper: drags go up and down, also left and right under
 * a GridLayoutManager, and swiping is never allowed. Each onMove step turns the two adapter
 * positions into list indexes and moves the item in datas. It also moves the item in the adapter's
 * own list when that is a separate list, then reports the move to the adapter. clearView rebinds
 * every row once the drag ends.
 */
package com.zenbefen.android.factory.views.recyclerview.touchhelpers;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user reorder a list (such as the pictures of a new post) by long pressing a row and
 * dragging it: the rows move in every direction in a grid, up and down otherwise. The data list
 * and the adapter's own items are reordered together.
 */
public class SwapItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {

    private List<T> datas;
    private final RecyclerView.Adapter<?> adapter;

    public SwapItemTouchHelperCallback(List<T> datas, RecyclerView.Adapter<?> adapter) {
        // A null list is replaced by an empty one, so every later onMove returns false.
        this.datas = datas != null ? datas : new ArrayList<T>();
        this.adapter = adapter;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Adapter positions count the leading rows given by getStart, so they are shifted down to
        // data indexes; for example, with start 1, a move from position 3 to 1 moves index 2 to 0.
        int start = adapter instanceof BaseSimpleRecycleAdapter ? ((BaseSimpleRecycleAdapter<?>) adapter).getStart() : 0;
        int fromIndex = from - start;
        int toIndex = to - start;
        // A drag onto a leading row or past the data is refused, and nothing moves.
        if (fromIndex < 0 || toIndex < 0 || fromIndex >= datas.size() || toIndex >= datas.size()) {
            return false;
        }
        move(datas, fromIndex, toIndex);
        if (adapter instanceof BaseSimpleRecycleAdapter) {
            List<?> items = ((BaseSimpleRecycleAdapter<?>) adapter).getItems();
            // Skipped when the adapter holds the same list object, which would otherwise be moved
            // twice.
            if (items != datas && toIndex < items.size() && fromIndex < items.size()) {
                move(items, fromIndex, toIndex);
            }
        }
        // Reports the raw adapter positions, because those are the ones the list shows.
        adapter.notifyItemMoved(from, to);
        return true;
    }

    private static void move(List<?> list, int from, int to) {
        // The neighbouring swaps shift everything in between by one place, like a remove and an
        // insert: moving 0 to 2 in [a, b, c] gives [b, c, a].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rebinding lets the rows show their new positions (delete buttons, numbers).
        adapter.notifyDataSetChanged();
    }
}

/*
 * Adds a fixed gap after every row, converted once from dp to pixels at construction.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.util.SizeUtils;

/**
 * Leaves a gap of the given size in dp after each row: to its right in a horizontal list, below
 * it otherwise.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int spaceDp) {
        this.space = SizeUtils.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Only a manager that scrolls horizontally and not vertically counts as horizontal. A null
        // manager, or one that scrolls both ways, gets the gap below. The last row gets the gap
        // too.
        if (layoutManager != null && !layoutManager.canScrollVertically() && layoutManager.canScrollHorizontally()) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}

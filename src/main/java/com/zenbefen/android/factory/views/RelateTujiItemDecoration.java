package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.util.SizeUtils;

/**
 * Spacing of the related photo sets grid: space dp between the cells and around the grid.
 */
public class RelateTujiItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RelateTujiItemDecoration(int spaceDp) {
        this.space = SizeUtils.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = space;
    }
}

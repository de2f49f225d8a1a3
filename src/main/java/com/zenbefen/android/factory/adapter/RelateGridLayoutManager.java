package com.zenbefen.android.factory.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid whose own scrolling can be turned off, for a grid inside a scrolling page. */
public class RelateGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public RelateGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}

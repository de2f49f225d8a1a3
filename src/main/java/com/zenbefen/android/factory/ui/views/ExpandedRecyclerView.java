/*
 * Measures the list against an AT_MOST height bound far above any screen, so the layout manager
 * lays out every row and the view takes their combined height instead of scrolling.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView as tall as all its rows, for a short list inside a scrolling row (the replies
 * under a comment): it does not scroll itself.
 */
public class ExpandedRecyclerView extends RecyclerView {

    public ExpandedRecyclerView(Context context) {
        super(context);
    }

    public ExpandedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The largest height a spec can carry, so every row is laid out.
        int expanded = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width spec from the parent is used as given, and
        // the shift by 2 keeps the size clear of the top bits a MeasureSpec uses for its mode.
        super.onMeasure(widthSpec, expanded);
    }
}

/*
 * Replaces the height spec in onMeasure with a very large AT_MOST bound, so the list's height
 * becomes the sum of all its rows and the surrounding view does the scrolling.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that shows all its rows instead of scrolling, for lists placed inside a scroll view or
 * as the header of another list.
 */
public class NoScrollListview extends ListView {

    public NoScrollListview(Context context) {
        super(context);
    }

    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the list measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // With every row measured, row views are created for the whole adapter at once, not only
        // the visible part.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

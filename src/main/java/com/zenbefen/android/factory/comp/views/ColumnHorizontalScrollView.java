/*
 * Reports, on every scroll change, which end of its horizontal content the view rests at, so a
 * column bar can show or hide its edge fades. The position is judged afresh each time from the
 * first child's width, and the listener hears exactly one of its three calls per change.
 */
package com.zenbefen.android.factory.comp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view of a column bar that tells whether it is scrolled to its left end, its
 * right end, or in between (to show the fades over the hidden columns).
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        /** At the left end: more columns only on the right. */
        void onLeft();

        /** At the right end: more columns only on the left. */
        void onRight();

        /** More columns on both sides. */
        void onMiddle();
    }

    private OnScrollListener onScrollListener;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        // Without a listener or a child there is nothing to tell or measure.
        if (onScrollListener == null || getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        // Furthest scroll offset, content width minus the inner width: with content 1200 px, view
        // 400 px and no padding it is 800, so left 800 calls onRight and left 300 calls onMiddle.
        int maxScroll = content.getWidth() - getWidth() + getPaddingLeft() + getPaddingRight();
        if (left <= 0) {
            onScrollListener.onLeft();
        } else if (left >= maxScroll) {
            onScrollListener.onRight();
        } else {
            onScrollListener.onMiddle();
        }
    }
}

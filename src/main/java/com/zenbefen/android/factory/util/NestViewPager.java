/*
 * Decides per touch gesture which pager scrolls by switching the parent's permission to intercept.
 * It then lets ViewPager handle the event as usual.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that can sit inside another ViewPager (the related pictures on the last page of a
 * photo set). While it can still page in the direction of the swipe it keeps the touch to itself;
 * at its first or last page the outer pager takes over.
 */
public class NestViewPager extends ViewPager {

    /**
     * X of the finger at ACTION_DOWN; each move is measured from here, not from the previous move.
     */
    private float mDownX;

    public NestViewPager(Context context) {
        super(context);
    }

    public NestViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                if (parent != null) {
                    // Blocks the parent at once, so it cannot take the gesture before its
                    // direction is known.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // dx > 0: swiping to the previous page
                boolean canPage = dx > 0 ? canScrollHorizontally(-1) : canScrollHorizontally(1);
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(canPage);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    // Clears the block when the gesture ends, so the parent is not left unable to
                    // intercept.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

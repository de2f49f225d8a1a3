/*
 * A ViewPager whose finger paging goes on or off with setCanScroll, while the inherited methods
 * still change pages in code.
 */
package com.zenbefen.android.factory.views.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages can then only be changed in code.
 */
public class NoScrollerViewPager extends ViewPager {

    private boolean canScroll = true;

    public NoScrollerViewPager(Context context) {
        super(context);
    }

    public NoScrollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While swiping is off the pager never takes over a gesture, so touches go on to the views
        // inside the pages.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While swiping is off, touches that reach the pager are left unhandled and the page does
        // not move.
        return canScroll && super.onTouchEvent(ev);
    }
}

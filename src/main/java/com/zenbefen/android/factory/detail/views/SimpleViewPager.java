/*
 * Extends ViewPager with a switch that, when off, makes the pager neither claim nor handle touch
 * events.
 */
package com.zenbefen.android.factory.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping can be turned off (the live room's menu pages while typing). */
public class SimpleViewPager extends ViewPager {

    /**
     * On by default, so the pager swipes like a plain ViewPager until it is turned off.
     */
    private boolean enableScroll = true;

    public SimpleViewPager(Context context) {
        super(context);
    }

    public SimpleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false while scrolling is off leaves touches to the children, so their taps and
        // text fields still work.
        return enableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While scrolling is off, touches that reach the pager itself are not consumed, so they
        // pass back up to its parent.
        return enableScroll && super.onTouchEvent(ev);
    }
}

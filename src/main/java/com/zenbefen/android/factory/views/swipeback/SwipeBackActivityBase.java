/*
 * Contract shared by swipe-back activities, letting callers reach the layout, switch the edge
 * gesture on or off, or close the page from code.
 */
package com.zenbefen.android.factory.views.swipeback;

/**
 * An activity that can be closed by swiping it to the right.
 */
public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /**
     * Slides the page away and finishes the activity.
     */
    void scrollToFinishActivity();
}

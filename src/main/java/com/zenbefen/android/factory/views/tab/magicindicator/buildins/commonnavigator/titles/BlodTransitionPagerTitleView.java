/*
 * Makes a color transition tab title bold or regular while the pager scrolls, on top of the color
 * blending it inherits, with both halves of a swipe switching the weight at the same point.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * Color transition title whose text turns bold once the pager is more than half way to it.
 */
public class BlodTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // At exactly half way the leaving title turns regular (0.5 < 0.5 is false) while the
        // entering one turns bold (0.5 >= 0.5), so the two titles are never bold together.
        setBold(leavePercent < 0.5f);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setBold(enterPercent >= 0.5f);
    }

    private void setBold(boolean bold) {
        // The paint is changed and the view redrawn only when the weight actually flips, not on
        // every scroll frame.
        if (getPaint().isFakeBoldText() != bold) {
            getPaint().setFakeBoldText(bold);
            invalidate();
        }
    }
}

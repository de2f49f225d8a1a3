/*
 * Adds a size change to the color transition: the entering title grows from 1 to maxScale and the
 * leaving one shrinks back, in step with the pager's fractions.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * Color transition title that also grows from normal size to maxScale as it becomes the selected
 * tab.
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Scale of the fully selected title, where 1 is normal size; a new value shows from the next
     * onEnter or onLeave.
     */
    private float maxScale = 1.2f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // leavePercent 0 gives maxScale and 1 gives 1; with 1.2 and 0.5 this is 1.2 - 0.2 * 0.5 =
        // 1.1, the same size onEnter gives at 0.5.
        setScale(maxScale + (1f - maxScale) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setScale(1f + (maxScale - 1f) * enterPercent);
    }

    private void setScale(float scale) {
        // View scale changes only drawing, around the pivot, not layout, so neighbouring tabs keep
        // their places.
        setScaleX(scale);
        setScaleY(scale);
    }
}

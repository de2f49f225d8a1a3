/*
 * Blends a tab title's text color frame by frame while the pager scrolls, using mNormalColor and
 * mSelectedColor from SimplePagerTitleView. The fraction given to onEnter or onLeave picks the
 * point between the two colors.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * Tab title whose text color blends from the normal to the selected color as the pager moves to
 * it, and back as it moves away.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    /**
     * One evaluator serves every title, since each call passes in its fraction and both colors.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent 0 gives the selected color and 1 gives the normal one; at 0.25 each ARGB
        // channel has moved a quarter of the way. Colors not yet set are 0, which is fully
        // transparent.
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The reverse of onLeave: enterPercent 0 is the normal color and 1 the selected one.
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }

    /**
     * The text color follows onEnter and onLeave; only the background switches here.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        updateBackground(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        updateBackground(false);
    }
}

/*
 * Does nothing to a page, so BasePageTransformer subclasses always have an inner transformer to
 * hold instead of a null one.
 */
package com.zenbefen.android.factory.views.floatwindow.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The neutral inner transformer of BasePageTransformer, used when no other one is given: it
 * leaves the page as the pager placed it.
 */
public class NonPageTransformer implements ViewPager.PageTransformer {

    /**
     * One shared instance is enough because the class keeps no state.
     */
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        // Nothing to change: the outer transformer does the work.
    }
}

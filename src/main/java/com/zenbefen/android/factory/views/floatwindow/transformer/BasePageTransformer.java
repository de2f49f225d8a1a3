/*
 * Base ViewPager transformer: each call first runs mPageTransformer (a no-op instance by default),
 * then gives subclasses the position measured from the first position this instance saw.
 */
package com.zenbefen.android.factory.views.floatwindow.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 重用base动画
 */

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    public static final float DEFAULT_CENTER = 0.5f;

    protected ViewPager.PageTransformer mPageTransformer = NonPageTransformer.INSTANCE;
    /**
     * -1 means unset; the first transformPage call stores its position, so a first call at 1.0
     * followed by a call at 0.0 gives pageTransform an offset of -1.0.
     */
    public float initPosition = -1;

    @Override
    public void transformPage(View page, float position) {
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(page, position);
        }
        if (initPosition == -1) {
            initPosition = position;
        }
        pageTransform(page, position - initPosition);
    }

    protected abstract void pageTransform(View page, float offset);
} // end of BasePageTransformer

/*
 * The tilt is set in pageTransform, which BasePageTransformer calls with the page's offset. The
 * inner transformer given to the constructor is kept in the inherited mPageTransformer.
 */
package com.zenbefen.android.factory.views.floatwindow.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Tilts the pages beside the current one around their bottom center, up to maxRotate degrees for
 * a page one full page away, on top of another transformer.
 */
public class RotateDownPageTransformer extends BasePageTransformer {

    private static final float DEFAULT_MAX_ROTATE = 15.0f;

    private final float maxRotate;

    public RotateDownPageTransformer() {
        this(DEFAULT_MAX_ROTATE, NonPageTransformer.INSTANCE);
    }

    public RotateDownPageTransformer(float maxRotate, ViewPager.PageTransformer pageTransformer) {
        this.maxRotate = maxRotate;
        this.mPageTransformer = pageTransformer;
    }

    @Override
    protected void pageTransform(View page, float offset) {
        // Clamped to [-1, 1], so farther pages tilt like a page one step away: with the default
        // 15, an offset of 0.5 gives 7.5 degrees and an offset of 3 gives 15.
        float distance = Math.max(-1f, Math.min(1f, offset));
        // The pivot moves from DEFAULT_CENTER of the width at offset 0 to the left edge at offset
        // 1, and to twice DEFAULT_CENTER at offset -1.
        page.setPivotX(page.getWidth() * (DEFAULT_CENTER - DEFAULT_CENTER * distance));
        page.setPivotY(page.getHeight());
        page.setRotation(maxRotate * distance);
    }
}

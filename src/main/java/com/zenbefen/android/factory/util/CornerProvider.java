/*
 * Gives a view a rounded-rectangle outline of its current width and height. The outline clips the
 * view's content when clipToOutline is set on the view.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the corners of a view (with setClipToOutline) by radius pixels.
 */
public class CornerProvider extends ViewOutlineProvider {

    private final float mRadius;

    public CornerProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The bounds are read on each call, so the rounding follows size changes whenever the
        // outline is recomputed.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
    }
}

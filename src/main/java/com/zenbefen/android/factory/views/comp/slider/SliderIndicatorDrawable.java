/*
 * Builds indicator drawables from one shared shape. base makes a 6dp oval, and each public factory
 * adds either a 1dp stroke or a solid fill in the given color. Every call returns a new
 * GradientDrawable, so two indicators never share one instance.
 */
package com.zenbefen.android.factory.views.comp.slider;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zenbefen.android.util.SizeUtils;

/**
 * The page marks of sliders and photo pagers, drawn in code: a ring and a filled dot.
 */
public class SliderIndicatorDrawable {

    private static final int SIZE_DP = 6;

    private SliderIndicatorDrawable() {
    }

    /**
     * A ring of the color.
     */
    public static Drawable getCircleDrawable(int color) {
        GradientDrawable drawable = base();
        // Only the outline is set, so the inside of the ring stays unfilled.
        drawable.setStroke(SizeUtils.dp2px(1), color);
        return drawable;
    }

    /**
     * A dot filled with the color.
     */
    public static Drawable getDotDrawable(int color) {
        GradientDrawable drawable = base();
        drawable.setColor(color);
        return drawable;
    }

    private static GradientDrawable base() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // This becomes the drawable's intrinsic size; at density 2, for example, 6dp gives a 12px
        // square.
        int size = SizeUtils.dp2px(SIZE_DP);
        drawable.setSize(size, size);
        return drawable;
    }
}

/*
 * Builds GradientDrawable rectangles with a corner radius and a fill colour; the four-argument
 * form adds a border on top of the two-argument one.
 */
package com.zenbefen.android.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded-rectangle backgrounds made in code, so that their colours can come from the config.
 * Sizes are in pixels.
 */
public class ShapeUtil {

    /** A filled rounded rectangle. */
    public static GradientDrawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The radius applies to all four corners, and 0 gives square corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** A filled rounded rectangle with a border (no border for a width of 0). */
    public static GradientDrawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = getDrawable(radius, fillColor);
        // A negative width is treated like 0 and gives no border.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}

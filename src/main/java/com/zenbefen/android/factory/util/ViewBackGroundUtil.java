/*
 * Builds a new GradientDrawable rectangle on each call from a corner radius, a fill colour and an
 * optional border, so colours known only at run time can be used as backgrounds.
 */
package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code, so a colour from the config can be used.
 */
public class ViewBackGroundUtil {

    /**
     * A rounded rectangle: corner radius and stroke width in pixels (a width of 0 draws no
     * border).
     */
    public static GradientDrawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        // A zero or negative width skips setStroke, leaving the drawable without a border.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}

/*
 * Builds GradientDrawable backgrounds in code and a ColorStateList for tab text. The stroked
 * variant builds on the plain rounded rectangle, and getShapeBg forwards to getRoundDrawable, so
 * every shape is a rectangle with a solid fill. Each call makes a new drawable, so changing one
 * leaves the others as they are.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code: rounded rectangles, filled or outlined, and text colour lists.
 */
public class ShapeUtil {

    /**
     * A rectangle filled with color, its corners rounded by radius px.
     */
    public static Drawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Like getDrawable(radius, color) with a border of strokeWidth px in strokeColor; a width of 0
     * draws no border.
     */
    public static Drawable getDrawable(int radius, int color, int strokeWidth, int strokeColor) {
        // The cast holds because getDrawable(radius, color) always builds a GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) getDrawable(radius, color);
        // A negative width is treated like 0, so the shape gets no stroke.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /**
     * A rectangle filled with color whose corners have their own radii (px), clockwise from the
     * top left.
     */
    public static Drawable getRoundDrawable(int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // GradientDrawable takes an x and a y radius for each corner, so each value is repeated;
        // e.g. (c, 8, 8, 0, 0) rounds only the two top corners by 8 px.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        drawable.setColor(color);
        return drawable;
    }

    /**
     * The same as getRoundDrawable: a badge background with its own radius for each corner.
     */
    public static Drawable getShapeBg(int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        return getRoundDrawable(color, topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Text colours of a tab or radio button: selectedColor when checked, selected or pressed,
     * normalColor otherwise.
     */
    public static ColorStateList getTabTextColor(int normalColor, int selectedColor) {
        // ColorStateList uses the first entry whose states match, so the empty set must stay last
        // as the fallback; a view that is both checked and pressed matches the first entry and
        // gets selectedColor.
        int[][] states = {
                {android.R.attr.state_checked},
                {android.R.attr.state_selected},
                {android.R.attr.state_pressed},
                {}
        };
        int[] colors = {selectedColor, selectedColor, selectedColor, normalColor};
        return new ColorStateList(states, colors);
    }
}

/*
 * Turns colour text from config and data into Android colour ints and changes the alpha of a
 * colour. Every path ends in Color.parseColor or Color.argb, and text that cannot be read falls
 * back to black instead of throwing.
 */
package com.zenbefen.android.factory.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours written in config and data as text.
 */
public class ColorUtil {

    /**
     * Parses "#rgb", "#rrggbb" or "#aarrggbb" (the '#' may be left out). Text that is no colour
     * gives black, as a config value that cannot be read should still show.
     */
    public static int getColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        String value = color.trim();
        // The '#' is always added, so text without it is read as hex too: "ff0000" becomes
        // "#ff0000".
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        // Only a length of four after the '#' is added counts as shorthand, so "#a3c" becomes
        // "#aa33cc"; every other length goes to parseColor unchanged.
        if (value.length() == 4) {
            // #rgb -> #rrggbb
            char r = value.charAt(1), g = value.charAt(2), b = value.charAt(3);
            value = "#" + r + r + g + g + b + b;
        }
        try {
            // parseColor throws IllegalArgumentException for a wrong length or a non-hex digit,
            // e.g. "#12345"; the catch below turns that into black.
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    /**
     * A hex colour such as "#7dff7e0e" as an int.
     */
    public static int HextoColor(String hex) {
        return getColor(hex);
    }

    /**
     * The colour with its alpha set to alpha (0..255).
     */
    public static int changeAlpha(int color, int alpha) {
        // Alpha outside the range is clamped, not wrapped: 300 gives 255 and -5 gives 0.
        int a = Math.max(0, Math.min(255, alpha));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}

/*
 * Gives the status bar height from the platform's own dimension resource, with a fixed
 * density-scaled fallback.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of the system bars.
 */
public class BarUtils {

    /** The status bar height in pixels, from the system's dimension (24dp when it has none). */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return resources.getDimensionPixelSize(id);
        }
        // Adding 0.5 before the cast rounds to the nearest pixel: density 1.33 gives 31.92 + 0.5,
        // which the cast turns into 32.
        return (int) (24 * resources.getDisplayMetrics().density + 0.5f);
    }
}

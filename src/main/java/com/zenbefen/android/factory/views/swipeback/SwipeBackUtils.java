/*
 * Static holder for the window step taken just before a swipe-back closes the page from code.
 */
package com.zenbefen.android.factory.views.swipeback;

import android.app.Activity;
import android.os.Build;

/**
 * Window helpers of the swipe back: a translucent window lets the activity below show while the
 * page slides away.
 */
public class SwipeBackUtils {

    /**
     * No instances; the class only groups static methods.
     */
    private SwipeBackUtils() {
    }

    /**
     * Makes the activity's window translucent; before Android 11 the window keeps the transparent
     * background SwipeBackActivityHelper gave it.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        // Activity.setTranslucent arrived in API 30, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}

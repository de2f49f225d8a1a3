// Stand-in for the Baidu navigation SDK's ScreenUtils. Not the vendor's code.
package com.baidu.platform.comapi.wnplatform.util;

import android.content.Context;

public class ScreenUtils {
    /** Height of the display in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

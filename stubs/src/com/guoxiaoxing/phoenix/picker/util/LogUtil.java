// Stand-in for the Phoenix picker's LogUtil: the picker's debug log switch. Not the vendor's code.
package com.guoxiaoxing.phoenix.picker.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "Phoenix";
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}

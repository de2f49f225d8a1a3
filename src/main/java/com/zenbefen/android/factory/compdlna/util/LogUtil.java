/*
 * Writes debug lines to Logcat only after setDebug(true); it is off by default, and null messages
 * are dropped even when on.
 */
package com.zenbefen.android.factory.compdlna.util;

import android.util.Log;

/**
 * The log of the casting part; silent unless switched on.
 */
public class LogUtil {

    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug && msg != null) {
            Log.d(tag, msg);
        }
    }
}

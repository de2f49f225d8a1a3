/*
 * Keeps one application context in a static field set by init, for helpers that have no context of
 * their own. getContext falls back to the running process's application and caches it. It throws
 * only when both are unavailable.
 */
package com.zenbefen.android.util;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds the application context for the helpers that are called without one. The application
 * sets it first thing in onCreate.
 */
public class CoreUtils {

    private static Context context;

    public static void init(Context c) {
        // Storing the application context rather than the one passed in keeps a passed Activity
        // from being held for the life of the process.
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /**
     * The application context. Before init (code that runs while the application is still being
     * made) it is asked from the running process.
     */
    public static Context getContext() {
        if (context == null) {
            context = currentApplication();
        }
        if (context == null) {
            throw new IllegalStateException("CoreUtils.init(Context) was not called");
        }
        return context;
    }

    @SuppressLint("PrivateApi")
    private static Context currentApplication() {
        try {
            // Reflection on the framework's ActivityThread. Any failure, or a null application,
            // leaves context null, so getContext throws.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

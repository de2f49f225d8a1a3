/*
 * Shows toasts on the main thread, using a Handler to move calls from other threads there. A
 * static reference to the last toast lets each new toast cancel the one before. All overloads
 * funnel into the four-argument showToast, which normalises the duration and picks the gravity
 * from the type.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's toast. Callers pass a type after the text: 100 (no connection / notice),
 * 101 (failure) and 102 (success) are centred on the screen; any other value is a plain toast
 * at the bottom. Only one toast shows at a time: a new one replaces the one before.
 */
public class CustomToast {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NOTICE = 100;
    public static final int TYPE_FAIL = 101;
    public static final int TYPE_SUCCESS = 102;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read and written only on the main thread, because calls from other threads are reposted
     * before they reach it.
     */
    private static Toast current;

    public static void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT, TYPE_NORMAL);
    }

    /** type: 0 plain, 100 notice, 101 failure, 102 success (Toast.LENGTH_LONG shows longer). */
    public static void showToast(Context context, String text, int type) {
        // Only a type equal to Toast.LENGTH_LONG (1) lengthens the toast; 1 is not a centred type,
        // so that toast shows long at the bottom.
        int duration = type == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        showToast(context, text, duration, type);
    }

    public static void showToast(Context context, int resId, int type) {
        if (context != null) {
            // The string is resolved on the calling thread, before any repost.
            showToast(context, context.getString(resId), type);
        }
    }

    public static void showToast(Context context, int resId, int duration, int type) {
        if (context != null) {
            showToast(context, context.getString(resId), duration, type);
        }
    }

    public static void showToast(final Context context, final String text, final int duration,
                                 final int type) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The same arguments are reposted, so the checks above run again on the main thread.
            MAIN.post(() -> showToast(context, text, duration, type));
            return;
        }
        if (current != null) {
            current.cancel();
        }
        // Any duration other than LENGTH_LONG becomes LENGTH_SHORT. The application context is
        // used so the toast does not depend on the caller's Activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text,
                duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (type == TYPE_NOTICE || type == TYPE_FAIL || type == TYPE_SUCCESS) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        current = toast;
        toast.show();
    }
}

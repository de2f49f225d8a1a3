/*
 * Shows toasts for the factory screens. Text and string-resource toasts are handed to CustomToast.
 * A view built by the caller is shown as a long toast at the side of the screen. When that view
 * toast is requested from another thread, the call is posted to the main thread through one shared
 * Handler and run again there.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zenbefen.android.util.CustomToast;

/**
 * Short toasts for the factory screens. Text toasts go through CustomToast, so only one shows at
 * a time; any thread may call.
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so anything posted to it runs on the UI
     * thread whichever thread posts it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String text) {
        CustomToast.showToast(context, text);
    }

    public static void showToast(Context context, int resId) {
        // A resource id of 0 never names a string, so nothing is shown, where getString would
        // otherwise fail.
        if (context == null || resId == 0) {
            return;
        }
        CustomToast.showToast(context, context.getString(resId));
    }

    /**
     * Shows view (already filled in by the caller, who may animate it) as a long toast at the
     * right edge of the screen; text is only checked for being non-empty.
     */
    public static void showToast(final Context context, final String text, final View view) {
        if (context == null || view == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread the same call is posted and run again on the UI thread, where this
        // check then passes and the toast is built.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text, view);
                }
            });
            return;
        }
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        // END with CENTER_VERTICAL puts the toast at the trailing edge, halfway down, with no
        // offset.
        toast.setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * The "press back again to exit" hint: a plain short toast, which lasts about as long as the
     * window in which a second press exits.
     */
    public static void exitApplicationToast(Context context, String text) {
        CustomToast.showToast(context, text, Toast.LENGTH_SHORT, CustomToast.TYPE_NORMAL);
    }
}

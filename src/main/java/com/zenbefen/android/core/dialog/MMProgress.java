/*
 * Builds and shows platform ProgressDialogs that a touch outside never closes, and dismisses them.
 * Both builders refuse a null context or a finishing activity and then return null instead of a
 * dialog, so every caller must handle null; dismissProgress accepts that null as it is.
 */
package com.zenbefen.android.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Progress dialogs of the screens that wait for the network: a spinner with a message, or a bar
 * for a download.
 */
@SuppressWarnings("deprecation")
public class MMProgress {

    /** Shows a spinner with the message; null when the activity is finishing. */
    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        // Nothing is built, so the caller gets null and not a dialog.
        if (!canShow(context)) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** Shows a progress bar (0..100 until the caller sets another max) with a title and message. */
    public static ProgressDialog showProgressDlg(Context context, String title, String message, boolean cancelable) {
        if (!canShow(context)) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        // With a max of 100, the caller's setProgress values read as percentages.
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** Dismisses the dialog if it shows; null is ignored. */
    public static void dismissProgress(Dialog dialog) {
        // The isShowing check skips dialogs that were already dismissed or never shown.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window is already gone with the activity
            }
        }
    }

    private static boolean canShow(Context context) {
        // Only a finishing Activity is refused; an application or other non-activity context
        // passes this check.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }
}

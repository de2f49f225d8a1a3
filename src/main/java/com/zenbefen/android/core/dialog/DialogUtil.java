/*
 * Keeps at most one MMProgress dialog in a static field and dismisses the one showing before it
 * shows the next.
 */
package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The one progress dialog of the core screens (login, profile update, invite code): a new call
 * replaces the dialog that shows.
 */
public class DialogUtil {

    /**
     * Null when nothing shows, or when MMProgress refused to show a dialog because the activity
     * was finishing.
     */
    private static Dialog progressDialog;

    public static void showProgress(Context context, String message, boolean cancelable) {
        dismissProgress();
        progressDialog = MMProgress.showProgress(context, message, cancelable);
    }

    public static void dismissProgress() {
        MMProgress.dismissProgress(progressDialog);
        progressDialog = null;
    }
}

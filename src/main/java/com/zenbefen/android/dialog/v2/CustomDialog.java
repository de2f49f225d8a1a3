/*
 * Wraps a platform Dialog with no title bar whose content is the given view; show displays it, and
 * doDismiss closes it only while it shows, so a second call does nothing.
 */
package com.zenbefen.android.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * A dialog that shows a caller's own view (see HGDialog.showCustomDialog).
 */
public class CustomDialog {

    private final Dialog dialog;

    public CustomDialog(Context context, View view) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
    }

    public void show() {
        dialog.show();
    }

    public void doDismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

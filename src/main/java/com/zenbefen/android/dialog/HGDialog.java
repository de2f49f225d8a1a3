/*
 * Creates a CustomDialog around the caller's view, lets the optional listener bind it before it
 * shows, and returns the showing dialog so the caller can dismiss it later.
 */
package com.zenbefen.android.dialog;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.dialog.listener.OnCustomDialogBindListener;
import com.zenbefen.android.dialog.v2.CustomDialog;

/**
 * Shows dialogs built from the caller's views.
 */
public class HGDialog {

    /**
     * Shows view in a dialog; the listener wires up the view's buttons before it shows.
     */
    public static CustomDialog showCustomDialog(Context context, View view, OnCustomDialogBindListener listener) {
        CustomDialog dialog = new CustomDialog(context, view);
        if (listener != null) {
            // Binding runs before show, so the handlers are in place once the dialog is visible;
            // with a null listener the view shows without any wiring.
            listener.onBind(dialog, view);
        }
        dialog.show();
        return dialog;
    }
}

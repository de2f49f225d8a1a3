/*
 * Callback that receives the built CustomDialog with its view before HGDialog shows it.
 */
package com.zenbefen.android.dialog.listener;

import android.view.View;

import com.zenbefen.android.dialog.v2.CustomDialog;

/**
 * Called once the custom dialog is built, to wire up the buttons of its view.
 */
public interface OnCustomDialogBindListener {
    void onBind(CustomDialog customDialog, View view);
}

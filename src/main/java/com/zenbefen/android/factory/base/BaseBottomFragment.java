/*
 * Styles the dialog's window every time the fragment starts: transparent background, 40 percent
 * dim, full width, height from getHeight, docked to the bottom. The outside-touch setting is kept
 * in a field. It is applied at once if the dialog exists and again once the dialog is created, so
 * it may be set before or after showing.
 */
package com.zenbefen.android.factory.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment docked at the bottom of the screen, full width (program lists, gift and
 * shopping sheets). Subclasses give the content view.
 */
public abstract class BaseBottomFragment extends DialogFragment {

    private static final float DEFAULT_DIM = 0.4f;

    private boolean cancelOutside = true;

    /** Whether a touch outside the sheet closes it; true by default. */
    public void setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOutside);
        }
    }

    /** Height of the sheet in pixels; wrap content by default. */
    public int getHeight() {
        // The value goes straight into the window params, so an override may return a pixel height
        // or MATCH_PARENT.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /** Shows the sheet, tagged with the class name. */
    public void show(FragmentManager manager) {
        // Skips showing a fragment that is already added, which the FragmentManager would
        // otherwise reject.
        if (isAdded()) {
            return;
        }
        show(manager, getClass().getName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancelOutside);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background drops the default dialog frame, so the content's own
            // background and shape show as they are.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = DEFAULT_DIM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = getHeight();
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set in onCreate, before the dialog is built. STYLE_NO_TITLE removes the title
        // bar, and theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }
}

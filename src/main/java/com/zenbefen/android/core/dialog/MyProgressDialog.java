/*
 * A spinner dialog whose content is built entirely in code: a vertical, centred box on a rounded,
 * translucent black drawable holds a ProgressBar and a white message line. The message line stays
 * hidden until setMessage gives it text, and the caller supplies the theme.
 */
package com.zenbefen.android.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dark box with a spinner and an optional message, in the dialog style given by the
 * caller.
 */
public class MyProgressDialog extends Dialog {

    private final TextView messageView;

    public MyProgressDialog(Context context, int theme) {
        // Cancelable by the back key unless the three-argument constructor says otherwise.
        this(context, theme, true);
    }

    /** @param cancelable whether back cancels the dialog (callers may change it later) */
    public MyProgressDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        // Sizes are given in dp and turned into pixels by the display density; for example, 16 dp
        // at density 2.0 is 32 px, and the cast drops any fraction.
        int padding = dp(context, 16);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(dp(context, 100));
        GradientDrawable bg = new GradientDrawable();
        // The alpha byte 0xcc makes the black about 80 percent opaque.
        bg.setColor(0xcc000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);

        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setPadding(0, dp(context, 8), 0, 0);
        // Hidden by default so that a bare spinner leaves no empty gap below it.
        messageView.setVisibility(View.GONE);
        box.addView(messageView);

        setContentView(box);
        setCancelable(cancelable);
        // A touch outside never closes it; only the back key does, and only when the dialog is
        // cancelable.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // A null or empty message hides the line again.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}

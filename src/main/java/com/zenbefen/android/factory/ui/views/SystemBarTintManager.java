/*
 * Holds an enabled flag and a colour and pushes their combination to the window's status bar after
 * either changes; the constructor prepares the window once so the colour can be drawn. Tint starts
 * off, so the bar is transparent until enabled.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Paints the status bar of an activity in a colour (the colour of its action bar or the theme).
 * While the tint is off the bar is transparent, e.g. over a full-screen video.
 */
public class SystemBarTintManager {

    private final Window window;
    private boolean tintEnabled;
    private int tintColor = Color.BLACK;

    public SystemBarTintManager(Activity activity) {
        this.window = activity.getWindow();
        // A null window makes the constructor and every later setter do nothing.
        if (window != null) {
            // The translucent flag must be cleared and the bar-background flag set, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.tintEnabled = enabled;
        apply();
    }

    public void setStatusBarTintColor(int color) {
        this.tintColor = color;
        apply();
    }

    private void apply() {
        if (window != null) {
            window.setStatusBarColor(tintEnabled ? tintColor : Color.TRANSPARENT);
        }
    }
}

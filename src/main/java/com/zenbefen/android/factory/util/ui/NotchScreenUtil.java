/*
 * Detects a display cutout for an activity and decides whether layout must keep room for it.
 * hasNotch prefers the decor view's root window insets and asks the default display only when
 * those insets are not yet available on Android Q or later. needShowNotch builds on hasNotch and
 * then checks two system settings that can black out the cutout area. Both methods return false
 * for any context that is not an Activity, or before Android P.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Screens with a notch (display cutout) at the top.
 */
public class NotchScreenUtil {

    /**
     * Whether the screen of context (an activity) has a cutout.
     */
    public static boolean hasNotch(Context context) {
        // DisplayCutout exists only from API 28, and the window is reachable only through an
        // Activity.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        // The root insets are null until the decor view is attached, so calls made that early fall
        // through to the display check.
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        if (insets != null) {
            return insets.getDisplayCutout() != null;
        }
        // before the window is attached its insets are unknown: ask the display
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayCutout cutout = display != null ? display.getCutout() : null;
            return cutout != null;
        }
        return false;
    }

    /**
     * Whether the page must leave room for the notch: the screen has one and the user has not
     * hidden it (Xiaomi "force_black", Huawei "display_notch_status" settings paint a black band
     * there instead).
     */
    public static boolean needShowNotch(Context context) {
        if (!hasNotch(context)) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            // Either setting at 1 means the cutout area is painted black and no room is kept; a
            // setting that is absent reads as the default 0.
            if (Settings.Global.getInt(resolver, "force_black", 0) == 1) {
                return false;
            }
            if (Settings.Secure.getInt(resolver, "display_notch_status", 0) == 1) {
                return false;
            }
        } catch (SecurityException e) {
            // the setting cannot be read: the notch counts as shown
        }
        return true;
    }
}

/*
 * Controls an activity's status bar in two ways. One is a SystemBarTintManager that paints the
 * bar; initBarFragmentForLollipop creates and colours it, and the setters change it later. The
 * other is direct window flags for colour, fullscreen and icon tone. When 0 is passed as the
 * colour, getConfiguredColor picks one from the config map, the action bar's background or
 * moduleData, in that order. The caller must keep the returned manager for the later calls, and
 * the setters do nothing when given a null manager.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

import java.util.Map;

/**
 * Colour and visibility of the status bar. The bar is painted by a SystemBarTintManager made in
 * initBarFragmentForLollipop; its icons are dark (StatusBarDarkMode) or light (StatusBarLightMode).
 */
public class SystemBarTintUtil {

    /**
     * Paints the status bar of activity and returns the manager that keeps doing it.
     *
     * @param color      the colour, or 0 for the configured one: attrs/statusbar_color when set,
     *                   else the colour of actionBar, else the navigation bar colour of moduleData
     * @param actionBar  the bar under the status bar, or null
     * @param contentView the page's content; the status bar is not translucent, so the content
     *                   needs no room made for it
     */
    public static SystemBarTintManager initBarFragmentForLollipop(Activity activity, int color, View contentView,
                                                                  Map<String, String> moduleData, View actionBar) {
        // Without an activity no manager is made, so the caller gets null and the later setters
        // skip it.
        if (activity == null) {
            return null;
        }
        // 0 always means the configured colour, so fully transparent black cannot be requested
        // through this parameter.
        int barColor = color != 0 ? color : getConfiguredColor(moduleData, actionBar);
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        // Enabled here; enabledSystemBarTintManager can later switch the tint off and on again.
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(barColor);
        return tintManager;
    }

    public static void setSystemBarTintManagerColor(SystemBarTintManager tintManager, int color) {
        if (tintManager != null) {
            tintManager.setStatusBarTintColor(color);
        }
    }

    /**
     * color as "#RRGGBB" or "#AARRGGBB"; a colour that does not parse changes nothing.
     */
    public static void setSystemBarTintManagerColor(SystemBarTintManager tintManager, String color) {
        // Null or empty text returns early; text that Color.parseColor rejects, e.g. "#12345",
        // throws IllegalArgumentException, which is swallowed so the bar keeps its colour.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            setSystemBarTintManagerColor(tintManager, Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // not a colour
        }
    }

    /**
     * Hides the status bar and its tint (enabled false, e.g. for a landscape video) or shows them
     * again.
     */
    public static void enabledSystemBarTintManager(SystemBarTintManager tintManager, Activity activity,
                                                   View contentView, boolean enabled) {
        if (tintManager != null) {
            tintManager.setStatusBarTintEnabled(enabled);
        }
        // Both the tint and the window's fullscreen flag are switched, so the tint is not left
        // showing while the bar is hidden.
        setSystemUiVisibility(activity, enabled);
        if (contentView != null) {
            // the room for the content changes with the status bar
            contentView.requestLayout();
        }
    }

    /**
     * Shows (visible true) or hides the status bar of activity.
     */
    public static void setSystemUiVisibility(Activity activity, boolean visible) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        if (visible) {
            // FLAG_FULLSCREEN hides the status bar, and clearing it shows the bar again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Paints the status bar of activity's window directly, without a tint manager.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status would let content draw under the bar and override the colour, so it
        // is cleared; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar with the
        // colour set next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Dark status bar icons and text, for a light status bar.
     */
    public static void StatusBarDarkMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * Light (white) status bar icons and text, for a dark status bar.
     */
    public static void StatusBarLightMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /**
     * Reads the current flags and changes only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so other system UI
     * flags already set on the decor view are kept.
     */
    private static void setLightStatusBar(Activity activity, boolean darkIcons) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * The first matching source wins. With Variable.STATUSBAR_ALLOCHROMASIA set,
     * attrs/statusbar_color from the config map is used, with "#000000" as its default. Otherwise
     * an action bar whose background is a plain ColorDrawable gives that colour. Any other
     * background, or no action bar, falls back to the navigation bar colour of moduleData.
     */
    private static int getConfiguredColor(Map<String, String> moduleData, View actionBar) {
        if (Variable.STATUSBAR_ALLOCHROMASIA) {
            return ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000");
        }
        if (actionBar != null) {
            Drawable background = actionBar.getBackground();
            if (background instanceof ColorDrawable) {
                return ((ColorDrawable) background).getColor();
            }
        }
        return ConfigureUtils.getNavbarBackgroundColor(moduleData);
    }
}

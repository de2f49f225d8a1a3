/*
 * Reads display metrics and system bar dimensions, and sets window and system UI flags.
 * initScreenProperties copies the values into the static Variable fields, so any code that reads
 * Variable.WIDTH and the like depends on it having run first. The status bar height comes from the
 * laid-out window frame, with the system dimension resource as the fallback. The hide, show and
 * full-screen methods change only an Activity's decor view or window and do nothing for any other
 * context.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenbefen.android.factory.variable.Variable;

/**
 * Sizes of the screen and of the system bars, in pixels.
 */
public class ScreenUtil {

    /**
     * Stores the screen size, density and status bar height in Variable. HEIGHT is the height
     * apps may use, VIRTUAL_HEIGHT the full height including a navigation bar.
     */
    public static void initScreenProperties(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Variable.WIDTH = metrics.widthPixels;
        // heightPixels leaves out a navigation bar, so on a device with one it is smaller than
        // VIRTUAL_HEIGHT.
        Variable.HEIGHT = metrics.heightPixels;
        Variable.DESITY = metrics.density;
        Variable.VIRTUAL_HEIGHT = getRealHeight(context);
        Variable.BARHEIGHT = getStatusBarHeightDimen(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The status bar height of a laid out activity; before layout, the system dimension.
     */
    public static int getStatusBarHeight(Activity activity) {
        if (activity != null) {
            Rect frame = new Rect();
            // The top edge of the visible frame sits just under the status bar. It is 0 before the
            // window is laid out or when the status bar is hidden, which is why only a positive
            // top is trusted.
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            if (frame.top > 0) {
                return frame.top;
            }
        }
        return getStatusBarHeightDimen(activity);
    }

    /**
     * The status bar height the system declares (android:dimen/status_bar_height).
     */
    public static int getStatusBarHeightDimen(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // getIdentifier returns 0 when the platform defines no such dimension, and the height is
        // then reported as 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether a navigation bar takes room at the bottom of the activity now.
     */
    public static boolean isNavigationBarShow(Activity activity) {
        if (activity == null) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // The real size includes the system bars, while getSize leaves out the navigation bar, so
        // any difference means the bar takes room. A bar at the side in landscape shows up as a
        // difference in x.
        return realSize.y != size.y || realSize.x != size.x;
    }

    /**
     * Hides the navigation bar (immersive, it comes back for a while on a swipe), as for
     * landscape video.
     */
    public static void hideBottomUIMenu(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View decorView = ((Activity) context).getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void showBottomUIMenu(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View decorView = ((Activity) context).getWindow().getDecorView();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag, including flags set
        // elsewhere, not only those set by hideBottomUIMenu.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Removes the status bar from the activity's window.
     */
    public static void setFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Gives the full display height including the system bars; the metrics height is the fallback
     * when no WindowManager is returned.
     */
    private static int getRealHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        Point realSize = new Point();
        wm.getDefaultDisplay().getRealSize(realSize);
        return realSize.y;
    }
}

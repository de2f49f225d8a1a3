/*
 * Checks for the overlay permission and asks for it. checkPermission reads
 * Settings.canDrawOverlays on Android 6.0 and later and reports the permission as held on older
 * versions. applyPermission shows a three-button dialog from an activity, or goes straight to the
 * system setting from any other context, and reports the choice through OnConfirmResult1. The
 * callbacks only report the choice; whether the permission was granted is known only by calling
 * checkPermission again after the user comes back.
 */
package com.zenbefen.android.util.rom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The permission to draw over other apps, which the floating player and the floating entries
 * need.
 */
public class FloatPermissionUtil {

    /** What the user chose in the dialog of {@link #applyPermission(Context, OnConfirmResult1)}. */
    public interface OnConfirmResult1 {
        /**
         * Called after the settings screen was started, even when the start failed.
         */
        void confirmSetting();

        void confirmRefuse();

        /** The user put the question off to a later time. */
        void confirmWaiting();
    }

    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 the permission is granted at install, so it is reported as held.
            return true;
        }
        // A null context counts as no permission.
        return context != null && Settings.canDrawOverlays(context);
    }

    /** Asks the user to allow drawing over other apps and opens that setting on agreement. */
    public static void applyPermission(Context context) {
        applyPermission(context, null);
    }

    public static void applyPermission(final Context context, final OnConfirmResult1 result) {
        // A finishing activity cannot show a dialog, so nothing happens and no callback runs.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (!(context instanceof Activity)) {
            // a dialog needs an activity window: go to the setting directly
            openSetting(context);
            if (result != null) {
                result.confirmSetting();
            }
            return;
        }
        // The dialog stays cancelable, so closing it with back or a touch outside calls none of
        // the callbacks.
        new AlertDialog.Builder(context)
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setPositiveButton("现在去开启", (dialog, which) -> {
                    openSetting(context);
                    if (result != null) {
                        result.confirmSetting();
                    }
                })
                .setNegativeButton("暂不开启", (dialog, which) -> {
                    if (result != null) {
                        result.confirmRefuse();
                    }
                })
                .setNeutralButton("下次再说", (dialog, which) -> {
                    if (result != null) {
                        result.confirmWaiting();
                    }
                })
                .show();
    }

    private static void openSetting(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, the intent opens the overlay page for this package; older versions
            // get the general app details page.
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task, or
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A device without the screen throws ActivityNotFoundException; it is swallowed, so
            // the caller still gets confirmSetting.
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // no settings screen for it on this device
        }
    }
}

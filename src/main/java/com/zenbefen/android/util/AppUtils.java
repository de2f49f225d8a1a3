/*
 * Reads facts about the app from the context held by CoreUtils, so every method throws
 * IllegalStateException when no application context can be found.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the running app, from its package info.
 */
public class AppUtils {

    /** True for a debuggable build. */
    public static boolean isAppDebug() {
        Context context = CoreUtils.getContext();
        // FLAG_DEBUGGABLE comes from the installed manifest, so the result reflects how the build
        // was packaged, not a runtime setting.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppName() {
        Context context = CoreUtils.getContext();
        ApplicationInfo info = context.getApplicationInfo();
        // loadLabel falls back to the package name when the app has no label.
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getAppPackageName() {
        return CoreUtils.getContext().getPackageName();
    }

    /** The versionName of the app, "" when the package manager does not know it. */
    public static String getAppVersionName() {
        Context context = CoreUtils.getContext();
        try {
            // Flags 0 asks for no extra package data, because only versionName is read.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

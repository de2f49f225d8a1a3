/*
 * Reports the Android release and the app's versionName; both methods are static and read only the
 * platform, so they can be called in any order.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about the device and the installed app for the statistics reports.
 */
public class DeviceUtils {

    /** The system as "Android" and its version, for example "Android 14". */
    public static String getSystem() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** The app's versionName, "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be unset in the manifest, so a null name gives the same "" as a
            // missing package.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

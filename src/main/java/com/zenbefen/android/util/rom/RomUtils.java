/*
 * Detects Huawei and Honor devices by comparing Build.MANUFACTURER and Build.BRAND, ignoring case;
 * a match in either field is enough.
 */
package com.zenbefen.android.util.rom;

import android.os.Build;

/**
 * Which maker's system the app runs on.
 */
public class RomUtils {

    /** True on Huawei and Honor devices. */
    public static boolean checkIsHuaweiRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER)
                || "huawei".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.BRAND);
    }
}

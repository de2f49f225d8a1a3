/*
 * Turns report values into text for the statistics code: map lookups, operation types and the
 * app's version name all come back as a string, with "" for null, missing or unknown, so callers
 * can put the result straight into an event.
 */
package com.zenbefen.android.statistics.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Map;

/**
 * Reads the values of a statistics report. Values may be text, numbers or enum constants; they
 * are read as text, "" when absent.
 */
public class NewsReportUtil {

    public static String getParamString(Map<String, ?> params, String key) {
        if (params == null || key == null) {
            return "";
        }
        Object value = params.get(key);
        // String.valueOf uses the value's toString, so an enum constant gives its name unless it
        // overrides toString, and the number 3 gives "3".
        return value == null ? "" : String.valueOf(value);
    }

    /** An operation type given as text or as an enum constant, as text ("" for null). */
    public static String getOpType(Object opType) {
        return opType == null ? "" : String.valueOf(opType);
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

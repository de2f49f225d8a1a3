/*
 * Converts loosely typed values (Numbers, Booleans, text) to primitives and strings. Numbers are
 * narrowed directly. Anything else goes through its trimmed toString. Text that is empty after
 * trimming yields the default through the shared text helper, and parse failures also fall back to
 * the default.
 */
package com.zenbefen.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Lenient conversions of config and server values: a value that is null, empty or not a number
 * gives the default instead of throwing.
 */
public class ConvertUtils {

    /** "1", "true", "yes" (any case) and any number other than 0 are true. */
    public static boolean toBoolean(Object value) {
        return toBoolean(value, false);
    }

    public static boolean toBoolean(Object value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text is matched against the words first and then read as a number: "YES" gives true,
        // "null" gives false, "2.5" gives true, "0.0" gives false and "abc" gives the default.
        String s = value.toString().trim();
        if (s.length() == 0) {
            return defaultValue;
        }
        if ("true".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s)) {
            return true;
        }
        if ("false".equalsIgnoreCase(s) || "no".equalsIgnoreCase(s) || "null".equalsIgnoreCase(s)) {
            return false;
        }
        try {
            return Double.parseDouble(s) != 0;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int toInt(Object value) {
        return toInt(value, 0);
    }

    /** Decimal text is cut to its whole part ("12.7" gives 12). */
    public static int toInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            // A Number is narrowed by Java's rules, so a Long beyond int range wraps and a Double
            // 12.7 is cut to 12.
            return ((Number) value).intValue();
        }
        String s = text(value);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                // Double parsing catches what Integer.parseInt rejects, such as "12.7" (gives 12)
                // or "1e3" (gives 1000). The cast clamps a double beyond int range to
                // Integer.MAX_VALUE or MIN_VALUE.
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long toLong(Object value) {
        return toLong(value, 0L);
    }

    public static long toLong(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        String s = text(value);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                // This is the same fallback as in toInt, so "12.7" gives 12 and exponent text is
                // accepted.
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static float toFloat(Object value) {
        return toFloat(value, 0f);
    }

    public static float toFloat(Object value, float defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        String s = text(value);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * There is no default overload: null, blank or unparsable input gives 0.
     */
    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String s = text(value);
        if (s == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /** The value as text, "" for null. */
    public static String toString(Object value) {
        return toString(value, "");
    }

    public static String toString(Object value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String s = value.toString();
        // A value whose toString is empty also gives the default, not "".
        return TextUtils.isEmpty(s) ? defaultValue : s;
    }

    /** The first value that is not null nor empty, or "". */
    public static String outFirstNotEmpty(String... values) {
        if (values != null) {
            for (String v : values) {
                if (!TextUtils.isEmpty(v)) {
                    return v;
                }
            }
        }
        return "";
    }

    /** Rounds half up to the given number of decimals. */
    public static float round(float value, int scale) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        // Going through Float.toString rounds the digits the float prints as. 2.675f becomes
        // "2.675" and rounds to 2.68, although the float's exact binary value is slightly below
        // 2.675. Negative scales are treated as 0.
        return new BigDecimal(Float.toString(value))
                .setScale(Math.max(scale, 0), RoundingMode.HALF_UP).floatValue();
    }

    public static Bitmap bytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        // decodeByteArray returns null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static String text(Object value) {
        if (value == null) {
            return null;
        }
        String s = value.toString().trim();
        // The numeric converters share this helper: null and blank text both become null, which
        // they map to their default.
        return s.length() == 0 ? null : s;
    }
}

/*
 * A blank check that accepts null; trim drops every character up to the space, so tabs and
 * newlines alone count as blank too.
 */
package com.zenbefen.android.util;

/**
 * Text checks.
 */
public class StringUtils {

    /** True for null, "" and text of only white space. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}

/*
 * Decodes Base64 text with Android's Base64 after mapping the URL-safe alphabet onto the standard
 * one.
 */
package com.zenbefen.android.factory.util;

import android.util.Base64;

/**
 * Base64 text (also the URL-safe kind, with or without padding), e.g. from a scanned code.
 */
public class Base64Util {

    /**
     * The bytes of text; empty for null. Throws IllegalArgumentException for text that is no
     * Base64.
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        // '-' and '_' become '+' and '/', so a single DEFAULT decode reads both alphabets.
        String normal = text.trim().replace('-', '+').replace('_', '/');
        return Base64.decode(normal, Base64.DEFAULT);
    }
}

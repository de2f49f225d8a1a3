/*
 * Encodes bytes to single-line Base64 text and decodes Base64 leniently, data URLs included.
 * Neither direction throws: null becomes an empty string or an empty array.
 */
package com.zenbefen.android.util.security;

import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (RFC 4648) without line breaks.
 */
public class Base64 {

    public static String encode(byte[] data) {
        // The basic encoder never inserts line breaks.
        return data == null ? "" : java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * Decodes Base64 text; a "data:...;base64," prefix and line breaks are skipped. Text that is
     * not Base64 gives an empty array.
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return new byte[0];
        }
        String s = text.trim();
        int comma = s.indexOf(',');
        // comma > 0 means a prefix such as data:image/png;base64, is cut only when a comma
        // actually follows it.
        if (s.startsWith("data:") && comma > 0) {
            s = s.substring(comma + 1);
        }
        try {
            // The MIME decoder skips line breaks and any character outside the alphabet, so
            // wrapped text decodes; bad padding still throws and gives an empty array.
            return java.util.Base64.getMimeDecoder().decode(s.getBytes(StandardCharsets.US_ASCII));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }
}

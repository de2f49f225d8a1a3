/*
 * Static helpers that turn text into a fixed-length MD5 hex key and into or out of UTF-8 form
 * encoding, each mapping null to an empty string.
 */
package com.zenbefen.android.util.security;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests and URL encoding. md5 names the cached files of pictures and downloads after their
 * URLs.
 */
public class EncodeUtils {

    /** The MD5 of the text's UTF-8 bytes as 32 lower-case hex digits ("" for null). */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Two hex digits per byte, high nibble first; masking with 0xf drops the sign bits
                // of a negative byte, so 0xAB gives "ab".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java SE requires MD5 on every platform, so this wraps a case not expected to occur.
            throw new IllegalStateException(e);
        }
    }

    /** UTF-8 form encoding ("" for null). */
    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Spaces become '+', and other unsafe characters become %XX of their UTF-8 bytes.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** UTF-8 decoding; text that is not validly encoded is returned as it is. */
    public static String urlDecode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}

/*
 * Computes a keyed SHA-256 digest with javax.crypto.Mac and hex-encodes it, returning an empty
 * string instead of throwing on the caught failures.
 */
package com.zenbefen.android.factory.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 signatures of requests.
 */
public class HmacSha256Util {

    /**
     * The HMAC-SHA256 of message with key (both UTF-8), as lower case hex; "" when it cannot be
     * made.
     */
    public static String generateHashWithHmac256(String message, String key) {
        // A null message or key returns "" instead of throwing a NullPointerException.
        if (message == null || key == null) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] hash = mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking to 0..255 gives each byte exactly two digits; e.g. byte -1 becomes ff,
                // and the 32-byte digest becomes 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return "";
        }
    }
}

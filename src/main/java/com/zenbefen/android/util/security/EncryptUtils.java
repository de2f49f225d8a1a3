/*
 * Hashes text to an upper-case SHA-1 hex string and decrypts hex-encoded AES/ECB data;
 * decryptHexStringAES first turns the hex into bytes with hexToBytes and reports every failure as
 * an empty array.
 */
package com.zenbefen.android.util.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) for the encrypted links the app is opened with, and SHA-1 for the
 * request signatures.
 */
public class EncryptUtils {

    /** The SHA-1 of the text's UTF-8 bytes as 40 upper-case hex digits ("" for null). */
    public static String encryptSHA1ToString(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // High nibble then low nibble, upper-cased, so byte 0x0f gives "0F".
                sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts hex text with the key (16, 24 or 32 bytes). Returns an empty array when the text
     * is not hex or does not decrypt with the key.
     */
    public static byte[] decryptHexStringAES(String hexData, byte[] key) {
        byte[] data = hexToBytes(hexData);
        // Odd-length or non-hex text, empty text and a missing key all give the same empty result
        // as a failed decryption.
        if (data == null || data.length == 0 || key == null) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts both letter cases and returns -1 for anything else, so
            // "0aFF" gives {0x0A, (byte) 0xFF} and "zz" gives null.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}

/*
 * Encrypts text with AES through javax.crypto and returns Base64. The two-argument encrypt uses
 * the default transformation with no IV, while the four-argument one lets callers pick the mode
 * and IV. getCipher resolves the transformation name and retries a PKCS7Padding name as
 * PKCS5Padding. Every failure is caught and turned into "".
 */
package com.zenbefen.android.factory.util.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of request parameters and of the user info handed to web pages.
 */
public class AESUtils {

    private static final String DEFAULT_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** AES/ECB/PKCS5Padding with the key's UTF-8 bytes; returns Base64 text, or "" on failure. */
    public static String encrypt(String content, String key) {
        return encrypt(content, key, DEFAULT_TRANSFORMATION, "");
    }

    /**
     * Encrypts content (UTF-8) with transformation, e.g. "AES/ECB/PKCS7Padding"; iv is used only
     * when not empty (CBC modes). Returns Base64 text without line breaks, or "" on failure.
     */
    public static String encrypt(String content, String key, String transformation, String iv) {
        if (content == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            Cipher cipher = getCipher(transformation);
            // The key is the UTF-8 bytes of key as given. AES accepts only 16, 24 or 32 bytes, so
            // a 10-character ASCII key makes init throw and encrypt return "".
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            if (TextUtils.isEmpty(iv)) {
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            } else {
                // The IV bytes must be 16 long, one AES block; any other length makes init throw,
                // giving "".
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            }
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line, so it can go into a request parameter as is.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * PKCS7 padding is named PKCS5 by providers that lack the former name; for AES's 16-byte
     * blocks the two are the same.
     */
    private static Cipher getCipher(String transformation) throws Exception {
        // An empty name falls back to the default transformation instead of failing.
        if (TextUtils.isEmpty(transformation)) {
            transformation = DEFAULT_TRANSFORMATION;
        }
        try {
            return Cipher.getInstance(transformation);
        } catch (NoSuchAlgorithmException e) {
            // Only a missing algorithm triggers the retry. Other exceptions, including
            // NoSuchPaddingException, reach encrypt, which returns "".
            if (transformation.contains("PKCS7Padding")) {
                return Cipher.getInstance(transformation.replace("PKCS7Padding", "PKCS5Padding"));
            }
            throw e;
        }
    }
}

/*
 * Encrypts and decrypts text with Triple-DES in CBC mode and carries the cipher bytes as Base64.
 * Each call builds a new Cipher from the constant key and IV, so the class holds no mutable state
 * and threads never share a cipher. Text is UTF-8 on both sides, and any failure reaches the
 * caller as an exception.
 */
package com.zenbefen.android.util.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple-DES codec of the app's config files (main.json, module_*.json, nav_*.json):
 * DESede/CBC/PKCS5Padding with a fixed key and IV, the cipher text as Base64 text.
 * Plain Java (no Android API), so the build can encode the shipped config with it too.
 */
public class DES3 {

    /** 24-byte Triple-DES key of the config files. */
    private static final String SECRET_KEY = "zenbefenConfigDes3Key024";
    /**
     * CBC needs an IV of exactly 8 bytes, the DES block size; the UTF-8 bytes of this string serve
     * as that IV.
     */
    private static final String IV = "zbf3des1";
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    public static String encode(String plainText) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
        // PKCS5 padding always adds 1 to 8 bytes: 16 plain bytes become 24 cipher bytes, which
        // encode as 32 Base64 characters.
        byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    /** Line breaks and spaces in the Base64 text are ignored. */
    public static String decode(String encryptText) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        // The MIME decoder drops line breaks inside the text; a wrong key or IV, or altered data,
        // usually fails at doFinal with BadPaddingException.
        byte[] data = Base64.getMimeDecoder().decode(encryptText.trim());
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        // DESedeKeySpec reads the first 24 bytes of the key, and a shorter key throws
        // InvalidKeyException.
        DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8));
        SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(spec);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key, new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * Only the static methods are used, so no instances are made.
     */
    private DES3() {
    }
}

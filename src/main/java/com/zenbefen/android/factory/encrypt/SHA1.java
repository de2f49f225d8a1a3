/*
 * Hashes bytes with SHA-1 and returns the digest as upper-case hexadecimal text.
 */
package com.zenbefen.android.factory.encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digests as hex text, used to sign API requests.
 */
public class SHA1 {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** The SHA-1 digest of the bytes as 40 upper-case hex digits. */
    public String getDigestOfString(byte[] input) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(input);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte gives two digits, high half first. The mask drops the sign bits that
                // shifting a negative byte brings in, so byte 0xA5 gives "A5" rather than a
                // negative index.
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0F];
                out[i * 2 + 1] = HEX[digest[i] & 0x0F];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Every Java runtime has SHA-1.
            throw new IllegalStateException(e);
        }
    }
}

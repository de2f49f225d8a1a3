/*
 * Encrypts text with SM4 in CBC mode and returns Base64. encryptData_CBC checks the key and IV
 * lengths, then pad extends the UTF-8 bytes to whole 16-byte blocks. roundKeys expands the key
 * into 32 round keys, and encryptCbc chains the blocks through cryptBlock. tau, getInt and putInt
 * are byte-level helpers. The tables are only read, so calls share no mutable state.
 */
package com.zenbefen.android.factory.util.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * SM4 (the Chinese national block cipher) in CBC mode with PKCS#7 padding, written out in full
 * since Android ships no SM4 provider.
 */
public class SM4Util {

    /**
     * The byte substitution table that tau reads; its 256 entries are indexed by a byte value from
     * 0 to 255.
     */
    private static final int[] SBOX = {
            0xd6, 0x90, 0xe9, 0xfe, 0xcc, 0xe1, 0x3d, 0xb7, 0x16, 0xb6, 0x14, 0xc2, 0x28, 0xfb, 0x2c, 0x05,
            0x2b, 0x67, 0x9a, 0x76, 0x2a, 0xbe, 0x04, 0xc3, 0xaa, 0x44, 0x13, 0x26, 0x49, 0x86, 0x06, 0x99,
            0x9c, 0x42, 0x50, 0xf4, 0x91, 0xef, 0x98, 0x7a, 0x33, 0x54, 0x0b, 0x43, 0xed, 0xcf, 0xac, 0x62,
            0xe4, 0xb3, 0x1c, 0xa9, 0xc9, 0x08, 0xe8, 0x95, 0x80, 0xdf, 0x94, 0xfa, 0x75, 0x8f, 0x3f, 0xa6,
            0x47, 0x07, 0xa7, 0xfc, 0xf3, 0x73, 0x17, 0xba, 0x83, 0x59, 0x3c, 0x19, 0xe6, 0x85, 0x4f, 0xa8,
            0x68, 0x6b, 0x81, 0xb2, 0x71, 0x64, 0xda, 0x8b, 0xf8, 0xeb, 0x0f, 0x4b, 0x70, 0x56, 0x9d, 0x35,
            0x1e, 0x24, 0x0e, 0x5e, 0x63, 0x58, 0xd1, 0xa2, 0x25, 0x22, 0x7c, 0x3b, 0x01, 0x21, 0x78, 0x87,
            0xd4, 0x00, 0x46, 0x57, 0x9f, 0xd3, 0x27, 0x52, 0x4c, 0x36, 0x02, 0xe7, 0xa0, 0xc4, 0xc8, 0x9e,
            0xea, 0xbf, 0x8a, 0xd2, 0x40, 0xc7, 0x38, 0xb5, 0xa3, 0xf7, 0xf2, 0xce, 0xf9, 0x61, 0x15, 0xa1,
            0xe0, 0xae, 0x5d, 0xa4, 0x9b, 0x34, 0x1a, 0x55, 0xad, 0x93, 0x32, 0x30, 0xf5, 0x8c, 0xb1, 0xe3,
            0x1d, 0xf6, 0xe2, 0x2e, 0x82, 0x66, 0xca, 0x60, 0xc0, 0x29, 0x23, 0xab, 0x0d, 0x53, 0x4e, 0x6f,
            0xd5, 0xdb, 0x37, 0x45, 0xde, 0xfd, 0x8e, 0x2f, 0x03, 0xff, 0x6a, 0x72, 0x6d, 0x6c, 0x5b, 0x51,
            0x8d, 0x1b, 0xaf, 0x92, 0xbb, 0xdd, 0xbc, 0x7f, 0x11, 0xd9, 0x5c, 0x41, 0x1f, 0x10, 0x5a, 0xd8,
            0x0a, 0xc1, 0x31, 0x88, 0xa5, 0xcd, 0x7b, 0xbd, 0x2d, 0x74, 0xd0, 0x12, 0xb8, 0xe5, 0xb4, 0xb0,
            0x89, 0x69, 0x97, 0x4a, 0x0c, 0x96, 0x77, 0x7e, 0x65, 0xb9, 0xf1, 0x09, 0xc5, 0x6e, 0xc6, 0x84,
            0x18, 0xf0, 0x7d, 0xec, 0x3a, 0xdc, 0x4d, 0x20, 0x79, 0xee, 0x5f, 0x3e, 0xd7, 0xcb, 0x39, 0x48
    };

    /**
     * XORed word by word into the key in roundKeys before the expansion starts.
     */
    private static final int[] FK = {0xa3b1bac6, 0x56aa3350, 0x677d9197, 0xb27022dc};

    /**
     * Encrypts plainText (UTF-8) with the 16-character key and iv; returns the Base64 text, or ""
     * when the text is empty or the key or iv is not 16 bytes.
     */
    public static String encryptData_CBC(String plainText, String secretKey, String iv) {
        if (TextUtils.isEmpty(plainText) || secretKey == null || iv == null) {
            return "";
        }
        byte[] key = secretKey.getBytes(StandardCharsets.UTF_8);
        byte[] vector = iv.getBytes(StandardCharsets.UTF_8);
        // Length is counted in UTF-8 bytes, so a 16-character key containing non-ASCII characters
        // is too long and rejected.
        if (key.length != 16 || vector.length != 16) {
            return "";
        }
        // Round keys are rebuilt on every call. Output length equals the padded length: 20 bytes
        // of text pad to 32 and encrypt to 32 bytes, which is 44 Base64 characters.
        byte[] encrypted = encryptCbc(roundKeys(key), vector, pad(plainText.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /** PKCS#7: always adds 1 to 16 bytes, each holding the count. */
    private static byte[] pad(byte[] data) {
        // For 20 bytes, 20 % 16 = 4, so p = 12 and the output is 32 bytes ending in twelve 0x0c.
        // For exactly 16 bytes, p = 16, adding a full extra block.
        int p = 16 - data.length % 16;
        byte[] out = new byte[data.length + p];
        System.arraycopy(data, 0, out, 0, data.length);
        for (int i = data.length; i < out.length; i++) {
            out[i] = (byte) p;
        }
        return out;
    }

    private static byte[] encryptCbc(int[] rk, byte[] iv, byte[] data) {
        byte[] out = new byte[data.length];
        // Cloned so that overwriting prev never changes the caller's IV array.
        byte[] prev = iv.clone();
        byte[] block = new byte[16];
        for (int off = 0; off < data.length; off += 16) {
            for (int i = 0; i < 16; i++) {
                // CBC step: each plaintext block is XORed with the previous ciphertext block, or
                // with the IV for the first block.
                block[i] = (byte) (data[off + i] ^ prev[i]);
            }
            cryptBlock(rk, block, out, off);
            // The block just written becomes the chaining value for the next one.
            System.arraycopy(out, off, prev, 0, 16);
        }
        return out;
    }

    private static int[] roundKeys(byte[] key) {
        int[] k = new int[4];
        for (int i = 0; i < 4; i++) {
            // The four big-endian key words, each XORed with its FK word.
            k[i] = getInt(key, i * 4) ^ FK[i];
        }
        int[] rk = new int[32];
        for (int i = 0; i < 32; i++) {
            // Each step XORs the other three words with ck(i), substitutes bytes through tau, then
            // mixes with rotations by 13 and 23. The result replaces word i % 4 and is kept as
            // round key i, the order in which cryptBlock uses them.
            int t = k[(i + 1) % 4] ^ k[(i + 2) % 4] ^ k[(i + 3) % 4] ^ ck(i);
            t = tau(t);
            k[i % 4] ^= t ^ Integer.rotateLeft(t, 13) ^ Integer.rotateLeft(t, 23);
            rk[i] = k[i % 4];
        }
        return rk;
    }

    /** CK: byte j of constant i is (4i + j) * 7 mod 256. */
    private static int ck(int i) {
        int v = 0;
        for (int j = 0; j < 4; j++) {
            // For example, ck(0) has bytes 0, 7, 14, 21, giving 0x00070e15. For ck(31), the & 0xff
            // wraps 868, 875, 882 and 889 to 100, 107, 114 and 121, giving 0x646b7279.
            v = (v << 8) | (((4 * i + j) * 7) & 0xff);
        }
        return v;
    }

    private static void cryptBlock(int[] rk, byte[] in, byte[] out, int outOff) {
        int[] x = new int[4];
        for (int i = 0; i < 4; i++) {
            x[i] = getInt(in, i * 4);
        }
        for (int i = 0; i < 32; i++) {
            // Each round XORs the other three words with rk[i], substitutes through tau, and
            // updates word i % 4 in place with rotations 2, 10, 18 and 24, so x works as a
            // four-word ring.
            int t = tau(x[(i + 1) % 4] ^ x[(i + 2) % 4] ^ x[(i + 3) % 4] ^ rk[i]);
            x[i % 4] ^= t ^ Integer.rotateLeft(t, 2) ^ Integer.rotateLeft(t, 10)
                    ^ Integer.rotateLeft(t, 18) ^ Integer.rotateLeft(t, 24);
        }
        // The output is the last four words in reverse order.
        for (int i = 0; i < 4; i++) {
            // (35 - i) % 4 yields 3, 2, 1, 0. Round 31 wrote index 3, so this reads the newest
            // word first.
            putInt(x[(35 - i) % 4], out, outOff + i * 4);
        }
    }

    private static int tau(int a) {
        // Each of the four bytes goes through SBOX separately; >>> plus & 0xff keep the index in
        // 0..255 even for negative ints.
        return (SBOX[(a >>> 24) & 0xff] << 24) | (SBOX[(a >>> 16) & 0xff] << 16)
                | (SBOX[(a >>> 8) & 0xff] << 8) | SBOX[a & 0xff];
    }

    private static int getInt(byte[] b, int off) {
        // Reads big-endian; & 0xff stops negative bytes from sign-extending into the higher bits.
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void putInt(int v, byte[] b, int off) {
        // Writes big-endian, the inverse of getInt; the casts keep the low 8 bits of each shift.
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}

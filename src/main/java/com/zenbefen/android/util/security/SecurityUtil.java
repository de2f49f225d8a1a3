/*
 * Builds strings of decimal digits from one shared SecureRandom.
 */
package com.zenbefen.android.util.security;

import java.security.SecureRandom;

/**
 * Random values for request signatures and the app's session key.
 */
public class SecurityUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A string of the given number of random digits. */
    public static String getRandomData(int length) {
        // A zero or negative length gives an empty string; Math.max keeps the capacity from being
        // negative.
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }
}

package com.zenbefen.android.factory.constants;

/**
 * Alipay account of the app, filled from the third party configuration.
 */
public class AlipayKeys {
    /** Partner id (PID). */
    public static String DEFAULT_PARTNER = "";
    /** Seller account; the same PID. */
    public static String DEFAULT_SELLER = "";
    /** The app's private key, to sign orders. */
    public static String PRIVATE = "";
    /** Alipay's public key, to check answers. */
    public static String PUBLIC = "";
}

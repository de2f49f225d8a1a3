/*
 * Names the entries a module may list under attrs/solidify, each switching on one row of the
 * settings page.
 */
package com.zenbefen.android.factory.constants;

/**
 * Entries of a module's attrs/solidify list, each turning on a row of the settings page.
 */
public class SolidifyData {
    /** Rate the app. */
    public static final String pingfen = "pingfen";
    /** Close the account. */
    public static final String Cancellation = "Cancellation";
    /** Recommend the app to friends. */
    public static final String tuijian = "tuijian";
    /**
     * The version check, privacy policy and user agreement rows; the values must match the
     * configured strings exactly.
     */
    public static final String versionUpdate = "versionUpdate";
    public static final String privacyPolicy = "privacyPolicy";
    public static final String userProtocal = "userProtocal";
}

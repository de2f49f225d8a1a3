/*
 * Groups of Android runtime permissions that are asked for together.
 */
package com.zenbefen.android.factory.util.permission;

import android.Manifest;

/**
 * Runtime permissions asked for together.
 */
public class Permission {

    public static final class Group {
        /**
         * Coarse and fine location are asked together.
         */
        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        /**
         * Read and write calendar access are asked together.
         */
        public static final String[] CALENDAR = {
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
        };
    }
}

/*
 * Answers whether the active network uses Wi-Fi, going from the connectivity service to the active
 * network to its capabilities.
 */
package com.zenbefen.android.factory.compdlna.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Network checks of the casting part: TVs are only found on a Wi-Fi network.
 */
public class NetUtil {

    /** Whether the phone is on a Wi-Fi network now. */
    public static boolean isWIFIActivate(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // No manager, no active network or no capabilities all count as not on Wi-Fi;
        // getActiveNetwork needs API level 23.
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}

// Stand-in for Umeng's UMConfigure. There is no Umeng service here: it keeps the app key and channel and logs
// that statistics would start. Not the vendor's code.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";

    private static String appKey;
    private static String channel;
    private static boolean initialized;

    /** Before the user's consent: keeps the key and channel, collects nothing. */
    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    /** After the user's consent (called by reflection from the app). */
    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        preInit(context, key, channelName);
        initialized = true;
        Log.i(TAG, "statistics started for " + appKey + " (" + channel + "), device type " + deviceType);
    }
}

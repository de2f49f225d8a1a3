// Stand-in for Baidu Mobstat's StatService. There is no statistics server here: once started (and only with
// the user's consent) it writes page times and events to the log. Not the vendor's code.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StatService {
    private static final String TAG = "StatService";

    private static boolean authorized;
    private static boolean deviceMacEnabled = true;
    private static boolean debugOn;
    private static boolean autoTrace;
    private static boolean started;
    private static int exceptionLogFlags;
    private static final Map<Activity, Long> resumedAt = new HashMap<>();

    /** Whether the user agreed to the statistics; nothing is recorded without it. */
    public static void setAuthorizedState(Context context, boolean isAuthorized) {
        authorized = isAuthorized;
    }

    public static void enableDeviceMac(Context context, boolean enable) {
        deviceMacEnabled = enable;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    /** @param flags which crash logs are collected */
    public static void setOn(Context context, int flags) {
        exceptionLogFlags = flags;
    }

    /** An id for this install, to find its records while testing. */
    public static String getTestDeviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("mobstat", Context.MODE_PRIVATE);
        String id = prefs.getString("test_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("test_device_id", id).apply();
        }
        return id;
    }

    /** Records pages on its own (here: the pages reported with onResume/onPause). */
    public static void autoTrace(Context context) {
        autoTrace = true;
    }

    public static void start(Context context) {
        started = authorized;
        record("start, debug=" + debugOn + ", autoTrace=" + autoTrace + ", mac=" + deviceMacEnabled + ", exceptionLog=" + exceptionLogFlags);
    }

    public static synchronized void onResume(Activity activity) {
        resumedAt.put(activity, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPause(Activity activity) {
        Long since = resumedAt.remove(activity);
        if (since != null) {
            record("page " + activity.getClass().getName() + " " + (SystemClock.elapsedRealtime() - since) + " ms");
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " (" + label + ")");
    }

    private static void record(String line) {
        if (started && authorized) {
            Log.i(TAG, line);
        }
    }
}

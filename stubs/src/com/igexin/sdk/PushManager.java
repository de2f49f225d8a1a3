// Stand-in for the Getui push SDK's PushManager. There is no push server here: initialize() gives this
// install a client id (random, kept in SharedPreferences) and hands it on to the app's GTIntentService
// subclass declared in the manifest, together with the service pid and the online state; feedback receipts
// come back to that service as command results. Not the vendor's code.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Process;
import android.text.TextUtils;

import com.igexin.sdk.message.FeedbackCmdMessage;

import java.io.Serializable;
import java.util.UUID;

public class PushManager {
    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_PUSH_ON = "push_on";
    private static final String KEY_IMEI = "imei_enable";
    private static final String KEY_MAC = "mac_enable";
    private static final String KEY_LOCATION_INTERVAL = "location_interval";

    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setImeiEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean(KEY_IMEI, enable).apply();
    }

    public void setMacEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean(KEY_MAC, enable).apply();
    }

    /** @param seconds how often the SDK may read the location */
    public void setLocationInterval(Context context, int seconds) {
        prefs(context).edit().putInt(KEY_LOCATION_INTERVAL, seconds).apply();
    }

    public void initialize(Context context) {
        SharedPreferences prefs = prefs(context);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            // The client id is made here on the device as a random UUID without dashes and kept in
            // the preferences, so it survives restarts; in Getui the client id is issued by its
            // server once the client has registered.
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        initialized = true;
        deliver(context, GTIntentService.ACTION_SERVICE_PID, Process.myPid());
        deliver(context, GTIntentService.ACTION_CLIENT_ID, clientId);
        // The online state here is only the stored on/off switch, true by default, not a live
        // server connection as in Getui.
        deliver(context, GTIntentService.ACTION_ONLINE_STATE, isPushTurnedOn(context));
    }

    /** @return this install's client id, or null before initialize() */
    public String getClientid(Context context) {
        return initialized ? prefs(context).getString(KEY_CLIENT_ID, null) : null;
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ON, true);
    }

    public void turnOnPush(Context context) {
        setPushOn(context, true);
    }

    public void turnOffPush(Context context) {
        setPushOn(context, false);
    }

    private void setPushOn(Context context, boolean on) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, on).apply();
        if (initialized) {
            deliver(context, GTIntentService.ACTION_ONLINE_STATE, on);
        }
    }

    /**
     * Sends the receipt of a message; its result reaches the GTIntentService as a command result with
     * action 10006.
     *
     * @return false when the client is not initialised or the ids are missing
     */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (!initialized || TextUtils.isEmpty(taskid) || TextUtils.isEmpty(messageid)) {
            return false;
        }
        // The receipt comes straight back with result "0"; Getui sends the receipt to its server
        // and reports that server's answer.
        FeedbackCmdMessage receipt = new FeedbackCmdMessage(appId(context), getClientid(context), context.getPackageName(),
                taskid, String.valueOf(actionid), "0", System.currentTimeMillis());
        deliver(context, GTIntentService.ACTION_COMMAND_RESULT, receipt);
        return true;
    }

    private static String appId(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Starts the app's GTIntentService subclass, if the manifest declares one, with the value to hand on. */
    private static void deliver(Context context, String action, Serializable value) {
        Class<?> service = findService(context);
        if (service == null) {
            return;
        }
        Intent intent = new Intent(context, service).setAction(action).putExtra(GTIntentService.EXTRA_VALUE, value);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // the app is in the background and may not start services; the app can still poll getClientid
        }
    }

    private static Class<?> findService(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services == null) {
                return null;
            }
            for (ServiceInfo serviceInfo : info.services) {
                try {
                    Class<?> cls = Class.forName(serviceInfo.name);
                    if (GTIntentService.class.isAssignableFrom(cls)) {
                        return cls;
                    }
                } catch (ClassNotFoundException ignored) {
                    // a service of another library
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no package info: nothing to deliver to
        }
        return null;
    }
}

/*
 * Checks single runtime permissions and asks for them, through ContextCompat and ActivityCompat.
 * Phone and Audio only check, and AudioPermission only asks, leaving the answer to the activity.
 * Call places the call directly when it is allowed; otherwise it asks and falls back to the
 * dialer. All checks go through granted, which treats a null context as not granted.
 */
package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests of single permissions used by the web pages and the player service.
 * The permission sets of the screens are in com.zenbefen.android.util.rom.PermissionUtil.
 */
public class PermissionUtil {

    /**
     * Whether the phone state may be read (device id, incoming calls).
     */
    public static boolean Phone(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Whether sound may be recorded.
     */
    public static boolean Audio(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Asks for recording; the answer comes to the activity's onRequestPermissionsResult.
     */
    public static void AudioPermission(Activity activity, int requestCode) {
        // Without an activity no permission request can be shown.
        if (activity == null) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    /**
     * Calls tel. Without the call permission it is asked for (with requestCode) and the dialer is
     * opened with the number, so the user can still call now.
     */
    public static void Call(Activity activity, String tel, int requestCode) {
        if (activity == null || TextUtils.isEmpty(tel)) {
            return;
        }
        // Surrounding spaces are trimmed; otherwise the number is passed as given.
        Uri uri = Uri.parse("tel:" + tel.trim());
        try {
            // ACTION_CALL dials without user confirmation and needs CALL_PHONE; ACTION_DIAL only
            // fills in the number and needs no permission.
            if (granted(activity, Manifest.permission.CALL_PHONE)) {
                activity.startActivity(new Intent(Intent.ACTION_CALL, uri));
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, requestCode);
                // The dialer opens at once, without waiting for the permission answer, so the user
                // can call even if the request is refused.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
            }
        } catch (ActivityNotFoundException | SecurityException e) {
            // When no app handles the intent, or a permission is missing at launch, the exception
            // is only printed and nothing is shown.
            e.printStackTrace();
        }
    }

    private static boolean granted(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

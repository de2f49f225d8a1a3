/*
 * Requests go through requestPermissions, which may first show a non-cancelable rationale dialog.
 * The platform then delivers the result to the activity or fragment, which must pass it on to
 * onRequestPermissionsResult with itself as a receiver. That method splits the result, calls the
 * receivers that are PermissionCallbacks and, when nothing was denied, runs the
 * @AfterPermissionGranted methods by reflection.
 */
package com.zenbefen.thirdlibrary.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: checks, requests (with the reason shown first when the system says the
 * user should see one), and the dispatch of the results to the screen that asked.
 */
public class EasyPermissions {

    private static final String TAG = "EasyPermissions";

    /** Implemented by the screens that want the results sorted into granted and denied. */
    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        if (context == null || perms == null) {
            return false;
        }
        // An empty perms array skips the loop and counts as all granted.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks the activity's user for the permissions; the result comes to the activity. */
    public static void requestPermissions(final Activity activity, String rationale,
                                          final int requestCode, final String... perms) {
        if (activity == null || perms == null || perms.length == 0) {
            return;
        }
        // The rationale dialog appears only when the system says at least one permission needs it
        // and a rationale text was given; otherwise the request goes out at once.
        if (shouldShowRationale(activity, perms) && !TextUtils.isEmpty(rationale)) {
            // The request runs only when OK is pressed; Cancel leaves the permissions unrequested,
            // and no result callback follows.
            showRationale(activity, rationale,
                    () -> ActivityCompat.requestPermissions(activity, perms, requestCode));
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /** Asks through the fragment; the result comes to the fragment. */
    @SuppressWarnings("deprecation")
    public static void requestPermissions(final Fragment fragment, String rationale,
                                          final int requestCode, final String... perms) {
        // The rationale check needs an Activity, so a fragment that is not attached to one gets no
        // request at all.
        Activity activity = fragment == null ? null : fragment.getActivity();
        if (activity == null || perms == null || perms.length == 0) {
            return;
        }
        if (shouldShowRationale(activity, perms) && !TextUtils.isEmpty(rationale)) {
            showRationale(activity, rationale, () -> fragment.requestPermissions(perms, requestCode));
        } else {
            // Requesting through the fragment routes the result to the fragment's own
            // onRequestPermissionsResult rather than the activity's.
            fragment.requestPermissions(perms, requestCode);
        }
    }

    /**
     * Sorts the result into granted and denied permissions and tells each receiver that is a
     * {@link PermissionCallbacks}; when all were granted, the receivers' methods marked
     * {@link AfterPermissionGranted} with this request code are run.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // Results are paired by index and stop at the shorter array; an empty result leaves both
        // lists empty, so no callback and no annotated method runs.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (receivers == null) {
            return;
        }
        for (Object receiver : receivers) {
            if (receiver instanceof PermissionCallbacks) {
                PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
                // The same list instances go to every receiver, so a receiver that edits one
                // changes what the next receiver sees.
                if (!granted.isEmpty()) {
                    callbacks.onPermissionsGranted(requestCode, granted);
                }
                if (!denied.isEmpty()) {
                    callbacks.onPermissionsDenied(requestCode, denied);
                }
            }
            // Annotated methods run for any receiver, not only PermissionCallbacks, and only when
            // every listed permission was granted: two granted and one denied runs none.
            if (!granted.isEmpty() && denied.isEmpty()) {
                runAnnotatedMethods(receiver, requestCode);
            }
        }
    }

    /** True when the user denied one of the permissions with "don't ask again". */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        if (activity == null || perms == null) {
            return false;
        }
        for (String perm : perms) {
            // A permission counts as permanently denied when it is not granted and the system no
            // longer asks for a rationale.
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    private static boolean shouldShowRationale(Activity activity, String[] perms) {
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void showRationale(Activity activity, String rationale, final Runnable request) {
        // On a finishing activity neither the dialog nor the request happens.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        if (receiver == null) {
            return;
        }
        Class<?> cls = receiver.getClass();
        // Walks up to but not including Object, so private annotated methods of superclasses run
        // too.
        while (cls != null && cls != Object.class) {
            for (Method method : cls.getDeclaredMethods()) {
                AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                if (annotation == null || annotation.value() != requestCode) {
                    continue;
                }
                if (method.getParameterTypes().length > 0) {
                    // A parameter list is treated as a programming error and is thrown to the
                    // caller of onRequestPermissionsResult instead of being logged.
                    throw new IllegalStateException("@AfterPermissionGranted method " + method.getName()
                            + " must take no arguments");
                }
                try {
                    // setAccessible lets private methods be invoked; an exception thrown inside
                    // the method arrives as InvocationTargetException and is only logged.
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Log.e(TAG, "cannot run " + method.getName(), e);
                }
            }
            cls = cls.getSuperclass();
        }
    }
}

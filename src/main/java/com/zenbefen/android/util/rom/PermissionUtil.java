/*
 * Builds arrays of Android permission names for camera, audio, storage, location, phone, calendar
 * and contacts features, and checks whether a given set is already granted. Storage-related
 * getters branch on SDK level. On API 33 and above they return the granular READ_MEDIA_*
 * permission, on 30 to 32 READ_EXTERNAL_STORAGE, and on older releases WRITE_EXTERNAL_STORAGE.
 * Each getter builds a new array per call, so callers may change it without affecting others.
 * IPermissionCallBack declares a granted/denied pair of callbacks.
 */
package com.zenbefen.android.util.rom;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static boolean checkPermission(Context c, String[] ps) {
        // Below API 23 (M) permissions are granted at install time, so the check reports true
        // without consulting ContextCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Returns false at the first permission not granted; an empty array falls through and
        // returns true.
        for (String p : ps) {
            if (ContextCompat.checkSelfPermission(c, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkPhone(Context c) {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE
        };

        // Checks the same single permission that getPhonePermission returns.
        return checkPermission(c, permissions);
    }


    public static String[] getCallPermission() {
        return new String[]{
                Manifest.permission.CALL_PHONE
        };
    }

    public static String[] getPhonePermission() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE
        };
    }

    /**
     * 获取日历权限
     */
    public static String[] getCalendarPermission() {
        return new String[]{
                Manifest.permission.READ_CALENDAR
        };
    }

    public static String[] getContactsPermission() {
        return new String[]{
                Manifest.permission.READ_CONTACTS
        };
    }

    public static String[] getWebLocationPermission() {
        // Adds READ_PHONE_STATE to the two location permissions, which getLocationPermission does
        // not include.
        return new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        };
    }

    public static String[] getWriteStoragePermission() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * getImageStoragePermission
     *
     */
    public static String[] getImageStoragePermission() {
        // Example: on API 31 the second branch applies and READ_EXTERNAL_STORAGE is returned; on
        // API 34 the first returns READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            return new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    /**
     * getVideoStoragePermission
     */
    public static String[] getVideoStoragePermission() {
        // Same three-way split as getImageStoragePermission, with READ_MEDIA_VIDEO on API 33 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_VIDEO
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            return new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }


    public static String[] getAudioStoragePermission() {
        // Same three-way split again, with READ_MEDIA_AUDIO on API 33 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            return new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    public static String[] getLocationPermission() {
        return new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    public static String[] getAudioPermission() {
        // From API 30 only RECORD_AUDIO is returned; below that, WRITE_EXTERNAL_STORAGE is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{
                    Manifest.permission.RECORD_AUDIO
            };
        } else {
            return new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    /**
     * getCameraPermission
     *
     */
    public static String[] getCameraPermission() {
        // Camera alone on API 33 and above. The storage permission added below that follows the
        // image split: READ on 30 to 32 and WRITE before 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.CAMERA
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    /**
     * getCameraAudioPermission
     *
     */
    public static String[] getCameraAudioPermission() {

        // Mirrors getCameraPermission with RECORD_AUDIO added in every branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }


    /**
     * Carries no argument saying which permissions were granted or denied, so an implementer must
     * already know which request it answers.
     */
    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }
}

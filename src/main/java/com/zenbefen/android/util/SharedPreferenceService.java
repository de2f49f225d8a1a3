/*
 * Gives typed get and put access to one preferences file named after the package, through a
 * singleton that is rebuilt when a caller passes a context with a different application context.
 * Reads tolerate a key stored under another type: they fall back to the raw value from getAll and
 * convert it. Writes use apply.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, in the application's default SharedPreferences file.
 */
public class SharedPreferenceService {

    private static volatile SharedPreferenceService instance;

    /**
     * Kept so that getInstance can tell whether a caller's application context still matches.
     */
    private final Context app;
    private final SharedPreferences preferences;

    private SharedPreferenceService(Context context) {
        // When getApplicationContext gives null, the given context itself is kept.
        app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // This is the file name used by the default preferences, so the values are shared with
        // that file.
        preferences = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceService getInstance(Context context) {
        // A null context reuses any existing instance; only a different application context
        // replaces it.
        if (instance == null || (context != null && context.getApplicationContext() != instance.app)) {
            synchronized (SharedPreferenceService.class) {
                if (instance == null || (context != null && context.getApplicationContext() != instance.app)) {
                    instance = new SharedPreferenceService(context != null ? context : CoreUtils.getContext());
                }
            }
        }
        return instance;
    }

    public String get(String key, String defValue) {
        try {
            return preferences.getString(key, defValue);
        } catch (ClassCastException e) {
            // stored under another type before
            Object value = preferences.getAll().get(key);
            return value == null ? defValue : String.valueOf(value);
        }
    }

    public boolean get(String key, boolean defValue) {
        try {
            return preferences.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            // A value stored under another type is converted by ConvertUtils, with defValue passed
            // along.
            return ConvertUtils.toBoolean(preferences.getAll().get(key), defValue);
        }
    }

    public int get(String key, int defValue) {
        try {
            return preferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            return ConvertUtils.toInt(preferences.getAll().get(key), defValue);
        }
    }

    public long get(String key, long defValue) {
        try {
            return preferences.getLong(key, defValue);
        } catch (ClassCastException e) {
            return ConvertUtils.toLong(preferences.getAll().get(key), defValue);
        }
    }

    /** A null value removes the key. */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}

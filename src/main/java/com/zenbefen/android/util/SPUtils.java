/*
 * Keeps string and boolean settings in a private preferences file of their own, opened once
 * through a lazily made singleton. Writes use apply, so they return at once and reach disk in the
 * background, while reads see the new value straight away.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small key-value store of its own ("spUtils" preferences) for settings that are kept apart
 * from {@link SharedPreferenceService}: the player's mute state, the grey-mode config and the
 * statistics session times.
 */
public class SPUtils {

    private static final String NAME = "spUtils";
    /**
     * volatile for the double-checked creation in getInstance, which opens the file with the
     * context from CoreUtils.
     */
    private static volatile SPUtils instance;

    private final SharedPreferences preferences;

    private SPUtils(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils(CoreUtils.getContext());
                }
            }
        }
        return instance;
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }
}

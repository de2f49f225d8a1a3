/*
 * Wraps a private preferences file in one process-wide instance, which getInstance creates lazily
 * with double-checked locking on a volatile field. Writes use apply, so they reach the disk
 * asynchronously but later reads see them at once.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The state of the audio player of the articles (url, name, time, progress, play state and the
 * audio position per article), in a preferences file of its own so it can be cleared at once.
 */
public class AudioSharedPreference {

    private static final String FILE_NAME = "audio_shared_preference";

    private static volatile AudioSharedPreference instance;

    private final SharedPreferences preferences;

    private AudioSharedPreference(Context context) {
        // The application context is kept so that the singleton doesn't hold on to an Activity;
        // the given context is used only when there is no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static AudioSharedPreference getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioSharedPreference.class) {
                if (instance == null) {
                    instance = new AudioSharedPreference(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        try {
            // A value stored under this key with another type gives the default instead of a crash
            // in the caller.
            return preferences.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}

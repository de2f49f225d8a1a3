/*
 * Keeps two values per article id in one private preference file, each key being a fixed prefix
 * plus the id. Reads give 0 when nothing was stored.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbefen.android.factory.base.BaseApplication;

/**
 * Per article: when its detail was last loaded from the server (to decide whether the cached copy
 * is still fresh) and how far the user had scrolled in it.
 */
public class NewDetailsPreference {

    private static final String FILE_NAME = "new_details_preference";
    /**
     * For id "42" the keys are "update_time_42" and "position_42"; a null id becomes the text
     * "null" in the key.
     */
    private static final String UPDATE_TIME = "update_time_";
    private static final String POSITION = "position_";

    /**
     * The time (milliseconds) the detail was last loaded, 0 when never.
     */
    public static long getUpdateTime(String id) {
        return preferences().getLong(UPDATE_TIME + id, 0L);
    }

    public static void setUpdateTime(String id, long time) {
        // apply writes to disk in the background, while the new value is readable at once.
        preferences().edit().putLong(UPDATE_TIME + id, time).apply();
    }

    /**
     * The scroll position the article was left at, 0 when it was not read before.
     */
    public static int getNewDetailPos(String id) {
        return preferences().getInt(POSITION + id, 0);
    }

    public static void addNewsDetailPos(String id, int position) {
        preferences().edit().putInt(POSITION + id, position).apply();
    }

    private static SharedPreferences preferences() {
        // Needs BaseApplication's instance to exist when called.
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}

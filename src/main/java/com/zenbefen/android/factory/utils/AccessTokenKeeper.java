/*
 * Clears the stored access token by wiping the whole private preferences file that holds it.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Sina Weibo access token of the user's bound account.
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    /**
     * Forgets the token (when the Weibo account is unbound).
     */
    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // clear removes every key in the file, not only the token; apply writes in the background,
        // so the method returns before the change reaches the disk.
        preferences.edit().clear().apply();
    }
}

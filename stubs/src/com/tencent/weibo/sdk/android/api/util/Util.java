// Stand-in for the old Tencent Weibo SDK's Util: forgets the saved Tencent Weibo login. Not the vendor's code.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {
    private static final String PREFS = "tencent_weibo_sdk";

    /** Clears the SDK's saved login (its own SharedPreferences file). */
    public static void clearSharePersistent(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}

// Stand-in for the Baidu Map SDK's SDKInitializer: keeps the application context for the other stand-ins
// and refuses to start before the user agreed to the privacy terms, as the SDK does. Not the vendor's code.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreedPrivacy;
    private static Context appContext;

    public static void setAgreePrivacy(Context context, boolean agreed) {
        agreedPrivacy = agreed;
    }

    public static void initialize(Context context) {
        if (!agreedPrivacy) {
            throw new IllegalStateException("call setAgreePrivacy(context, true) before initialize");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize(), or null before it. */
    public static Context getContext() {
        return appContext;
    }
}

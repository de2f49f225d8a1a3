// Stand-in for the Baidu navigation SDK's UiThreadUtil: runs work on the main thread. Not the vendor's code.
package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}

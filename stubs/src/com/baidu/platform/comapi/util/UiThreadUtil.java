// Stand-in for the Baidu navigation SDK's UiThreadUtil: runs work on the main thread. Not the vendor's code.
package com.baidu.platform.comapi.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadUtil {
    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}

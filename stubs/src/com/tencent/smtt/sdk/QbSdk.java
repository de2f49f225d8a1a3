// Stand-in for the Tencent X5 (TBS) SDK's QbSdk: there is no X5 core here, so pages run on the system
// WebView and initialisation reports that straight away. Not the vendor's code.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> settings = new HashMap<>();

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** @param isX5Core true when the X5 core was loaded, false when the system WebView is used */
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> map) {
        if (map != null) {
            settings.putAll(map);
        }
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            // Callbacks run before this returns; the X5 SDK calls them later, after background
            // loading.
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}

/*
 * Returns to the main app by resetting the same static state that MultiAppsConfigureUtil.failed
 * resets, then reloads the configuration and restarts the main screen.
 */
package com.zenbefen.android.factory.util.appdata;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;

/**
 * Leaves a sub-app (see MultiAppsConfigureUtil) for the main app.
 */
public class MultiAppsInitDateUtil {

    /**
     * Reads the main app's configuration again and starts its main screen anew.
     */
    public static void resetAppConfig(Context context) {
        // The id is cleared before initConfigData so the reload no longer refers to the sub-app;
        // the context is not used.
        Variable.MULTI_APP_ID = "";
        MultiAppsConfigureUtil.IS_MAIN_MODULE = true;
        ConfigureUtils.initConfigData();
        BaseApplication.getInstance().reStartMainActivity();
    }
}

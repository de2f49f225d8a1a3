/*
 * Starts a manual upgrade check by calling the static, no-argument manualCheckUpgrade of a class
 * looked up by name, so nothing happens when that class is absent. Unlike
 * ThirdStatisticsReflectUtil, a missing class is not remembered and is looked up again on every
 * call.
 */
package com.zenbefen.android.factory.util;

import java.lang.reflect.InvocationTargetException;

/**
 * The upgrade check of the Tencent TMF platform. It lives in an optional component that is called
 * by reflection; when it is not packaged, the app's own version check (UpDateInfoUtil) is the
 * only one.
 */
public class TmfUpgradeUtils {

    private static final String COMPONENT = "com.zenbefen.android.factory.CompTmfUpgradeUtil";

    /**
     * Asks TMF for a new version now, as the user requested a check.
     */
    public static void manualCheckUpgrade() {
        try {
            Class.forName(COMPONENT).getMethod("manualCheckUpgrade").invoke(null);
        } catch (InvocationTargetException ite) {
            // A failure inside the check itself is unwrapped and printed.
            ite.getTargetException().printStackTrace();
        } catch (ClassNotFoundException e) {
            // component not packaged
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

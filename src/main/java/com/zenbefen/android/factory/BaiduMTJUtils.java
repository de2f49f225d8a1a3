/*
 * Thin wrapper over Baidu Mobile Statistics' StatService. Initialization records the consent state
 * and turns off MAC collection first, then stops there if consent was not given. With consent, it
 * sets debug output, enables auto-tracing and starts the service. Resume and pause are forwarded
 * only for Activity contexts.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;

public class BaiduMTJUtils {

    public static void initBaiduMTJ(Context context, boolean isGrant) {
        StatService.setAuthorizedState(context, isGrant);
        StatService.enableDeviceMac(context, false);
        // Consent and the MAC setting are applied before this check, so they take effect even
        // without consent.
        if (!isGrant) {
            return;
        }
        StatService.setDebugOn(Variable.IS_DEBUG);
        //  调试模式下输出百度统计测试设备号。
        if (Variable.IS_DEBUG) {
            StatService.setOn(context, 1);
            String deviceId = StatService.getTestDeviceId(context);
            LogUtil.d("BaiduMobStat", "百度统计设备号DeviceId: "+ deviceId);
        }
        StatService.autoTrace(context);
        StatService.start(context);
    }

    public static void onResumeBaiduMTJ(Context context) {
        // Any other kind of context is ignored, because StatService.onResume takes an Activity.
        if (!(context instanceof Activity)) {
            return;
        }
        StatService.onResume((Activity) context);
    }

    public static void onPauseBaiduMTJ(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        StatService.onPause((Activity) context);
    }

    public static void onEventBaiduMTJ(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label);
    }
}

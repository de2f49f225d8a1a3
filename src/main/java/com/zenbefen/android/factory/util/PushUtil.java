/*
 * Manages the push-notification switch. The on/off flag is kept in Variable.IS_RECEIVE_NOTIFY and
 * mirrored in shared preferences under "is_receive_notify". initPush loads the flag and starts the
 * push SDK, setPushType flips it, and mxuCheckPush uses it to decide whether to show a reminder.
 * The SDK is reached only through reflection on GetuiInitUtil.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.MxuPushTooltipLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Method;

public class PushUtil {

    /**
     * These values are passed to setGetuiType as method names, so they must match static methods
     * on GetuiInitUtil that take a Context.
     */
    public static final String OPEN_PUSH = "openPush";
    public static final String CLOSE_PUSH = "closePush";

    /**
     * 初始化推送信息
     */
    public static void initPush() {
        // The configured value, which is "1" when unset, is only a fallback because a saved
        // preference wins.
        boolean default_value = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isReceiveNotify", "1"));
        Variable.IS_RECEIVE_NOTIFY = SharedPreferenceService.getInstance(BaseApplication.getInstance()).get("is_receive_notify", default_value);
        ThirdPlatVariable.initGetuiVariable();
        // This must run after the flag is loaded, because the flag is handed to the SDK init.
        initGetui();
    }

    private static void initGetui() {
        try {
            @SuppressWarnings("rawtypes")
            Class initUtil = Class.forName("com.zenbefen.android.factory.GetuiInitUtil");
            @SuppressWarnings("unchecked")
            Method init = initUtil.getMethod("initGetui", Context.class, Boolean.class);
            init.invoke(null, BaseApplication.getInstance(), Variable.IS_RECEIVE_NOTIFY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置接收或者不接收推送信息
     *
     * @param mContext
     */
    public static void setPushType(Context mContext) {
        // The SDK is switched first, then the preference and the in-memory flag, so the two stay
        // equal.
        if (!Variable.IS_RECEIVE_NOTIFY) {
            setGetuiType(OPEN_PUSH);
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("is_receive_notify", true);
            Variable.IS_RECEIVE_NOTIFY = true;

        } else {
            setGetuiType(CLOSE_PUSH);
            SharedPreferenceService.getInstance(BaseApplication.getInstance()).put("is_receive_notify", false);
            Variable.IS_RECEIVE_NOTIFY = false;
        }
    }

    /**
     * 判断此时此刻消息推送是否打开，并判断是否提醒打开消息推送
     *
     * @param mContext
     */
    public static void mxuCheckPush(Context mContext) {

        long currentSecondTime = System.currentTimeMillis();// 当前时间
        SharedPreferenceService sp = SharedPreferenceService.getInstance(mContext);
        sp.put("currentSecondTime", currentSecondTime);

        // The reminder window is 2*24*3600*1000 = 172,800,000 ms, which is still within int range.
        // On first run the stored start is 0, so the window opens at once.
        if (sp.get("currentFirstTime", 0L) == 0 ||
                (sp.get("currentSecondTime", 0L) - sp.get("currentFirstTime", 0L)) >= 2 * 24 * 3600 * 1000) {
            // The window restarts even when push is already on.
            sp.put("currentFirstTime", currentSecondTime);

            if (!Variable.IS_RECEIVE_NOTIFY) {// 是否接受推送
                new MxuPushTooltipLayout(mContext);
            }
        }

    }

    /**
     * Any lookup or invocation error is printed and swallowed, and the caller still updates the
     * flag.
     */
    private static void setGetuiType(String handleType) {
        try {
            @SuppressWarnings("rawtypes")
            Class initUtil = Class.forName("com.zenbefen.android.factory.GetuiInitUtil");
            @SuppressWarnings("unchecked")
            Method open = initUtil.getMethod(handleType, Context.class);
            open.invoke(null, BaseApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

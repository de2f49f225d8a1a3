/*
 * Called with any context, it does nothing until the privacy policy is granted. It then looks each
 * component up by class name and calls its static init with the application context. Missing
 * classes or methods are silently skipped, and a failing init is logged without stopping the next
 * one.
 */
package com.zenbefen.android.factory.util.thirdlib;

import android.content.Context;

import com.zenbefen.android.factory.util.PrivacyPolicyUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Starts the optional third party components packaged with the app, once the user has accepted
 * the privacy policy. Each one is called by reflection through its static init(Context); a
 * component that is not packaged is skipped.
 */
public class ThirdLibManager {

    /** The uni-app mini program engine. */
    private static final String UNI_APP = "com.zenbefen.android.factory.util.UniAppInitUtil";
    /** The YouZan shop SDK, started only when the app has a YouZan account. */
    private static final String YOU_ZAN = "com.zenbefen.android.factory.youzan.CompYouZanUtil";

    public static void initThirdLib(Context context) {
        if (context == null || !PrivacyPolicyUtil.grantedPolicy(context)) {
            return;
        }
        init(UNI_APP, context);
        // YouZan is tried after the uni-app attempt, whatever that attempt's outcome.
        if (ThirdPlatVariable.isYouZanValid()) {
            init(YOU_ZAN, context);
        }
    }

    private static void init(String className, Context context) {
        try {
            Class<?> component = Class.forName(className);
            Method init = component.getMethod("init", Context.class);
            // init is static, so the receiver is null; the application context is passed so no
            // Activity is kept alive by the component.
            init.invoke(null, context.getApplicationContext());
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // not packaged in this app
        } catch (InvocationTargetException e) {
            // getTargetException gives the exception thrown inside init rather than the reflection
            // wrapper.
            LogUtil.e("init of " + className + " failed: " + e.getTargetException());
        } catch (IllegalAccessException e) {
            LogUtil.e("init of " + className + " failed: " + e.getMessage());
        }
    }
}

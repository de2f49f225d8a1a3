/*
 * Forwards statistics calls to classes looked up by name at run time. Each public method names a
 * static method and its parameter types and hands them to invoke, which loads the class and calls
 * the method with no instance. A class that fails to load is remembered in MISSING and never
 * looked up again. Other failures are printed and yield null. onEventMAgent first checks
 * ThirdPlatVariable.isMAgentValid and sends nothing when it is false.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.variable.ThirdPlatVariable;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Calls the optional statistics components by reflection, so the app builds and runs when they
 * are not packaged; a missing class or method is only printed.
 */
public class ThirdStatisticsReflectUtil {

    private static final String BAIDU_MTJ_CLASS = "com.zenbefen.android.factory.BaiduMTJUtils";
    // 云问 user behaviour analysis (CompMAgent in the config)
    private static final String MAGENT_CLASS = "com.stonesun.newssdk.NewsAgent";

    /**
     * Holds the class names that threw ClassNotFoundException; entries are never removed, so such
     * a class is skipped for the rest of the process. Collections.synchronizedSet lets several
     * threads call contains and add on it.
     */
    private static final Set<String> MISSING = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Sets up Baidu statistics; with isGrant false only the refusal of consent is passed on.
     */
    public static void initBaiduMTJ(Context context, boolean isGrant) {
        // isGrant is boxed into the Object varargs; boolean.class lets getMethod find a parameter
        // of primitive boolean type, and Method.invoke unboxes the value again.
        invoke(BAIDU_MTJ_CLASS, "initBaiduMTJ", new Class[]{Context.class, boolean.class}, context, isGrant);
    }

    public static void onResumeBaiduMTJ(Context context) {
        invoke(BAIDU_MTJ_CLASS, "onResumeBaiduMTJ", new Class[]{Context.class}, context);
    }

    public static void onPauseBaiduMTJ(Context context) {
        invoke(BAIDU_MTJ_CLASS, "onPauseBaiduMTJ", new Class[]{Context.class}, context);
    }

    public static void onEventBaiduMTJ(Context context, String eventId, String label) {
        invoke(BAIDU_MTJ_CLASS, "onEventBaiduMTJ", new Class[]{Context.class, String.class, String.class},
                context, eventId, label);
    }

    /**
     * Sends an event (e.g. "shoucang", "comment") for the module sign to the MAgent service, when
     * it is configured.
     */
    public static void onEventMAgent(Context context, String eventId, String sign) {
        if (!ThirdPlatVariable.isMAgentValid()) {
            return;
        }
        invoke(MAGENT_CLASS, "onEvent", new Class[]{Context.class, String.class, String.class},
                context, eventId, sign);
    }

    /**
     * Package-private so ThirdStatisticsUtil can call any static method the same way. Targets must
     * be public static: getMethod only finds public methods, and invoke passes a null receiver.
     * Returns null for a void method, a missing class or method, and any failure.
     */
    static Object invoke(String className, String method, Class<?>[] types, Object... args) {
        if (MISSING.contains(className)) {
            return null;
        }
        try {
            Class<?> clz = Class.forName(className);
            return clz.getMethod(method, types).invoke(null, args);
        } catch (InvocationTargetException ite) {
            // An exception thrown inside the target is unwrapped, so the log shows the target's
            // own trace rather than the reflection wrapper.
            ite.getTargetException().printStackTrace();
        } catch (ClassNotFoundException e) {
            // component not packaged; not looked for again
            MISSING.add(className);
        } catch (Exception e) {
            // NoSuchMethodException, IllegalAccessException and the like land here and are printed
            // again on every call, unlike a missing class.
            e.printStackTrace();
        }
        return null;
    }
}

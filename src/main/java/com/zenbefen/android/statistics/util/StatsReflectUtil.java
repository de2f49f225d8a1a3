/*
 * Calls static methods by class and method name through reflection, so a missing class or method
 * becomes a logged message and a null result instead of a crash. invokeByStaticMethod resolves the
 * class with getClass, looks up a public method by its exact parameter types, and invokes it
 * without an instance.
 */
package com.zenbefen.android.statistics.util;

import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.Method;

/**
 * Reaches the statistics SDK wrappers by name, so a platform whose wrapper is not in the build
 * is simply skipped. Failures are logged and give null.
 */
public class StatsReflectUtil {

    private static final String TAG = "StatsReflectUtil";

    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            LogUtil.i(TAG, "no class " + className);
            return null;
        }
    }

    public static Object invokeByStaticMethod(String className, String methodName,
                                              Class<?>[] parameterTypes, Object[] args) {
        Class<?> cls = getClass(className);
        if (cls == null) {
            return null;
        }
        try {
            Method method = cls.getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            // A null result can mean failure, or a method that returned null or is void; an
            // exception thrown inside the called method arrives wrapped in
            // InvocationTargetException and is logged below.
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot call " + className + "." + methodName + ": " + e);
            return null;
        }
    }
}

/*
 * Resolves class names to classes through a shared cache, and uses that to create fragments and
 * call static methods by name. getClass is the single entry point: it returns a cached class or
 * loads and caches it. getFragment and invokeByStaticMethod both go through it, so a missing class
 * gives null everywhere. Errors are logged and never thrown.
 */
package com.zenbefen.android.util;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Looks up classes by name, for the modules that are chosen by name in the config and for
 * optional SDKs that may be absent from the build. Failures give null instead of throwing.
 */
public class ReflectUtil {

    private static final String TAG = "ReflectUtil";

    /** Classes already looked up, by name. The screens clear it when an activity is destroyed. */
    public static final Map<String, Object> objMap = new ConcurrentHashMap<>();

    /**
     * The class of that name, typed as the caller needs it (for example
     * {@code Class<? extends Activity>}); null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getClass(String className) {
        // A null or empty name returns null with no lookup and no log line.
        if (className == null || className.length() == 0) {
            return null;
        }
        Object cached = objMap.get(className);
        // The map holds Object, so only Class values count as hits; any other value under that
        // name leads to a fresh lookup that overwrites it.
        if (cached instanceof Class) {
            return (Class<T>) cached;
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(className);
            objMap.put(className, cls);
            return cls;
        } catch (ClassNotFoundException | LinkageError e) {
            LogUtil.i(TAG, "no class " + className);
            return null;
        }
    }

    /** A new instance of the fragment class made with its no-argument constructor, or null. */
    public static Fragment getFragment(String className) {
        Class<?> cls = getClass(className);
        // A class that is not a Fragment subclass gives null rather than a ClassCastException.
        if (cls == null || !Fragment.class.isAssignableFrom(cls)) {
            return null;
        }
        try {
            return (Fragment) cls.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot create " + className + ": " + e);
            return null;
        }
    }

    /**
     * Calls a static method by name and returns its result; null when the class or method is
     * missing or the call fails.
     */
    public static Object invokeByStaticMethod(String className, String methodName,
                                              Class<?>[] parameterTypes, Object[] args) {
        Class<?> cls = getClass(className);
        if (cls == null) {
            return null;
        }
        try {
            // getMethod finds only public methods, including inherited ones; null parameter types
            // or args mean a call with no arguments.
            Method method = cls.getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            // The null receiver makes this a static call. If the method is an instance method, the
            // call throws, the error is logged and null is returned.
            return method.invoke(null, args == null ? new Object[0] : args);
        } catch (Exception e) {
            LogUtil.e(TAG, "cannot call " + className + "." + methodName + ": " + e);
            return null;
        }
    }

    /** The id of a drawable by name in the app's resources, 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}

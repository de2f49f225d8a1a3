/*
 * Reaches the news feed SDK only through reflection, so the app compiles and runs without it. Each
 * call looks up the SDK class and its getInstance singleton, then finds the wanted method by name
 * and parameter count. Tracking is a plain reflective call. Loading details builds a dynamic proxy
 * for the SDK's listener interface and routes its calls by method name to an INewsFeedsCallBack on
 * the main thread. Every failure is caught: tracking silently does nothing, and loads end in
 * onResponseError.
 */
package com.zenbefen.android.factory.util.newsfeed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Bridge to the NetEase news feed ("youliao") SDK, reached by reflection as only apps with the
 * youliao module ship it. Without the SDK loads fail and tracking does nothing.
 */
public class HogeNewsFeedUtil {

    private static final String SDK_CLASS = "com.netease.youliao.newsfeeds.core.NNewsFeedsSDK";

    /** True when the app ships the news feed SDK (which needs extra permissions). */
    public static boolean checkNewsFeeds(Activity activity) {
        // Only checks that the SDK class can be loaded.
        return getSdkClass() != null;
    }

    /**
     * Reports that an article was read: recId, infoId, producer (channel), infoType, the time
     * read in milliseconds and the share of the article read.
     */
    public static void trackNewsBrowse(String recId, String infoId, String producer, String infoType,
                                       long duration, float progress) {
        Object sdk = getSdk();
        // The first public method named trackNewsBrowse with six parameters is used. No SDK or no
        // such method returns quietly.
        Method method = sdk == null ? null : findMethod(sdk.getClass(), "trackNewsBrowse", 6);
        if (method == null) {
            return;
        }
        try {
            // duration and progress are boxed to Long and Float here and unboxed by reflection
            // into the method's primitive parameters.
            method.invoke(sdk, recId, infoId, producer, infoType, duration, progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an article by its feed id; the callback gets the details as JSON, on the main thread.
     */
    public static void loadNewsDetails(String infoId, final INewsFeedsCallBack callBack) {
        Object sdk = getSdk();
        Method method = sdk == null ? null : findMethod(sdk.getClass(), "loadNewsDetails", 2);
        // The second parameter of loadNewsDetails is taken to be the listener type. A proxy can
        // only implement interfaces, so anything else reports an error.
        Class<?> listenerType = method == null ? null : method.getParameterTypes()[1];
        if (listenerType == null || !listenerType.isInterface()) {
            post(callBack, false, "news feed sdk not available");
            return;
        }
        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        // equals, hashCode and toString are answered locally, so the SDK can
                        // compare or store the listener without triggering callbacks.
                        if (m.getDeclaringClass() == Object.class) {
                            return proxyObjectMethod(proxy, m, args);
                        }
                        Object result = args != null && args.length > 0 ? args[0] : null;
                        // Routing is by method name. For example, a method named "onLoadSuccess"
                        // sends the first argument as fastjson JSON. Names containing "Error" or
                        // "Fail" send it as a string, and other methods are ignored.
                        if (m.getName().contains("Success")) {
                            post(callBack, true, result == null ? "" : JSON.toJSONString(result));
                        } else if (m.getName().contains("Error") || m.getName().contains("Fail")) {
                            post(callBack, false, result == null ? "" : String.valueOf(result));
                        }
                        return null;
                    }
                });
        try {
            method.invoke(sdk, infoId, listener);
        } catch (Exception e) {
            // A failed invocation is reported as an error with the exception's message; a null
            // message becomes the text "null".
            post(callBack, false, String.valueOf(e.getMessage()));
        }
    }

    private static Object proxyObjectMethod(Object proxy, Method m, Object[] args) {
        switch (m.getName()) {
            case "equals":
                // Equality is identity, matching identityHashCode below.
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "HogeNewsFeedListener";
        }
    }

    private static void post(final INewsFeedsCallBack callBack, final boolean success, final String data) {
        if (callBack == null) {
            return;
        }
        // Callbacks are always posted to the main looper, even when already on it, so they never
        // run inside the caller's stack.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callBack.onResponseSuccess(data);
                } else {
                    callBack.onResponseError(data);
                }
            }
        });
    }

    private static Class<?> getSdkClass() {
        try {
            return Class.forName(SDK_CLASS);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Object getSdk() {
        Class<?> cls = getSdkClass();
        if (cls == null) {
            return null;
        }
        try {
            // getInstance is static, so it is invoked with a null receiver.
            return cls.getMethod("getInstance").invoke(null);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(Class<?> cls, String name, int argCount) {
        // getMethods covers public inherited methods too. When several overloads share the name
        // and count, the first one listed wins.
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == argCount) {
                return m;
            }
        }
        return null;
    }
}

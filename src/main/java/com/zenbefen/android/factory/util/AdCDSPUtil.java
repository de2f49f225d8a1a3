/*
 * Both request methods check that ads are switched on and that an app id and position id exist,
 * then hand off to call, which looks up the component class by name, wraps the caller's listener
 * in a dynamic proxy of the component's listener interface and invokes a static method with the
 * proxy appended as the last argument. Every failure caught in call ends in one failAD.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.variable.Variable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Feed and article ads of the CDSP ad platform. The platform SDK is in the optional component
 * com.zenbefen.android.factory.AdCSPUtil, called by reflection as the start screen does; its
 * listener com.zenbefen.android.factory.AdCSPResponseListener is answered through a proxy.
 * Without the component, or without an app id and position id, nothing is asked.
 */
public class AdCDSPUtil {

    private static final String COMPONENT = "com.zenbefen.android.factory.AdCSPUtil";
    private static final String COMPONENT_LISTENER = "com.zenbefen.android.factory.AdCSPResponseListener";

    /**
     * What an ad request gives back; override the answers needed.
     */
    public abstract static class AdCDSPResponseListener {
        /**
         * A feed ad, as a ready view.
         */
        public void successAD(View view) {
        }

        /**
         * The ad was tapped; url is its landing page.
         */
        public void click(String url) {
        }

        /**
         * The ad of an article page as data: "title", "materialUrl" and "landPageUrl".
         */
        public void newsDetailData(Bundle data) {
        }

        /**
         * Each answer, like this one, is an empty default, so a caller overrides only those it
         * needs; failAD is the one reached from every failure path.
         */
        public void failAD() {
        }
    }

    /**
     * Asks for a feed ad of the position postId, width x height pixels.
     */
    public static void requestCDSPData(Context context, int width, int height, String postId,
                                       AdCDSPResponseListener listener) {
        // A missing switch, app id or position id reports failAD at once without asking.
        if (!usable(postId)) {
            fail(listener);
            return;
        }
        call("getFeedAd", new Class[]{Context.class, int.class, int.class, String.class},
                new Object[]{context, width, height, postId}, listener);
    }

    /**
     * Asks for the ad at the top of an article (position ADCDSP_NEWSDetail_POSTID).
     */
    public static void requestNewsData(Context context, AdCDSPResponseListener listener) {
        // The position id comes from the config, not from the caller.
        String postId = Variable.ADCDSP_NEWSDetail_POSTID;
        if (!usable(postId)) {
            fail(listener);
            return;
        }
        call("getNewsDetailAd", new Class[]{Context.class, String.class}, new Object[]{context, postId}, listener);
    }

    private static boolean usable(String postId) {
        return Variable.IS_OPEN_CDSP && !TextUtils.isEmpty(Variable.ADCDSP_APPID) && !TextUtils.isEmpty(postId);
    }

    private static void call(String method, Class<?>[] types, Object[] args, final AdCDSPResponseListener listener) {
        try {
            Class<?> component = Class.forName(COMPONENT);
            Class<?> listenerClass = Class.forName(COMPONENT_LISTENER);
            Object proxy = Proxy.newProxyInstance(AdCDSPUtil.class.getClassLoader(), new Class[]{listenerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object o, Method m, Object[] values) {
                            answer(listener, m.getName(), values);
                            return null;
                        }
                    });
            // getMethod needs the exact parameter list, so primitive int.class is used for sizes
            // and the listener type goes last: getFeedAd is looked up as (Context, int, int,
            // String, listener).
            Class<?>[] allTypes = new Class[types.length + 1];
            System.arraycopy(types, 0, allTypes, 0, types.length);
            allTypes[types.length] = listenerClass;
            Object[] allArgs = new Object[args.length + 1];
            System.arraycopy(args, 0, allArgs, 0, args.length);
            allArgs[args.length] = proxy;
            // The target is null because the component method is static.
            component.getMethod(method, allTypes).invoke(null, allArgs);
        } catch (InvocationTargetException ite) {
            // The exception thrown inside the component is unwrapped before printing.
            ite.getTargetException().printStackTrace();
            fail(listener);
        } catch (ClassNotFoundException e) {
            // A missing component is an expected setup, so failure is reported without a stack
            // trace.
            fail(listener);
        } catch (Exception e) {
            e.printStackTrace();
            fail(listener);
        }
    }

    private static void answer(AdCDSPResponseListener listener, String name, Object[] values) {
        if (listener == null) {
            return;
        }
        // The callback arguments are read by position; only the first one is used.
        Object first = values != null && values.length > 0 ? values[0] : null;
        if ("onAdLoadSuccess".equals(name)) {
            // One success callback serves both request kinds, told apart by the argument's type: a
            // View for a feed ad, a Bundle for article data; anything else is ignored.
            if (first instanceof View) {
                listener.successAD((View) first);
            } else if (first instanceof Bundle) {
                listener.newsDetailData((Bundle) first);
            }
        } else if ("onClick".equals(name)) {
            // A click without a String URL is passed on as an empty string.
            listener.click(first instanceof String ? (String) first : "");
        } else if ("onAdLoadFailed".equals(name)) {
            listener.failAD();
        }
    }

    private static void fail(AdCDSPResponseListener listener) {
        if (listener != null) {
            listener.failAD();
        }
    }
}

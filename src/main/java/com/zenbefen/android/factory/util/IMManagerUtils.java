/*
 * Forwards instant-messaging actions to static methods of a class that is looked up by name at run
 * time. Each call looks up the class and method again, then invokes the method with a null
 * receiver, so each target must be static and declare exactly the parameter types passed to
 * getMethod. Every bridge except setDelayInit first requires the privacy policy to be granted for
 * the BaseApplication instance, and returns silently if it is not. Several bridges also drop a
 * call whose key string is empty, and nothing is logged for either kind of early return.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Bridges to com.zenbefen.android.factory.IMManager by reflection, so this class compiles and runs
 * when that class is absent from the build. Every method swallows and prints failures, so a
 * missing class or changed signature only shows up in the log.
 */
public class IMManagerUtils {
    /**
     * Has no grantedPolicy check, so it reaches the reflected setter whether or not the policy is
     * granted; the flag is passed unchanged as the single boolean argument.
     */
    public static void setDelayInit(boolean initRCWhenLaunch) {
        Class clz = null;
        try {
            // Class.forName throws ClassNotFoundException when the class is not in the build; the
            // generic catch logs it and the call becomes a no-op.
            clz = Class.forName("com.zenbefen.android.factory.IMManager");
            Method method = clz.getMethod("setDelayInit", boolean.class);
            // A null receiver only works for a static method; an instance method here would throw
            // NullPointerException, which the generic catch logs.
            method.invoke(null, initRCWhenLaunch);
        } catch (InvocationTargetException e) {
            // invoke wraps whatever the target itself throws, so unwrapping prints the real
            // exception instead of the reflective wrapper.
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initPushEventListener() {
        // Consent gate shared by every bridge below; when the policy is not granted, the call ends
        // without any log.
        if (!PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            return;
        }
        Class clz = null;
        try {
            clz = Class.forName("com.zenbefen.android.factory.IMManager");
            Method method = clz.getMethod("setPushEventListener");
            method.invoke(null);
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void connect(Context context, String rcToken, String rc_user_id, String user_name,
                               String user_avatar) {
        if (!PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            return;
        }
        // Only the token is required; the user id, name and avatar may be empty or null and are
        // passed through as given.
        if (TextUtils.isEmpty(rcToken)) {
            return;
        }
        Class clz = null;
        try {
            clz = Class.forName("com.zenbefen.android.factory.IMManager");
            // getMethod matches by exact parameter types, so the target must declare a Context
            // followed by four Strings, in this order.
            Method method = clz.getMethod("connect", Context.class, String.class, String.class, String.class,
                    String.class);
            method.invoke(null, context, rcToken, rc_user_id, user_name, user_avatar);
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void onReceiveToken(Context context, String pushType, String token) {
        if (!PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            return;
        }
        // Both the push channel name and its token must be non-empty; for example, a null token
        // ends the call here.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(pushType)) {
            return;
        }
        Class clz = null;
        try {
            clz = Class.forName("com.zenbefen.android.factory.IMManager");
            Method method = clz.getMethod("onReceiveToken", Context.class, String.class, String.class);
            method.invoke(null, context, pushType, token);
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void refreshUserInfoCache(Context context, String userId, String userName, String portraitUri) {
        if (!PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            return;
        }
        // Name and portrait may be empty; only a missing user id stops the refresh.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Class clz = null;
        try {
            clz = Class.forName("com.zenbefen.android.factory.IMManager");
            Method method = clz.getMethod("refreshUserInfoCache", Context.class, String.class, String.class,
                    String.class);
            method.invoke(null, context, userId, userName, portraitUri);
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goRCDChat(Context context, String id) {
        if (!PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            return;
        }
        Class clz = null;
        try {
            clz = Class.forName("com.zenbefen.android.factory.IMManager");
            // The id is passed through as given, empty or not; the reflected name
            // routeToConversationActivity differs from this method's name.
            Method method = clz.getMethod("routeToConversationActivity", Context.class, String.class);
            method.invoke(null, context, id);
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goRCDChatList(Context context) {
        if (!PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            return;
        }
        Class clz = null;
        try {
            clz = Class.forName("com.zenbefen.android.factory.IMManager");
            Method method = clz.getMethod("routeToConversationListActivity", Context.class);
            method.invoke(null, context);
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void disconnect(String token) {
        if (!PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            return;
        }
        // The token only gates the call: the reflected disconnect takes no arguments, so its value
        // is never forwarded.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        Class clz = null;
        try {
            clz = Class.forName("com.zenbefen.android.factory.IMManager");
            Method method = clz.getMethod("disconnect");
            method.invoke(null);
        } catch (InvocationTargetException e) {
            e.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

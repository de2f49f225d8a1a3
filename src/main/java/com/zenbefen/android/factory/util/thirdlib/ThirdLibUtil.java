/*
 * Calls optional component classes that are looked up by name at run time and invoked through
 * static methods, so the app runs whether or not those classes are packaged. A missing class or
 * method is caught and printed rather than thrown. An exception raised inside the target is
 * unwrapped from InvocationTargetException before printing. The first two entry points do nothing
 * until the privacy policy has been granted, and the coupons entry point first requires a
 * logged-in member.
 */
package com.zenbefen.android.factory.util.thirdlib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.PrivacyPolicyUtil;
import com.zenbefen.android.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ThirdLibUtil {

    public static void startJSTVApplication(Context c, String CUSTOMER_ID, String LIVE_DOMAIN) {

        if (!PrivacyPolicyUtil.grantedPolicy(c)) {
            return;
        }
        try {
            Class<?> clz = Class.forName("com.zenbefen.android.factory.CompJstvSdkUtil");
            Method method = clz.getMethod("startApplication", Context.class, String.class, String.class);
            method.invoke(null, c, CUSTOMER_ID, LIVE_DOMAIN);
        } catch (InvocationTargetException ite) {
            ite.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void JMLinkRegister(Activity activity) {

        // Consent is checked against the application context, not against the passed Activity.
        if (!PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            return;
        }

        try {
            Class<?> clz = Class.forName("com.zenbefen.android.factory.CompJMLinkSdkUtil");
            Method method = clz.getMethod("registerDeeplink", Activity.class);
            method.invoke(null, activity);
        } catch (InvocationTargetException ite) {
            ite.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void goCouponsCenter(Context context, final String outLink) {

        // When the member is not logged in, the login listener defers opening the coupon page
        // until login succeeds.
        if (!MemberManager.isUserLogin()) {
            //跳转登录，登录完成后走invokeCouponsCenter
            LoginUtil.getInstance(context).goLogin("", new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    invokeCouponsCenter(outLink);
                }
            });
            Go2Util.goLoginActivity(context, "");
        } else {
            invokeCouponsCenter(outLink);
        }


    }

    private static void invokeCouponsCenter(String outLink) {
        //解析链接中的参数
        try {
            Class<?> clz = Class.forName("com.zenbefen.android.factory.comp.CompCouponsUtil");
            Method method = clz.getMethod("goUserPage", Bundle.class);
            // The literal coupons? prefix is removed from the link, and the rest is parsed into
            // the Bundle passed to the target method.
            method.invoke(null, Go2Util.parseParamsToBundle(outLink.replace("coupons?", "")));
        } catch (InvocationTargetException ite) {
            ite.getTargetException().printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void preInitOpenInstall(Context context) {
        try {
            Class<?> clz = Class.forName("com.zenbefen.android.factory.OpenInstallUtil");
            Method method = clz.getMethod("preInit", Context.class);
            method.invoke(null, context);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }
}

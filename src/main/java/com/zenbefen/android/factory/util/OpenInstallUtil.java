/*
 * Links the app to an optional deep-link wrapper class, through which a web page can open the app
 * at a given content. getWakeUp finds that class by name and calls its static getWakeUp by
 * reflection. It does so only when the manifest meta-data has an app key and the privacy policy
 * has been accepted. go2OpenInstallAppLink turns the data the page passed into a link and opens it
 * through Go2Util.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.util.ResourceUtils;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;

/**
 * OpenInstall: a page on the web can open the app at a given content. The SDK lives in the
 * optional component com.zenbefen.android.factory.OpenInstallUtil, which is called by
 * reflection; without it (or without an app key) nothing happens.
 */
public class OpenInstallUtil {

    private static final String COMPONENT = "com.zenbefen.android.factory.OpenInstallUtil";
    private static final String META_APP_KEY = "com.openinstall.APP_KEY";

    public static String getOpenInstall_appKey() {
        // A missing meta-data entry becomes "", which getWakeUp treats as not configured.
        String key = ResourceUtils.getMetaData(META_APP_KEY);
        return key == null ? "" : key;
    }

    /**
     * Asks OpenInstall for the data the web page passed when it opened the app with intent;
     * callBack gets it (a JSON text).
     */
    public static void getWakeUp(Intent intent, CallBackFunction callBack) {
        // Nothing is called before the policy has been accepted, as reported by
        // PrivacyPolicyUtil.grantedPolicy.
        if (intent == null || TextUtils.isEmpty(getOpenInstall_appKey())
                || !PrivacyPolicyUtil.grantedPolicy(BaseApplication.getInstance())) {
            return;
        }
        try {
            Class<?> clz = Class.forName(COMPONENT);
            // The method is static, so the invoke target is null. The signature must match
            // (Intent, CallBackFunction) exactly; otherwise NoSuchMethodException ends in the last
            // catch.
            clz.getMethod("getWakeUp", Intent.class, CallBackFunction.class).invoke(null, intent, callBack);
        } catch (InvocationTargetException ite) {
            // Unwraps the exception thrown inside the wrapper, so its own stack trace is printed
            // rather than the reflection wrapper's.
            ite.getTargetException().printStackTrace();
        } catch (ClassNotFoundException e) {
            // component not packaged
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the link in the data of the web page ({"outlink": ...}; a plain link works too).
     */
    public static void go2OpenInstallAppLink(Context context, String bindData) {
        if (context == null || TextUtils.isEmpty(bindData)) {
            return;
        }
        String link = bindData.trim();
        // Text starting with "{" is read as JSON; anything else is used as the link itself.
        if (link.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(link);
                // Keys are tried in the order outlink, outLink, link; optString gives "" for a
                // missing key, so the next key is tried. For example, {"link":"x"} yields "x".
                link = json.optString("outlink");
                if (TextUtils.isEmpty(link)) {
                    link = json.optString("outLink");
                }
                if (TextUtils.isEmpty(link)) {
                    link = json.optString("link");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON opens nothing.
                return;
            }
        }
        if (!TextUtils.isEmpty(link)) {
            Go2Util.goTo(context, "", link, "", null);
        }
    }
}

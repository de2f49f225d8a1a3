/*
 * Keeps the user's DH access token, ID card number and real name in static fields, and opens SDK
 * page links in the app's web view through Go2Util.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * Bridge to the XZ/DH JS SDK pages. The SDK itself is not part of this build: the user's DH
 * token and real name are kept here for the pages, and a page link opens in the app's web view.
 */
public class DHJSSDKUtils {

    private static final String XZ_JSSDK_MARK = "[XZJSSDK]";

    /**
     * Null inputs are stored as empty strings, so these fields are never null. They are shared
     * across the whole process and hold only the last values given.
     */
    private static String accessToken = "";
    private static String realName = "";
    private static String idCard = "";

    /**
     * Hands the signed-in user's DH access token to the SDK.
     */
    public static void transmittingUserInfo(String token) {
        accessToken = token == null ? "" : token;
    }

    /**
     * Hands the real name the user verified on a page to the SDK.
     */
    public static void setRealName(String idCardNo, String name) {
        idCard = idCardNo == null ? "" : idCardNo;
        realName = name == null ? "" : name;
    }

    /**
     * Opens an SDK page; the link may still carry the "[XZJSSDK]" mark of its outlink.
     */
    public static void intentActivity(Context context, String outlink) {
        if (outlink == null) {
            return;
        }
        // replace removes every occurrence of the mark, wherever it appears in the link, before
        // the link is opened.
        String url = outlink.replace(XZ_JSSDK_MARK, "");
        Go2Util.goToWeb(context, "", url, null);
    }
}

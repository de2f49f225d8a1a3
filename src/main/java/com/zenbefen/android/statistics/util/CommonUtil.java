/*
 * Static helpers that turn app values into report text. Share types and network types are mapped
 * by switch to fixed labels. The screen size is read from the context's display metrics. The
 * location parts are read from Variable's current values at each call.
 */
package com.zenbefen.android.statistics.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.NetworkUtils;

/**
 * Device, network and location values of the statistics reports, in the words the platforms
 * expect.
 */
public class CommonUtil {

    /** The share platform's name for a share_type. Unknown types are passed on as they are. */
    public static String getShareStr(String shareType) {
        // Null gives "" rather than null.
        if (shareType == null) {
            return "";
        }
        switch (shareType) {
            case "weixin":
            case "weixin_session":
                return "微信好友";
            case "weixin_timeline":
            // Two spellings map to each label; for example, "pyq" and "weixin_timeline" give the
            // same text.
            case "pyq":
                return "微信朋友圈";
            case "qq":
                return "QQ好友";
            case "qzone":
                return "QQ空间";
            case "sina":
            case "weibo":
                return "新浪微博";
            default:
                // Unlisted types, such as "email", are returned unchanged.
                return shareType;
        }
    }

    public static String getNetworkStr(NetworkUtils.NetworkType type) {
        // Null and any unlisted constant both give "unknown".
        if (type == null) {
            return "unknown";
        }
        switch (type) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_ETHERNET:
                return "ethernet";
            case NETWORK_5G:
                return "5G";
            case NETWORK_4G:
                return "4G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_2G:
                return "2G";
            case NETWORK_NO:
                return "none";
            default:
                return "unknown";
        }
    }

    /** The screen size in pixels as "width*height". */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // context must not be null; for example, a screen 1080 pixels wide and 2340 high gives
        // "1080*2340".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /** The located district, "" before the app has located the user. */
    public static String getLocDistrict() {
        return Variable.LOCATION_DISTRICT_NAME;
    }

    public static String getLocCity() {
        // Read at each call, so the value follows later location updates.
        return Variable.LOCATION_CITY_NAME;
    }

    public static String getLocProvince() {
        return Variable.LOCATION_PROVINCE_NAME;
    }
}

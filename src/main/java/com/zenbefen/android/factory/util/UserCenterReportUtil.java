/*
 * Builds parameter maps with NewsReportDataUtil and sends them through HGLNewsReport, one kind for
 * settings taps and one for user center taps. Settings taps always use SETTING_MENU as the menu
 * name, and the two-argument form sends an empty attribute.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;

/**
 * Statistics of the user center: taps on its menus and on the settings.
 */
public class UserCenterReportUtil {

    private static final String SETTING_MENU = "设置";

    /**
     * A tap on the settings item name.
     */
    public static void reportSettingMenu(Context context, String name) {
        reportSettingMenu(context, name, "");
    }

    /**
     * A tap on the settings item name; attribute is its StatsEventAttributeType value.
     */
    public static void reportSettingMenu(Context context, String name, String attribute) {
        HGLNewsReport.sendNewsReportWithDict(
                NewsReportDataUtil.getMenuActionParams(context, SETTING_MENU, name, "", attribute));
    }

    /**
     * A tap on the user center item name of the module sign; attribute says what it does
     * (e.g. "click_sign_in") and contentType what it is about (empty: a menu).
     */
    public static void reportUCenterMenu(Context context, String sign, String name, String attribute, String contentType) {
        // An empty contentType falls back to the value of StatsContentType.menu, so plain menu
        // taps need not pass one.
        String type = TextUtils.isEmpty(contentType) ? StatsContentType.menu.getValue() : contentType;
        // getMenuClickParams takes type, attribute, name, sign in that order, which differs from
        // this method's own parameter order; keep the mapping when changing either.
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuClickParams(context, type, attribute, name, sign));
    }
}

/*
 * Formats today's date in the Chinese lunar calendar using android.icu's ChineseCalendar. The
 * month and day numbers are turned into Chinese words through the three lookup tables.
 */
package com.zenbefen.android.factory.util;

import android.icu.util.ChineseCalendar;
import android.os.Build;

/**
 * The date in the Chinese (lunar) calendar.
 */
public class DateLunarUtil {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * Today as e.g. "农历三月初五" (闰 before a leap month). The calendar of the system is used,
     * which Android has from 7.0; before that the text is empty.
     */
    public static String getNongLi() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        ChineseCalendar calendar = new ChineseCalendar();
        // MONTH is zero-based, so it indexes MONTHS directly: 0 gives 正.
        int month = calendar.get(ChineseCalendar.MONTH);
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return "农历" + (leap ? "闰" : "") + MONTHS[month] + "月" + dayName(day);
    }

    private static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // Covers days 1 to 29 other than 10 and 20: 5 gives 初五, 11 gives 十一 and 21 gives 廿一.
        return TENS[day / 10] + UNITS[day % 10 - 1];
    }
}

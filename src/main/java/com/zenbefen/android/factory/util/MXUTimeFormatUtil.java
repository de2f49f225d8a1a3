/*
 * Tests whether a time falls on today, and normalises Changcheng durations and publish times. Each
 * method returns "" for empty input and either keeps or blanks text it cannot read.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times and durations of the lists, including those of the Changcheng (长城) data source.
 */
public class MXUTimeFormatUtil {

    /**
     * Whether the time (milliseconds) is on the current day; 0 (never stored) is not.
     */
    public static boolean isToday(long timeMillis) {
        if (timeMillis <= 0) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        // Compares year and day of year in the default time zone, so one moment just before
        // midnight and one just after are on different days.
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A Changcheng duration "HH:mm:ss" or "mm:ss" as milliseconds, the unit the list items keep
     * their duration in. Plain numbers are already in that unit and stay as they are; anything
     * else gives "".
     */
    public static String getChangchengDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        String value = duration.trim();
        if (TextUtils.isDigitsOnly(value)) {
            return value;
        }
        String[] parts = value.split(":");
        long seconds = 0;
        try {
            for (String part : parts) {
                // Each part shifts the total one base-60 place: "01:02:03" gives (1*60+2)*60+3 =
                // 3723 seconds, and "1:30" gives 90. An empty or non-numeric part, as in "1::30",
                // throws and gives "".
                seconds = seconds * 60 + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return "";
        }
        // 3723 seconds become "3723000".
        return String.valueOf(seconds * 1000);
    }

    /**
     * A publish timestamp (seconds or milliseconds) as "yyyy-MM-dd HH:mm"; text that is no
     * timestamp is shown as it is.
     */
    public static String getChangeChengTime(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        String value = timestamp.trim();
        if (!TextUtils.isDigitsOnly(value)) {
            return value;
        }
        long time;
        try {
            time = Long.parseLong(value);
        } catch (NumberFormatException e) {
            // A digit string too long for a long fails to parse and is shown as it stands.
            return value;
        }
        if (value.length() <= 10) {
            // Up to ten digits are read as seconds and multiplied by 1000; thirteen-digit
            // millisecond values are used as they are.
            time *= 1000;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}

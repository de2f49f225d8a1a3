/*
 * Converts between timestamps, formatted dates and display texts. Every path goes through
 * milliseconds: timestampToLong and stringToTimestamp (with parseKnown as a fallback) read the
 * input, timestampToString writes the output, and the relative texts compare against the current
 * clock through recent and dayOffset. A new SimpleDateFormat is made for each call, so no
 * formatter is shared between threads. Zero means "not a time" throughout, which is why input that
 * yields 0 is returned unchanged or as "".
 */
package com.zenbefen.android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers for the texts the lists and details show. Server times come as
 * timestamps in seconds or milliseconds (as text) or as formatted dates; they are all turned
 * into milliseconds here.
 */
public class DataConvertUtil {

    /** Pattern used when a caller passes an empty one. */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** Patterns tried, in order, on a formatted date whose pattern the caller does not give. */
    private static final String[] KNOWN_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
    };

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static SimpleDateFormat format(String pattern) {
        // The device's default time zone applies to both parsing and formatting.
        return new SimpleDateFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern, Locale.CHINA);
    }

    public static String timestampToString(long timeMillis, String pattern) {
        return format(pattern).format(new Date(timeMillis));
    }

    /**
     * A timestamp in seconds or milliseconds, as text, to milliseconds. Ten digits or fewer are
     * taken as seconds. A formatted date is parsed too; anything else gives 0.
     */
    public static long timestampToLong(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String s = time.trim();
        // Only plain digits count as a timestamp; text such as "-5" or "1.5" goes to parseKnown.
        if (s.matches("\\d+")) {
            try {
                long value = Long.parseLong(s);
                // Ten digits or fewer are seconds, so "90" gives 90000. More than 19 digits
                // overflow long, and the catch below gives 0.
                return s.length() <= 10 ? value * 1000 : value;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return parseKnown(s);
    }

    /** Parses a date in the given pattern to milliseconds, 0 when it does not parse. */
    public static long stringToTimestamp(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            // The formatter is lenient and parse reads from the start, ignoring any characters
            // left after a match.
            Date date = format(pattern).parse(time.trim());
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A timestamp (seconds or milliseconds) or a formatted date in the given pattern. Text that
     * is neither is returned as it is.
     */
    public static String formatTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis = timestampToLong(time);
        // Text that is neither a timestamp nor a known date, such as "abc", comes back unchanged.
        return millis == 0 ? time : timestampToString(millis, pattern);
    }

    /** Re-formats a date from one pattern to another; text that does not parse is returned as is. */
    public static String formatTime(String time, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long millis = stringToTimestamp(time, fromPattern);
        // When fromPattern does not match, the text is tried again as a timestamp or in a known
        // pattern.
        if (millis == 0) {
            millis = timestampToLong(time);
        }
        return millis == 0 ? time : timestampToString(millis, toPattern);
    }

    /** Same as {@link #formatTime(String, String)}, but "" for text that is not a time. */
    public static String setFormatData(String time, String pattern) {
        long millis = timestampToLong(time);
        // No empty check is needed here, because timestampToLong returns 0 for null or "".
        return millis == 0 ? "" : timestampToString(millis, pattern);
    }

    public static String getNowTime(String pattern) {
        return timestampToString(System.currentTimeMillis(), pattern);
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** True when time1 is later than time2 (both in the pattern). */
    public static boolean compareTime(String time1, String time2, String pattern) {
        // Text that does not parse counts as 0, so it compares as earlier than any parsed date
        // after the epoch.
        return stringToTimestamp(time1, pattern) > stringToTimestamp(time2, pattern);
    }

    /** Compares two dates in the pattern, for sorting: negative when time1 is earlier. */
    public static int compare2Time(String time1, String time2, String pattern) {
        return Long.compare(stringToTimestamp(time1, pattern), stringToTimestamp(time2, pattern));
    }

    /** True when the time falls on today's date. */
    public static boolean isRefrshToday(long timeMillis) {
        return dayOffset(timeMillis) == 0;
    }

    /**
     * How long ago, for refresh and comment times: "刚刚", "n分钟前", "n小时前", else the date in
     * the pattern.
     */
    public static String getRefrshTime(long timeMillis) {
        return getRefrshTime(timeMillis, DEFAULT_PATTERN);
    }

    public static String getRefrshTime(long timeMillis, String pattern) {
        if (timeMillis <= 0) {
            return "";
        }
        long diff = System.currentTimeMillis() - timeMillis;
        // A future time (negative diff) skips every relative text and is shown as a date.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            // Integer division rounds down, so 150 seconds gives "2分钟前".
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && diff < DAY) {
            // Unlike recent, this does not require the same calendar day, so a time 20 hours ago
            // shows "20小时前" even when it fell on the day before.
            return diff / HOUR + "小时前";
        }
        return timestampToString(timeMillis, pattern);
    }

    /** As {@link #getRefrshTime(long, String)} for a time given as text in fromPattern. */
    public static String getRefrshTime(String time, String fromPattern, String toPattern) {
        long millis = stringToTimestamp(time, fromPattern);
        if (millis == 0) {
            millis = timestampToLong(time);
        }
        // Text that does not parse is returned as it is, and null becomes "".
        return millis == 0 ? (time == null ? "" : time) : getRefrshTime(millis, toPattern);
    }

    /**
     * A list time: "刚刚", "n分钟前", "n小时前", "昨天", "MM-dd" this year, "yyyy-MM-dd" before.
     */
    public static String standard_MixList(long timeMillis) {
        if (timeMillis <= 0) {
            return "";
        }
        // recent returns null outside its window, which hands over to the calendar checks below.
        String recent = recent(timeMillis);
        if (recent != null) {
            return recent;
        }
        if (dayOffset(timeMillis) == -1) {
            return "昨天";
        }
        return timestampToString(timeMillis, sameYear(timeMillis) ? "MM-dd" : "yyyy-MM-dd");
    }

    /** The list time of a timestamp or of a date in the pattern. */
    public static String standard_MixList(String time, String pattern) {
        return standard_MixList(toMillis(time, pattern));
    }

    /** A detail time: as the list time within a day, else "MM-dd HH:mm" or "yyyy-MM-dd HH:mm". */
    public static String standard_MixListDetail(String time, String pattern) {
        long millis = toMillis(time, pattern);
        // toMillis gives 0 for empty or unreadable text, which is shown as "".
        if (millis <= 0) {
            return "";
        }
        String recent = recent(millis);
        if (recent != null) {
            return recent;
        }
        return timestampToString(millis, sameYear(millis) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    /** "今天", "明天", "后天", "昨天", "前天", else the date as "MM月dd日". */
    public static String getDaysBetween(Date date) {
        switch (dayOffset(date.getTime())) {
            case 0:
                return "今天";
            case 1:
                return "明天";
            case 2:
                return "后天";
            case -1:
                return "昨天";
            case -2:
                return "前天";
            default:
                return timestampToString(date.getTime(), "MM月dd日");
        }
    }

    /** The weekday ("星期一" ...) of a date in the pattern. */
    public static String dayForWeek(String time, String pattern) throws ParseException {
        // parse throws ParseException for text that does not match, and it goes to the caller.
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes WEEK_DAYS from 星期日.
        Date date = format(pattern).parse(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** A duration in seconds as "mm:ss" (or "h:mm:ss" from one hour on). */
    public static String getAudioTime(long seconds) {
        return secToTime(seconds);
    }

    public static String secToTime(long seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        // 3725 seconds splits into 1 h, 2 m and 5 s, giving "1:02:05"; 125 seconds has no hours
        // and gives "02:05".
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** A count-down in milliseconds as "HH:mm:ss", with "n天" in front when a day or more. */
    public static String getTimeByLong(long millis) {
        // A negative value counts as 0. 90061000 ms is 90061 s: 1 day, with 3661 s left, giving
        // "1天01:01:01".
        long seconds = Math.max(millis, 0) / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d",
                seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60);
        return days > 0 ? days + "天" + time : time;
    }

    private static String recent(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 0) {
            return null;
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Hours count only within today, so a time 3 hours ago that fell before midnight returns
        // null and standard_MixList can show "昨天".
        if (diff < DAY && dayOffset(timeMillis) == 0) {
            return diff / HOUR + "小时前";
        }
        return null;
    }

    private static long toMillis(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // Digit-only text goes straight to timestamp reading, so the pattern never tries to read
        // it.
        if (time.trim().matches("\\d+")) {
            return timestampToLong(time);
        }
        long millis = stringToTimestamp(time, pattern);
        // The caller's pattern is tried first, then the known patterns in order.
        return millis != 0 ? millis : parseKnown(time.trim());
    }

    private static long parseKnown(String time) {
        for (String pattern : KNOWN_PATTERNS) {
            SimpleDateFormat f = format(pattern);
            // Strict parsing makes an out-of-range field, such as month 13, fail this pattern
            // instead of rolling over, so the next pattern is tried. The longer patterns come
            // first because parse ignores trailing text, and "yyyy-MM-dd" would accept a string
            // with a time and drop the time.
            f.setLenient(false);
            try {
                Date date = f.parse(time);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return 0;
    }

    private static boolean sameYear(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        return c.get(Calendar.YEAR) == getNowYear();
    }

    /** Whole calendar days from today to the day of the time (0 today, 1 tomorrow, -1 yesterday). */
    private static int dayOffset(long timeMillis) {
        Calendar today = startOfDay(System.currentTimeMillis());
        Calendar day = startOfDay(timeMillis);
        // Rounding absorbs days of 23 or 25 hours at daylight-saving changes: 23 hours divided by
        // 24 is 0.958, which rounds to 1.
        return Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (float) DAY);
    }

    private static Calendar startOfDay(long timeMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);
        // Clearing the time fields keeps only the calendar date in the default time zone, so two
        // times on the same day give the same start.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}

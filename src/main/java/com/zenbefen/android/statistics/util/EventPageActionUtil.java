/*
 * A page_start report is copied, stamped with its enter time and kept in a static map under the
 * page's name. The matching page_end removes that entry, merges the end values over it, adds the
 * leave time and the duration, and hands the result to the caller's OnPageAction. The map is
 * shared by all callers and is a ConcurrentHashMap, so starts and ends may come from different
 * threads. A page name must be unique among the pages open at once.
 */
package com.zenbefen.android.statistics.util;

import android.text.TextUtils;

import com.zenbefen.android.statistics.bean.StatsEventType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pairs the page_start and page_end reports of a page (by its page_name), so that a platform
 * gets, at the end, the values of the start together with the time spent on the page.
 */
public class EventPageActionUtil {

    public interface OnPageAction {
        void onPageStart(String pageName, HashMap<String, Object> pageDatas);

        void onPageEnd(String pageName, HashMap<String, Object> pageDatas);
    }

    /** Values of the pages that have started and not ended, by page name. */
    private static final Map<String, HashMap<String, Object>> STARTED = new ConcurrentHashMap<>();

    /**
     * For page_start: remembers the page with its enter time (data_enter_page_time, ms) and
     * calls onPageStart. For page_end: calls onPageEnd with the start's values, this report's
     * values, the leave time (data_leave_page_time, ms) and, unless the page gave it,
     * page_duration in seconds. Other operations are ignored.
     */
    public static void dealPageStartEnd(String opType, HashMap<String, Object> datas, OnPageAction action) {
        if (datas == null || action == null) {
            return;
        }
        // Falls back to data_module_sign when page_name is empty, so two pages of one module
        // without page names share a single entry.
        String pageName = getPageName(datas);
        long now = System.currentTimeMillis();
        // opType is compared with the constant's name, so only the exact texts "page_start" and
        // "page_end" act.
        if (TextUtils.equals(opType, String.valueOf(StatsEventType.page_start))) {
            // A copy, so the caller's map is never changed, and later edits to it do not reach the
            // stored start.
            HashMap<String, Object> pageDatas = new HashMap<>(datas);
            // A caller-given enter time is kept only when it is a Long; an Integer or a String is
            // replaced by now.
            if (!(pageDatas.get("data_enter_page_time") instanceof Long)) {
                pageDatas.put("data_enter_page_time", now);
            }
            // A second start under the same name replaces the first, whose enter time is then
            // lost.
            STARTED.put(pageName, pageDatas);
            action.onPageStart(pageName, pageDatas);
        } else if (TextUtils.equals(opType, String.valueOf(StatsEventType.page_end))) {
            HashMap<String, Object> start = STARTED.remove(pageName);
            // An end with no start still reaches onPageEnd, but it has no enter time unless the
            // end report itself gives one.
            HashMap<String, Object> pageDatas = start != null ? new HashMap<>(start) : new HashMap<>();
            // End values win over start values that have the same key.
            pageDatas.putAll(datas);
            if (!(pageDatas.get("data_leave_page_time") instanceof Long)) {
                pageDatas.put("data_leave_page_time", now);
            }
            Object enter = pageDatas.get("data_enter_page_time");
            if (!pageDatas.containsKey("page_duration") && enter instanceof Long) {
                // Measured from now, not from a caller-given leave time. For example, enter 10000
                // and now 25500 give 15500 ms, which becomes 15 s. An enter time in the future
                // gives 0 rather than a negative duration.
                pageDatas.put("page_duration", Math.max(0, (now - (Long) enter) / 1000));
            }
            action.onPageEnd(pageName, pageDatas);
        }
    }

    /** The type of page the report comes from (come_from_which_pages, a StatsPageType name). */
    public static String getPageType(Map<String, Object> datas) {
        return NewsReportUtil.getParamString(datas, "come_from_which_pages");
    }

    private static String getPageName(Map<String, Object> datas) {
        String name = NewsReportUtil.getParamString(datas, "page_name");
        return TextUtils.isEmpty(name) ? NewsReportUtil.getParamString(datas, "data_module_sign") : name;
    }
}

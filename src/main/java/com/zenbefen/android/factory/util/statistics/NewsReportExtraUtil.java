/*
 * Builds the extra-field maps for two other statistics platforms; every builder returns a new
 * HashMap that the caller owns and may change. The TRS builder keeps null values, so missing ones
 * can be filled in later. The Yichun builders turn every null into an empty string through
 * nonNull, so each key always goes out with a string value. The key spellings are the names the
 * platforms receive, so changing one changes what is sent.
 */
package com.zenbefen.android.factory.util.statistics;

import java.util.HashMap;

/**
 * Extra fields for the TRS (TianMuYun) and Yichun statistics platforms. The maps are handed to
 * HGLNewsReport, as extra data of the next report or as the report itself.
 */
public class NewsReportExtraUtil {

    /** TRS page type, e.g. "评论页"; read by the statistics accesses as se_pageType. */
    public static final String TRS_PAGE_TYPE = "se_pageType";
    /** TRS event name, e.g. "发布评论成功". */
    public static final String TRS_NAME = "se_name";
    /** What the event is about, e.g. "稿件", "评论" or a share platform. */
    public static final String TRS_OBJECT_TYPE = "se_objectType";
    /** TRS event class, e.g. "C01". */
    public static final String TRS_EVENT_CODE = "se_eventCode";

    /**
     * The four TRS fields. Every key is present, a null value included: CompShareView fills the
     * null ones from the extras the page passed on.
     */
    public static HashMap<String, Object> getTRSExtraParams(String pageType, String name, String objectType,
                                                            String eventCode) {
        // Nulls are stored as values, so containsKey is true for all four keys and a later step
        // can tell which ones still need a value.
        HashMap<String, Object> params = new HashMap<>();
        params.put(TRS_PAGE_TYPE, pageType);
        params.put(TRS_NAME, name);
        params.put(TRS_OBJECT_TYPE, objectType);
        params.put(TRS_EVENT_CODE, eventCode);
        return params;
    }

    /**
     * Yichun fields of an action on a news item (collect, forward, menu clicks).
     */
    public static HashMap<String, Object> getYiChunNewsExtras(String siteId, String action, String menuName,
                                                              String eventArg) {
        HashMap<String, Object> params = new HashMap<>();
        // Empty strings instead of nulls, so every key reaches the platform with a string value.
        params.put("site_id", nonNull(siteId));
        params.put("action", nonNull(action));
        params.put("menu_name", nonNull(menuName));
        params.put("event_arg", nonNull(eventArg));
        return params;
    }

    /**
     * Yichun fields describing the user who has just logged in.
     */
    public static HashMap<String, Object> getYiChunUserInfoParams(String siteId, String userId, String deviceId,
                                                                  String sex, String birthday, String registerIp,
                                                                  String loginIp, String mobile, String os,
                                                                  String osVersion, String address,
                                                                  String registerTime, String lastLoginTime,
                                                                  String channel) {
        // All fourteen fields are always present, each one "" when the argument is null.
        HashMap<String, Object> params = new HashMap<>();
        params.put("site_id", nonNull(siteId));
        params.put("user_id", nonNull(userId));
        params.put("device_id", nonNull(deviceId));
        params.put("sex", nonNull(sex));
        params.put("birthday", nonNull(birthday));
        params.put("register_ip", nonNull(registerIp));
        params.put("login_ip", nonNull(loginIp));
        params.put("mobile", nonNull(mobile));
        params.put("os", nonNull(os));
        params.put("os_version", nonNull(osVersion));
        params.put("address", nonNull(address));
        params.put("register_time", nonNull(registerTime));
        params.put("last_login_time", nonNull(lastLoginTime));
        params.put("channel", nonNull(channel));
        return params;
    }

    /**
     * A Yichun report of its own (sent with HGLNewsReport.sendNewsReportByPlat(map, "Yichun")).
     * All values are strings; the map is raw so that callers may hold it as a map of strings or
     * pass it on as a map of objects.
     *
     * @param event  "login", "visit", "share" or "search"
     * @param time   seconds since 1970
     * @param action e.g. "leave" for a visit that ends
     * @param target what the event is about: a content id or a page name
     * @param result for a search, "1" when a result was opened, else "0"
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static HashMap getNewYiChunUserInfoParams(String event, String time, String userId, String deviceId,
                                                     String appVersion, String action, String target,
                                                     String keyword, String moduleId, String result,
                                                     String extra) {
        // A raw map, so the unchecked conversion to either map type compiles where it is assigned;
        // every value is still a String.
        HashMap params = new HashMap();
        params.put("event", nonNull(event));
        params.put("time", nonNull(time));
        params.put("user_id", nonNull(userId));
        params.put("device_id", nonNull(deviceId));
        params.put("app_version", nonNull(appVersion));
        params.put("action", nonNull(action));
        params.put("target", nonNull(target));
        params.put("keyword", nonNull(keyword));
        params.put("module_id", nonNull(moduleId));
        params.put("result", nonNull(result));
        params.put("extra", nonNull(extra));
        return params;
    }

    /**
     * Null becomes ""; any other value, empty ones included, is returned unchanged.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}

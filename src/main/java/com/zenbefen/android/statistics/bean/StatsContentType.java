/*
 * Content kinds for reports; getValue and fromEventType convert between a constant and the text it
 * is sent as.
 */
package com.zenbefen.android.statistics.bean;

/**
 * What kind of content a statistics report is about (content_type).
 * The value sent in a report is the constant's name.
 */
public enum StatsContentType {
    content,
    subject,
    live,
    vod,
    contribute,
    channel_live,
    activity_live,
    operate_column,
    menu,
    column,
    channel,
    search,
    location,
    behavior_statistics,
    webpage,
    updateApk,
    view_browse,
    set_font,
    see_subscribe,
    logout_see_subscribe,
    scan_code,
    qjyhfx,
    push,
    kuhu,
    integral_good,
    change_city,
    good,
    follow_subscribe,
    /** Any value that is none of the above. */
    unknown;

    /**
     * The same as name(), so renaming a constant changes the value that is sent.
     */
    public String getValue() {
        return name();
    }

    /** The constant named by the value, {@link #unknown} when there is none. */
    public static StatsContentType fromEventType(String value) {
        // The match is exact and case-sensitive: "live" gives live, while "Live" or null gives
        // unknown.
        if (value != null) {
            for (StatsContentType type : values()) {
                if (type.name().equals(value)) {
                    return type;
                }
            }
        }
        return unknown;
    }
}

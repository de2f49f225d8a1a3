/*
 * Operations for reports, converted to and from their text by getValue and fromEventType;
 * EventPageActionUtil compares opType against page_start and page_end.
 */
package com.zenbefen.android.statistics.bean;

/**
 * What the user or the app did (op_type / event_type of a statistics report).
 * The value sent in a report is the constant's name.
 */
public enum StatsEventType {
    click,
    comment,
    comment_reply,
    collect,
    collect_cancel,
    share,
    share_callback,
    like,
    like_cancel,
    app_launch,
    app_terminate,
    app_background,
    app_foreground,
    exit_play,
    duration,
    page_start,
    page_end,
    publish,
    download,
    show,
    /** Any value that is none of the above. */
    unknown;

    public String getValue() {
        return name();
    }

    /** The constant named by the value, {@link #unknown} when there is none. */
    public static StatsEventType fromEventType(String value) {
        // Exact, case-sensitive match: "share" gives share, while "Share" or null gives unknown.
        if (value != null) {
            for (StatsEventType type : values()) {
                if (type.name().equals(value)) {
                    return type;
                }
            }
        }
        return unknown;
    }
}

/*
 * Click details for reports; unlike the content and event types, it has no unknown constant and no
 * lookup from text.
 */
package com.zenbefen.android.statistics.bean;

/**
 * The detail of a click (operate_attribute of a statistics report).
 * The value sent in a report is the constant's name.
 */
public enum StatsEventAttributeType {
    video_suspend,
    video_screenshot,
    video_progress,
    video_play,
    video_screen,
    video_screen_out,
    video_click,
    article_screenshot,
    article_copy,
    article_voice,
    article_see_pic,
    set_recommend,
    set_push,
    set_night_model,
    set_logout,
    set_clear,
    set_check_version,
    set_cancellation,
    set_about,
    contribute_register,
    contribute_click,
    comment_reply,
    comment_comment,
    column_edit,
    column_drag,
    column_del,
    column_add,
    click_browse_history;

    /**
     * Returns name(), so renaming a constant changes what the platforms receive.
     */
    public String getValue() {
        return name();
    }
}

/*
 * The three enums hold the fixed vocabularies. getEventId covers events that are not tied to a
 * page, and generateEventId builds the other ids through append, which skips empty parts and puts
 * "_" only between parts.
 */
package com.zenbefen.android.statistics.util;

import android.text.TextUtils;

/**
 * Names of the tracked events. An event id is made of the module id, the page (or the module
 * sign when the page is not known) and the operation, joined by "_", leaving out the empty
 * parts: for example "newsDetail_collect" or "12_newsDetail_collect".
 */
public class EventTrackNameUtil {

    /** The pages that name themselves in tracked events. */
    public enum EventTrackPageTag {
        newsDetail,
        vodDetail,
        userFavorite,
        scanCode,
        my_setting,
        invitationCode
    }

    /** Operations on a page. */
    public enum EventTrackOpType {
        enter,
        page_start,
        page_end,
        pageViewDuration,
        user_duration,
        readNewsContent,
        startPlay,
        stopPlay,
        endPlay,
        searchClick,
        confirmClick,
        finishClick,
        editClick,
        deleteClick,
        deleteSuccess,
        selectAll,
        cancelAll,
        checkDetail,
        collect,
        like,
        share,
        comment,
        comment_enter,
        comment_list_enter,
        columnSwitch,
        column_switch,
        column_addClick,
        column_deleteClick,
        column_editClick,
        column_finishClick,
        column_sortClick,
        suspendBtnAD_click,
        success,
        fail,
        thirdLogin,
        pwdLoginClick,
        verifyCodeLoginClick,
        switchToPwdLogin,
        switchToCodeLogin,
        forgetPwdClick
    }

    /** Events with a fixed id, not tied to a page. */
    public enum Solid {
        app_launch,
        app_terminate,
        first_enter,
        launch_ad,
        tabbar,
        column_switch,
        login_enter,
        login_success,
        login_failure,
        register_success
    }

    /**
     * The whole id is the constant's name, for example "login_success", with no module or page
     * added.
     */
    public static String getEventId(Solid solid) {
        return solid.name();
    }

    /**
     * @param opType an {@link EventTrackOpType}, or any text ("" for none)
     */
    public static String generateEventId(String moduleId, String moduleSign, EventTrackPageTag tag,
                                         Object opType) {
        StringBuilder sb = new StringBuilder();
        append(sb, moduleId);
        // A non-null tag wins even when moduleSign is set; for example, module id "12", sign
        // "news", tag vodDetail and opType EventTrackOpType.startPlay give
        // "12_vodDetail_startPlay".
        append(sb, tag != null ? tag.name() : moduleSign);
        // String.valueOf of an enum gives its name, so an EventTrackOpType and its name as text
        // give the same id.
        append(sb, opType == null ? null : String.valueOf(opType));
        // When every part is null or empty, the result is "".
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        // There is no leading "_", because a separator is added only after a part already written;
        // a missing module id gives, for example, "vodDetail_startPlay".
        if (sb.length() > 0) {
            sb.append('_');
        }
        sb.append(part);
    }
}

/*
 * Spreads the news of a finished share. goShareBack posts two EventUtil events that carry the
 * module sign, first the one for script pages and then the credit one. onEventMAgent passes the
 * same sign to the statistics helper under the "share" event. goShareBack does not use its
 * Context.
 */
package com.zenbefen.android.factory.utils;

import android.content.Context;

import com.zenbefen.android.factory.constants.EventBusAction;
import com.zenbefen.android.factory.util.ThirdStatisticsReflectUtil;
import com.zenbefen.android.library.EventUtil;

/**
 * What follows a successful share.
 */
public class ShareCallBackUtil {

    /**
     * Tells the pages that a share succeeded: web pages pass it to their script, detail pages
     * then count the share's credit ("share_jifen").
     */
    public static void goShareBack(Context context, String sign) {
        EventUtil.getInstance().post(EventBusAction.SHARE_SUCCESS_SIGN, EventBusAction.SHARE_SUCCESS_ACTION, sign);
        EventUtil.getInstance().post("share_jifen", "share_jifen", sign);
    }

    /** Counts the share of module sign in the MAgent statistics, when configured. */
    public static void onEventMAgent(Context context, String sign) {
        ThirdStatisticsReflectUtil.onEventMAgent(context, "share", sign);
    }
}

/*
 * Builds the in-app link to a channel's live page by appending the channel id to a fixed route.
 */
package com.zenbefen.android.factory.util.ui;

import android.text.TextUtils;

/**
 * Links of the configured partner (attrs/ydLink) that name a live channel: they are opened as
 * the app's own live channel page.
 */
public class YDUtils {

    /** The app's link to the live page of a channel, as its shared links carry it. */
    private static final String LIVE_DETAIL_OUTLINK = "live/livedetail?channel_id=";

    /**
     * The app's link to the live page of channel channelId, or "" without a channel.
     */
    public static String getYDOutLink(String channelId) {
        // A null or empty id gives "", so callers can test the result with isEmpty; e.g. "88"
        // gives "live/livedetail?channel_id=88".
        if (TextUtils.isEmpty(channelId)) {
            return "";
        }
        return LIVE_DETAIL_OUTLINK + channelId;
    }
}

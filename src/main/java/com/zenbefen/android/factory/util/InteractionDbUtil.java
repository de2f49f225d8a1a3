/*
 * Maps a live interactive channel onto the statistics and share bean. That bean is then handed to
 * ModMixMediaUtil both to start the watching statistics and to report how long the channel was
 * followed, so the bean from getCloudShareBean is the one to pass to both report methods.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.ComLiveInteractiveChannelBean;
import com.zenbefen.android.statistics.bean.StatsContentType;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Statistics of the interactive live channels (video and audio).
 */
public class InteractionDbUtil {

    /**
     * The channel for the app's statistics and sharing; null for no channel.
     */
    public static CloudStatisticsShareBean getCloudShareBean(ComLiveInteractiveChannelBean channel) {
        if (channel == null) {
            return null;
        }
        // The channel id serves as id, content id and column id alike, and its name as both title
        // and column name, so a channel is counted as its own column.
        CloudStatisticsShareBean bean = new CloudStatisticsShareBean();
        bean.setId(channel.getId());
        bean.setBundle_id("live");
        bean.setContent_id(channel.getId());
        bean.setTitle(channel.getName());
        bean.setContent(channel.getBrief());
        bean.setColumn_id(channel.getId());
        bean.setColumn_name(channel.getName());
        bean.setShareUrl(channel.getContent_url());
        // The bundle and the statistics sign are both the fixed "live", whatever the channel.
        bean.setStsatis_sign("live");
        bean.setContent_type(String.valueOf(StatsContentType.live));
        return bean;
    }

    /**
     * Counts the watching and starts the online reports; the caller shuts the executor down.
     */
    public static ScheduledExecutorService onLiveStatisticsAction(Context context, CloudStatisticsShareBean bean) {
        // Returns the executor that ModMixMediaUtil starts for the online reports; keep it so it
        // can be shut down when the channel is left.
        return ModMixMediaUtil.onLiveStatisticsAction(context, bean);
    }

    /**
     * Reports how long (milliseconds) the channel was followed.
     */
    public static void sendStatisticsLiveDisconnet(Context context, CloudStatisticsShareBean bean, long duration) {
        ModMixMediaUtil.sendStatisticsLiveDisconnet(context, bean, duration);
    }
}

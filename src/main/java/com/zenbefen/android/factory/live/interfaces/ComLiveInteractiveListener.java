package com.zenbefen.android.factory.live.interfaces;

import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.ArrayList;

/**
 * What the programme list of an interactive live page asks of its player page: show the chosen
 * programme and play it.
 */
public interface ComLiveInteractiveListener {

    /** Shows the channel and the programme now chosen. */
    void setProgramText(String channelName, String programName);

    /**
     * Plays a stream.
     *
     * @param isLive        the programme's "zhi_play" flag: live ("1") or a recording
     * @param channelStream the stream in its other qualities
     */
    void loadVideoHandler(String url, String isLive, ArrayList<VideoRateBean> channelStream);

    /** Plays the programme (a recording of an earlier one). */
    void loadVideoHandler(PlayBean playBean);
}

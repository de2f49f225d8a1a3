package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.VideoRateBean;
import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.ArrayList;

/**
 * Implemented by the live pages (audio or video) that the program list drives.
 */
public interface MixMediaListener {
    /** Shows the channel and the program now playing. */
    void setProgramText(String channelName, String programName);

    /** Plays the stream at url; rates are the other qualities of the channel. */
    void loadVideoHandler(String url, ArrayList<VideoRateBean> rates);

    /** Plays the program in playBean. */
    void loadVideoHandler(PlayBean playBean, ArrayList<VideoRateBean> rates);
}

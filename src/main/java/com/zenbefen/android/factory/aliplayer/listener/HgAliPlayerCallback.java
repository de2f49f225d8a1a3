package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;

/** Told how one onStartPlay call went. */
public interface HgAliPlayerCallback {

    /** The first frame is on screen. */
    void onPlayStart();

    /** The address is empty or the player failed for another reason than the stream. */
    void onError(HgAliPlayerError error);

    /** The stream could not be opened or broke off. */
    void onStreamError(HgAliPlayerError error);
}

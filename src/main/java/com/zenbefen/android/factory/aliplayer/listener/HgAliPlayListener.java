package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;

/** Told of the player's state changes for as long as it lives. Times are in milliseconds. */
public interface HgAliPlayListener {

    void onPlay(HgAliPlayerInfo info);

    void onPause(HgAliPlayerInfo info);

    void onStop(HgAliPlayerInfo info);

    void onCompletion(HgAliPlayerInfo info);

    /** Error code 0 means the stream could not be read (network, server); others are decoder codes. */
    void onError(HgAliPlayerError error);

    /** About once a second while a replay (not a live stream) plays. */
    void onUpdateProgress(HgAliPlayerInfo info);
}

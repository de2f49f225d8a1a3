package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;

/** Told how one push start went. */
public interface HgAliPusherCallback {

    void onPushStarted();

    void onError(HgAliPlayerError error);

    /** The push server could not be reached. */
    void onConnectFail();
}

package com.zenbefen.android.factory.aliplayer.base;

import com.zenbefen.android.factory.aliplayer.listener.HgAliPusherCallback;

/** Shows the anchor's camera and pushes it to the live server. */
public interface HgAliLivePusher {

    void startPreview();

    /** Starts pushing once the preview runs. */
    void onStartPush(String url, HgAliPusherCallback callback);

    /** Starts preview and push together. */
    void onStartPushDirectly(String url, HgAliPusherCallback callback);

    /** Pushes again to the last address, e.g. after the connection broke. */
    void startRecord();

    void onPausePush();

    void onResumePush();

    void onStopPush();

    void releasePush();

    void switchCamera();

    void setMirror(boolean mirror);

    void setMute(boolean mute);

    /** Levels 0-100; all 0 turns the filter off. */
    void beautyFilter(int buffing, int whiten, int ruddy);
}

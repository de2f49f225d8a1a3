/*
 * Lets pages drive a player with no compile-time link to the SDK classes: attach getPlayerView,
 * set a listener, start with onStartPlay, and end with releasePlay.
 */
package com.zenbefen.android.factory.comptencentplayer.Interface;

import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;

/**
 * The Tencent live/vod player. The implementation,
 * com.zenbefen.android.factory.comptencentplayer.TencentLivePlayerImpl(Context, boolean), is
 * loaded by reflection in SpotTencentLiveEngine.
 */
public interface TencentLivePlayer {

    /** The view the picture is drawn in; callers add it to their layout. */
    View getPlayerView();

    void setLivePlayListener(TencentLivePlayListener listener);

    /** The SDK's play type for the address (rtmp, flv, hls, mp4 ...). */
    void setPlayType(int playType);

    /**
     * The callback hears onError if the start is refused at once, else onSuccess when play begins;
     * tryPaly reuses this address and callback.
     */
    void onStartPlay(String url, TencentLiveCallback callback);

    /** Opens the last address again. */
    void tryPaly();

    /** true fills the view and crops, false shows the whole picture. */
    void setRenderMode(boolean fillScreen);

    /** 0, 90, 180 or 270 degrees. */
    void setRenderRotation(int angle);

    void onResumePlay();

    void onPausePlay();

    void onStopPlay();

    void releasePlay();

    /** Replays only; same unit as TencentLivePlayInfo.getDuration(). */
    void seekTo(int progress);

    boolean isPlaying();
}

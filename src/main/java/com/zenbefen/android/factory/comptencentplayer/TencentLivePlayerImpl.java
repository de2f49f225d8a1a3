/*
 * Wraps a TXVodPlayer bound to its own TXCloudVideoView and turns the SDK's play events into
 * callbacks: the start callback hears once when play begins, while the listener hears every begin,
 * loading, progress, end and disconnect. One TencentLivePlayInfo is kept and refreshed from the
 * player on each event, so listeners always read the latest numbers. Start with onStartPlay, retry
 * with tryPaly, and call releasePlay last, which also destroys the view.
 */
package com.zenbefen.android.factory.comptencentplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayListener;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayer;
import com.zenbefen.android.factory.comptencentplayer.bean.TencentLivePlayInfo;

/**
 * The Tencent player of the live rooms (SpotTencentLiveEngine builds it by name): it plays a live
 * stream (isLive, no seeking) or a replay in its TXCloudVideoView and tells the listener how the
 * play goes; positions and durations are in seconds.
 */
public class TencentLivePlayerImpl implements TencentLivePlayer, ITXVodPlayListener {

    private final TXCloudVideoView playerView;
    private final TXVodPlayer player;
    private final boolean isLive;
    /**
     * Shared with every listener call rather than copied; its values change with the next event.
     */
    private final TencentLivePlayInfo info = new TencentLivePlayInfo();
    private TencentLivePlayListener listener;
    /**
     * Appears only in the start error message; startPlay itself is given just the address.
     */
    private int playType;
    private String url;
    /**
     * One-shot: cleared after the first PLAY_BEGIN, so later begins reach only the listener.
     */
    private TencentLiveCallback callback;

    public TencentLivePlayerImpl(Context context, boolean isLive) {
        this.isLive = isLive;
        playerView = new TXCloudVideoView(context);
        player = new TXVodPlayer(context);
        player.setPlayerView(playerView);
        player.setVodListener(this);
    }

    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public void setLivePlayListener(TencentLivePlayListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlayType(int playType) {
        this.playType = playType;
    }

    @Override
    public void onStartPlay(String url, TencentLiveCallback callback) {
        this.url = url;
        this.callback = callback;
        // A non-zero return from startPlay is a refusal reported at once; success arrives later
        // through onPlayEvent.
        if (player.startPlay(url) != 0 && callback != null) {
            callback.onError(new IllegalArgumentException("cannot play " + url + " (type " + playType + ")"));
        }
    }

    @Override
    public void tryPaly() {
        // Once the first begin has cleared the callback, a retry runs with none.
        onStartPlay(url, callback);
    }

    @Override
    public void setRenderMode(boolean fillScreen) {
        player.setRenderMode(fillScreen ? TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN : TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
    }

    @Override
    public void setRenderRotation(int angle) {
        // Rotates the view itself, in degrees, so 90 turns the picture a quarter turn clockwise.
        playerView.setRotation(angle);
    }

    @Override
    public void onResumePlay() {
        player.resume();
        // onPlay is sent only when the player really plays again after resume.
        if (listener != null && player.isPlaying()) {
            listener.onPlay(info);
        }
    }

    @Override
    public void onPausePlay() {
        player.pause();
        if (listener != null) {
            listener.onPause(info);
        }
    }

    @Override
    public void onStopPlay() {
        player.stopPlay(true);
        if (listener != null) {
            listener.onStop(info);
        }
    }

    @Override
    public void releasePlay() {
        // Unlike onStopPlay, the listener is not told, and the view is destroyed too.
        player.stopPlay(true);
        playerView.onDestroy();
    }

    @Override
    public void seekTo(int progress) {
        // Ignored for live streams, which cannot seek.
        if (!isLive) {
            player.seek(progress);
        }
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void onPlayEvent(TXVodPlayer txPlayer, int eventId, Bundle param) {
        // The SDK gives float seconds and the cast truncates, so 12.9 s reads as 12.
        info.setDuration((int) txPlayer.getDuration());
        info.setCurrentPosition((int) txPlayer.getCurrentPlaybackTime());
        // The callback is told before the listener, and even when no listener is set.
        if (eventId == TXLiveConstants.PLAY_EVT_PLAY_BEGIN && callback != null) {
            callback.onSuccess();
            callback = null;
        }
        if (listener == null) {
            return;
        }
        switch (eventId) {
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                listener.onPlay(info);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                listener.onBuffer(info);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                listener.onUpdateProgress(info);
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                listener.onCompletion(info);
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                listener.onError(info);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txPlayer, Bundle status) {
    }
}

// Stand-in for the Tencent LiteAV SDK's TXVodPlayer. There is no media engine here: startPlay() reports
// prepared and then playing to the listener (on the main thread), and while playing a play clock gives the
// position and a progress event every half second. Nothing is decoded, so duration and video size are
// unknown (0). Not the vendor's code.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config = new TXVodPlayConfig();
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private boolean hardwareDecode;
    private boolean autoPlay = true;
    private boolean mute;
    private float rate = 1.0f;
    private String url;
    private boolean prepared;
    private boolean playing;

    // play clock in ms: position = basePosition + (now - startedAt) * rate while playing
    private long basePosition;
    private long startedAt;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            Bundle param = new Bundle();
            param.putFloat(TXLiveConstants.EVT_PLAY_PROGRESS, getCurrentPlaybackTime());
            event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored: nothing is drawn here, while the SDK's player scales or crops the video in its
     * view by this mode.
     */
    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /** @return whether hardware decoding is used; there is no decoder here to refuse it */
    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    /**
     * Nothing reads the config here; the SDK's player uses its cache folder and headers for the
     * media it fetches.
     */
    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** @return 0 when the play starts, -1 for an empty url */
    public int startPlay(String playUrl) {
        stopPlay(false);
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        final String starting = playUrl;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!starting.equals(url)) {
                    return;
                }
                prepared = true;
                event(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
                if (autoPlay) {
                    resume();
                }
            }
        });
        return 0;
    }

    /** Starts or continues playing once prepared. */
    public void resume() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.elapsedRealtime();
        event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        handler.removeCallbacks(progress);
        handler.postDelayed(progress, PROGRESS_INTERVAL_MS);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        basePosition = positionMs();
        playing = false;
        handler.removeCallbacks(progress);
    }

    /** @param clearLastFrame whether the view is cleared; no frame is drawn here */
    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        url = null;
        prepared = false;
        playing = false;
        basePosition = 0;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** @param seconds position to go to */
    public void seek(int seconds) {
        basePosition = Math.max(0, seconds) * 1000L;
        startedAt = SystemClock.elapsedRealtime();
    }

    /** Seconds played. */
    public float getCurrentPlaybackTime() {
        return positionMs() / 1000f;
    }

    /** Seconds; unknown without a media engine (0). */
    public float getDuration() {
        return 0;
    }

    /** Unknown without a decoder (0). */
    public int getWidth() {
        return 0;
    }

    /** Unknown without a decoder (0). */
    public int getHeight() {
        return 0;
    }

    /**
     * Only stored: no sound is played here, while the SDK's player silences its audio.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRate(float rate) {
        if (playing) {
            basePosition = positionMs();
            startedAt = SystemClock.elapsedRealtime();
        }
        this.rate = rate;
    }

    private long positionMs() {
        if (!playing) {
            return basePosition;
        }
        return basePosition + (long) ((SystemClock.elapsedRealtime() - startedAt) * rate);
    }

    private void event(int id, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, id, param);
        }
    }
}

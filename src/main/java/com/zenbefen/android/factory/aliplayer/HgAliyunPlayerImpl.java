/*
 * Wraps an AliPlayer that is rebuilt on every open: open() releases any old player, creates a new
 * one for the stored URL, wires its listeners and prepares it, and onPrepared starts playback if
 * playWhenReady is set. The flags prepared, stopped, playWhenReady and released, plus the state
 * and position the player reports, decide what pause, resume, stop, seek and isPlaying do. For
 * replays, a self-repeating main-thread task reports progress every second. SurfaceHolder
 * callbacks keep the player's surface matched to the current view. Start results go to the
 * onStartPlay callback, and ongoing events go to the play listener.
 */
package com.zenbefen.android.factory.aliplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

/**
 * HgAliPlayer on the Aliyun player (AliPlayer). The picture goes to the SurfaceView's surface;
 * the player fits it in the view or fills the view and crops it, by the scale mode.
 */
public class HgAliyunPlayerImpl implements HgAliPlayer, SurfaceHolder.Callback {

    /**
     * Period of progressTask, in milliseconds.
     */
    private static final int PROGRESS_INTERVAL = 1000;

    private final Context context;
    /**
     * Live streams get no progress reports and ignore seekTo.
     */
    private final boolean isLivePlay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null before the first open and after release; each open replaces it.
     */
    private AliPlayer player;
    private SurfaceHolder holder;
    private HgAliPlayListener playListener;
    /**
     * Callback from the latest onStartPlay; reopening through tryPlay or resume keeps it, so a
     * reopened stream reports to it again.
     */
    private HgAliPlayerCallback startCallback;
    private String url;
    private int scaleMode = SCALE_FIT;
    /**
     * Set by onPrepared; cleared by open, stop and release. While it is false, seek, stop and the
     * position fields of info() do nothing.
     */
    private boolean prepared;
    // Start as soon as prepared (false after rePrepareToPlay or a pause while preparing).
    private boolean playWhenReady;
    /**
     * Set by releasePlay and never cleared, so open() returns at once from then on.
     */
    private boolean released;
    // The player was stopped by onStopPlay and has to be prepared again before it can play.
    private boolean stopped;
    // What the player last reported: its state and its position.
    private int state = IPlayer.idle;
    private long position;

    /**
     * Reposts itself every second until something removes it, but reports only while isPlaying;
     * when state is not started, the chain keeps running without calling the listener.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playListener != null && isPlaying()) {
                playListener.onUpdateProgress(info());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public HgAliyunPlayerImpl(Context context, SurfaceView surfaceView, boolean isLivePlay) {
        this.context = context;
        this.isLivePlay = isLivePlay;
        attach(surfaceView);
    }

    /**
     * Moves this callback from the old holder to the new one. A surface that already exists sends
     * no surfaceCreated to a newly added callback, so a valid one is handed to the player here. A
     * null view leaves no holder.
     */
    private void attach(SurfaceView view) {
        if (holder != null) {
            holder.removeCallback(this);
        }
        holder = view == null ? null : view.getHolder();
        if (holder != null) {
            holder.addCallback(this);
            if (player != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                player.setSurface(holder.getSurface());
            }
        }
    }

    @Override
    public void setScaleMode(int mode) {
        scaleMode = mode;
        if (player != null) {
            player.setScaleMode(aliScaleMode());
        }
    }

    private IPlayer.ScaleMode aliScaleMode() {
        // Only SCALE_CROP fills and crops; 0 or any other value, e.g. 5, fits.
        return scaleMode == SCALE_CROP ? IPlayer.ScaleMode.SCALE_ASPECT_FILL : IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    }

    @Override
    public void setPlayListener(HgAliPlayListener listener) {
        playListener = listener;
    }

    @Override
    public void onStartPlay(String url, HgAliPlayerCallback callback) {
        this.url = url;
        this.startCallback = callback;
        // The URL and callback are stored first even when the URL is empty, so a later tryPlay
        // finds nothing to open.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(error(-1, "empty play url"));
            }
            return;
        }
        open(true);
    }

    private void open(boolean start) {
        // Nothing is created after releasePlay or when there is no address.
        if (released || TextUtils.isEmpty(url)) {
            return;
        }
        // The old player is released first, so at most one exists; releasePlayer also stops its
        // progress task.
        releasePlayer();
        prepared = false;
        stopped = false;
        playWhenReady = start;
        position = 0;
        player = AliPlayerFactory.createAliPlayer(context);
        player.setScaleMode(aliScaleMode());
        // If the surface is not ready yet, surfaceCreated sets it later.
        if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setSurface(holder.getSurface());
        }
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // playWhenReady is read here, not in open, so a pause or resume during preparation
                // decides whether playback starts.
                prepared = true;
                if (playWhenReady) {
                    startInternal();
                }
            }
        });
        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Fires on the first rendered frame; this is when the start callback learns that
                // playback began.
                if (startCallback != null) {
                    startCallback.onPlayStart();
                }
            }
        });
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // isPlaying compares this value with IPlayer.started.
                state = newState;
            }
        });
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    // The only source of the position that info() reports.
                    position = infoBean.getExtraValue();
                }
            }
        });
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Progress reports stop; prepared stays true, so seekTo still works.
                handler.removeCallbacks(progressTask);
                if (playListener != null) {
                    playListener.onCompletion(info());
                }
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                handler.removeCallbacks(progressTask);
                // Stream failures are reported as code 0 through onStreamError, others with the
                // player's code through onError. For example, ERROR_NETWORK_CONNECT_TIMEOUT gives
                // code 0 and onStreamError. The play listener gets the same error in both cases.
                boolean stream = isStreamError(errorInfo.getCode());
                HgAliPlayerError error = error(stream ? 0 : errorInfo.getCode().getValue(), errorInfo.getMsg());
                if (startCallback != null) {
                    if (stream) {
                        startCallback.onStreamError(error);
                    } else {
                        startCallback.onError(error);
                    }
                }
                if (playListener != null) {
                    playListener.onError(error);
                }
            }
        });
        UrlSource source = new UrlSource();
        source.setUri(url);
        player.setDataSource(source);
        player.prepare();
    }

    /** The stream could not be reached or read (server, network, opening it). */
    private static boolean isStreamError(ErrorCode code) {
        switch (code) {
            case ERROR_SERVER_NO_RESPONSE:
            case ERROR_REQUEST_FAIL:
            case ERROR_LOADING_TIMEOUT:
            case ERROR_NETWORK_RESOLVE:
            case ERROR_NETWORK_CONNECT_TIMEOUT:
            case ERROR_NETWORK_COULD_NOT_CONNECT:
            case ERROR_DEMUXER_OPENURL:
            case ERROR_DEMUXER_OPENSTREAM:
                return true;
            default:
                return false;
        }
    }

    private void startInternal() {
        player.start();
        if (playListener != null) {
            playListener.onPlay(info());
        }
        // Removing before posting keeps a single progress chain, so repeated starts do not double
        // the report rate.
        handler.removeCallbacks(progressTask);
        if (!isLivePlay) {
            handler.post(progressTask);
        }
    }

    @Override
    public void onPausePlay() {
        // Cleared even when not playing, so a player that is still preparing does not start by
        // itself.
        playWhenReady = false;
        if (isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            if (playListener != null) {
                playListener.onPause(info());
            }
        }
    }

    @Override
    public void onResumePlay() {
        // Nothing was opened yet, or the player was released.
        if (player == null) {
            return;
        }
        // A stopped player is not restarted; a fresh one is opened and started instead.
        if (stopped) {
            open(true);
            return;
        }
        if (prepared) {
            if (!isPlaying()) {
                startInternal();
            }
        } else {
            // Still preparing: onPrepared will start it.
            playWhenReady = true;
        }
    }

    @Override
    public void onStopPlay() {
        handler.removeCallbacks(progressTask);
        // Only a prepared player is stopped and marked stopped; while it is still preparing,
        // clearing playWhenReady below just keeps it from starting.
        if (player != null && prepared) {
            player.stop();
            prepared = false;
            stopped = true;
            if (playListener != null) {
                playListener.onStop(info());
            }
        }
        playWhenReady = false;
    }

    @Override
    public void releasePlay() {
        // Set first so that no later call can open a new player.
        released = true;
        releasePlayer();
        if (holder != null) {
            holder.removeCallback(this);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        // state is the value last reported by the state listener, not a fresh query to the player.
        return player != null && prepared && state == IPlayer.started;
    }

    @Override
    public void tryPlay() {
        open(true);
    }

    @Override
    public void seekTo(int position) {
        // Ignored for live streams and while preparing or stopped; position is in milliseconds.
        if (player != null && prepared && !isLivePlay) {
            player.seekTo(position);
        }
    }

    @Override
    public void rePrepareToPlay() {
        // Prepares without starting; onResumePlay then starts it.
        open(false);
    }

    @Override
    public void changeSurface(SurfaceView surfaceView) {
        attach(surfaceView);
    }

    private HgAliPlayerInfo info() {
        HgAliPlayerInfo info = new HgAliPlayerInfo();
        info.setTitle(url);
        // Before preparation only the title, which is the URL, is set; duration and position stay
        // 0.
        if (player != null && prepared) {
            info.setDuration((int) player.getDuration());
            info.setCurrentPosition((int) position);
        }
        return info;
    }

    private static HgAliPlayerError error(int code, String message) {
        HgAliPlayerError error = new HgAliPlayerError();
        error.setCode(code);
        error.setMessage(message);
        return error;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (player != null) {
            // Tells the player that the surface's size or format changed.
            player.surfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the current holder clears the surface, so an old view being destroyed cannot blank
        // the new one.
        if (player != null && holder == this.holder) {
            player.setSurface(null);
        }
    }
}

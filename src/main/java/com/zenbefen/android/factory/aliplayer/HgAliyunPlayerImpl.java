package com.zenbefen.android.factory.aliplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.aliplayer.base.HgAliPlayer;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

/**
 * HgAliPlayer on the platform MediaPlayer. The picture goes to the SurfaceView's holder; the
 * view is resized inside its parent for the scale mode once the video size is known.
 */
public class HgAliyunPlayerImpl implements HgAliPlayer, SurfaceHolder.Callback {

    private static final int PROGRESS_INTERVAL = 1000;

    private final boolean isLivePlay;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    private HgAliPlayListener playListener;
    private HgAliPlayerCallback startCallback;
    private String url;
    private int scaleMode = SCALE_FIT;
    private boolean prepared;
    // Start as soon as prepared (false after rePrepareToPlay or a pause while preparing).
    private boolean playWhenReady;
    private boolean released;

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
        this.isLivePlay = isLivePlay;
        attach(surfaceView);
    }

    private void attach(SurfaceView view) {
        if (holder != null) {
            holder.removeCallback(this);
        }
        surfaceView = view;
        holder = view == null ? null : view.getHolder();
        if (holder != null) {
            holder.addCallback(this);
            if (player != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                player.setDisplay(holder);
            }
        }
    }

    @Override
    public void setScaleMode(int mode) {
        scaleMode = mode;
        if (player != null && prepared) {
            applyScale(player.getVideoWidth(), player.getVideoHeight());
        }
    }

    @Override
    public void setPlayListener(HgAliPlayListener listener) {
        playListener = listener;
    }

    @Override
    public void onStartPlay(String url, HgAliPlayerCallback callback) {
        this.url = url;
        this.startCallback = callback;
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError(error(-1, "empty play url"));
            }
            return;
        }
        open(true);
    }

    private void open(boolean start) {
        if (released || TextUtils.isEmpty(url)) {
            return;
        }
        releasePlayer();
        prepared = false;
        playWhenReady = start;
        player = new MediaPlayer();
        player.setScreenOnWhilePlaying(true);
        if (holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
            player.setDisplay(holder);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                applyScale(mp.getVideoWidth(), mp.getVideoHeight());
                if (playWhenReady) {
                    startInternal();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && startCallback != null) {
                    startCallback.onPlayStart();
                }
                return false;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                applyScale(width, height);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                if (playListener != null) {
                    playListener.onCompletion(info());
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                boolean stream = isStreamError(what, extra);
                HgAliPlayerError error = error(stream ? 0 : what, "play error what=" + what + " extra=" + extra);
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
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            HgAliPlayerError error = error(0, "can not open " + url + ": " + e.getMessage());
            if (startCallback != null) {
                startCallback.onStreamError(error);
            }
            if (playListener != null) {
                playListener.onError(error);
            }
        }
    }

    private static boolean isStreamError(int what, int extra) {
        return what == MediaPlayer.MEDIA_ERROR_SERVER_DIED
                || extra == MediaPlayer.MEDIA_ERROR_IO
                || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT
                || extra == MediaPlayer.MEDIA_ERROR_MALFORMED;
    }

    private void startInternal() {
        player.start();
        if (playListener != null) {
            playListener.onPlay(info());
        }
        handler.removeCallbacks(progressTask);
        if (!isLivePlay) {
            handler.post(progressTask);
        }
    }

    @Override
    public void onPausePlay() {
        playWhenReady = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            if (playListener != null) {
                playListener.onPause(info());
            }
        }
    }

    @Override
    public void onResumePlay() {
        if (player == null) {
            return;
        }
        if (prepared) {
            if (!player.isPlaying()) {
                startInternal();
            }
        } else {
            playWhenReady = true;
        }
    }

    @Override
    public void onStopPlay() {
        handler.removeCallbacks(progressTask);
        if (player != null && prepared) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // already stopped
            }
            prepared = false;
            if (playListener != null) {
                playListener.onStop(info());
            }
        }
        playWhenReady = false;
    }

    @Override
    public void releasePlay() {
        released = true;
        releasePlayer();
        if (holder != null) {
            holder.removeCallback(this);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.setOnErrorListener(null);
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public boolean isPlaying() {
        try {
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void tryPlay() {
        open(true);
    }

    @Override
    public void seekTo(int position) {
        if (player != null && prepared && !isLivePlay) {
            player.seekTo(position);
        }
    }

    @Override
    public void rePrepareToPlay() {
        open(false);
    }

    @Override
    public void changeSurface(SurfaceView surfaceView) {
        attach(surfaceView);
        if (player != null && prepared) {
            applyScale(player.getVideoWidth(), player.getVideoHeight());
        }
    }

    /** Sizes the SurfaceView inside its parent: whole picture (fit) or filled and cropped. */
    private void applyScale(int videoWidth, int videoHeight) {
        if (surfaceView == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        View parent = (View) surfaceView.getParent();
        if (parent == null || parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }
        int pw = parent.getWidth();
        int ph = parent.getHeight();
        float scale = scaleMode == SCALE_CROP
                ? Math.max((float) pw / videoWidth, (float) ph / videoHeight)
                : Math.min((float) pw / videoWidth, (float) ph / videoHeight);
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = Math.round(videoWidth * scale);
        lp.height = Math.round(videoHeight * scale);
        if (lp instanceof FrameLayout.LayoutParams) {
            // Centred; a cropped picture hangs over the parent's edges on both sides.
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }
        surfaceView.setLayoutParams(lp);
    }

    private HgAliPlayerInfo info() {
        HgAliPlayerInfo info = new HgAliPlayerInfo();
        info.setTitle(url);
        if (player != null && prepared) {
            try {
                info.setDuration(player.getDuration());
                info.setCurrentPosition(player.getCurrentPosition());
            } catch (IllegalStateException ignored) {
                // left at 0
            }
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
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null && holder == this.holder) {
            player.setDisplay(null);
        }
    }
}

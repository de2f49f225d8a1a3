// Stand-in for the Aliyun player SDK's AliPlayer. There is no media engine here: the player keeps its state,
// reports prepared and then playing to its listeners (on the main thread, as the SDK does), and runs a play
// clock that it reports as the current position. It decodes nothing: the media files of the stand-in content
// server describe themselves ({"duration": ms, "width", "height"}), and prepare() reads that from the address,
// as the SDK reads a file's header; any other source (a live stream) has an unknown duration and size (0).
// Its first start() after prepare() reports the first frame rendered.
// Not the vendor's code.
package com.aliyun.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    private static final long POSITION_INTERVAL_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig = new CacheConfig();
    private String traceId;
    private Surface surface;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private String url;
    private int state = idle;
    private float speed = 1.0f;
    private boolean mute;
    private boolean loop;
    private long duration;
    private boolean rendered;
    private int videoWidth;
    private int videoHeight;

    // play clock: position = basePosition + (now - startedAt) * speed while started
    private long basePosition;
    private long startedAt;

    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnInfoListener onInfoListener;
    private OnStateChangedListener onStateChangedListener;
    private OnErrorListener onErrorListener;
    private OnSnapShotListener onSnapShotListener;

    private final Runnable positionReporter = new Runnable() {
        @Override
        public void run() {
            if (state != started) {
                return;
            }
            // At a known end the clock stops at the duration, the state goes to paused and
            // completion is reported, even after setLoop(true). The SDK loops in that case and
            // otherwise moves to its completion state. A start() after this resumes at the end and
            // completes again at once.
            if (duration > 0 && currentPosition() >= duration) {
                basePosition = duration;
                changeState(paused);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
                return;
            }
            if (onInfoListener != null) {
                onInfoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, currentPosition(), ""));
            }
            handler.postDelayed(this, POSITION_INTERVAL_MS);
        }
    };

    AliPlayer(Context context) {
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setDataSource(UrlSource source) {
        url = source.getUri();
        basePosition = 0;
        changeState(idle);
    }

    public void prepare() {
        final String preparing = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject media = readMedia(preparing);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        prepared(preparing, media);
                    }
                });
            }
        }, "AliPlayer-prepare").start();
    }

    /** The media description at the address, or null when it has none (a live stream, no file). */
    private static JSONObject readMedia(String address) {
        if (address == null || !address.startsWith("http")) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try {
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[1024];
                for (int n; head.size() < 4096 && (n = in.read(buffer)) > 0; ) {
                    head.write(buffer, 0, n);
                }
                return new JSONObject(head.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void prepared(String preparing, JSONObject media) {
        // a source set again while this one was opening replaces it
        if (!TextUtils.equals(preparing, url)) {
            return;
        }
        // A source that cannot be fetched or read as JSON still prepares, like a live stream, with
        // duration and size 0, where the SDK would report an error.
        duration = media == null ? 0 : media.optLong("duration", 0);
        videoWidth = media == null ? 0 : media.optInt("width", 0);
        videoHeight = media == null ? 0 : media.optInt("height", 0);
        if (TextUtils.isEmpty(preparing)) {
            changeState(idle);
            if (onErrorListener != null) {
                onErrorListener.onError(new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "no url to play"));
            }
            return;
        }
        basePosition = 0;
        rendered = false;
        changeState(prepared);
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
    }

    public void start() {
        if (state != prepared && state != paused) {
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        changeState(started);
        handler.removeCallbacks(positionReporter);
        handler.post(positionReporter);
        if (!rendered) {
            rendered = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onRenderingStartListener != null) {
                        onRenderingStartListener.onRenderingStart();
                    }
                }
            });
        }
    }

    public void pause() {
        if (state != started) {
            return;
        }
        basePosition = currentPosition();
        handler.removeCallbacks(positionReporter);
        changeState(paused);
    }

    public void stop() {
        handler.removeCallbacks(positionReporter);
        basePosition = 0;
        if (state != idle) {
            changeState(stopped);
        }
    }

    public void seekTo(long positionMs) {
        basePosition = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        startedAt = SystemClock.elapsedRealtime();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete();
                }
            }
        });
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        surface = null;
        state = idle;
        onPreparedListener = null;
        onRenderingStartListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
        onInfoListener = null;
        onStateChangedListener = null;
        onErrorListener = null;
        onSnapShotListener = null;
    }

    /** From the media's description; 0 (unknown) for a live stream. */
    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /** No frame is decoded, so the snapshot is one black pixel. */
    public void snapshot() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSnapShotListener != null) {
                    Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(0xff000000);
                    onSnapShotListener.onSnapShot(frame, 1, 1);
                }
            }
        });
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** Nothing is drawn to the surface, so a size change needs no redraw. */
    public void surfaceChanged() {
    }

    /** Nothing is drawn to the surface, so there is nothing to clear. */
    public void clearScreen() {
    }

    public void setSpeed(float speed) {
        if (state == started) {
            basePosition = currentPosition();
            startedAt = SystemClock.elapsedRealtime();
        }
        this.speed = speed;
    }

    /**
     * Mute, loop, mirror, rotate, scale, speed aside, the cache config, the trace id and the
     * surface are only stored. With nothing decoded, none of them changes what is heard or shown,
     * as they would in the SDK.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMirrorMode(MirrorMode mode) {
        mirrorMode = mode;
    }

    public void setRotateMode(RotateMode mode) {
        rotateMode = mode;
    }

    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    /** The player's own config: changes to it apply to the next prepare(). */
    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /** Called once the first frame after prepare() would be on screen, at the first start(). */
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    /** Called when the play clock reaches a known duration; a live stream has no end. */
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSnapShotListener(OnSnapShotListener listener) {
        onSnapShotListener = listener;
    }

    private long currentPosition() {
        if (state != started) {
            return basePosition;
        }
        return basePosition + (long) ((SystemClock.elapsedRealtime() - startedAt) * speed);
    }

    private void changeState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (onStateChangedListener != null) {
            onStateChangedListener.onStateChanged(newState);
        }
    }
}

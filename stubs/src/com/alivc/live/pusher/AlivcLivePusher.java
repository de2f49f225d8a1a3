// Stand-in for the Aliyun live-push SDK's AlivcLivePusher. There is no camera, encoder or RTMP connection here:
// the pusher keeps its state (the preview's view, the push address, pushing, paused) and its settings (camera,
// mirror, mute, beauty levels), and reports a started push to its info listener (on the main thread). As in the
// SDK, it is initialised before the preview, and pushes only while the preview runs. Not the vendor's code.
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class AlivcLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlivcLivePushConfig config;
    private AlivcLivePushInfoListener infoListener;
    private SurfaceView preview;
    private String pushUrl;
    private boolean pushing;
    private boolean paused;
    private boolean frontCamera = true;
    private boolean pushMirror;
    private boolean mute;
    private int beautyBuffing;
    private int beautyWhite;
    private int beautyRuddy;

    public void init(Context context, AlivcLivePushConfig config) {
        this.config = config;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        infoListener = listener;
    }

    public void startPreview(SurfaceView view) {
        if (config == null) {
            throw new IllegalStateException("init the pusher before the preview");
        }
        preview = view;
    }

    public void stopPreview() {
        preview = null;
    }

    /**
     * No address is checked or connected to, so onPushStarted is posted for any url. The SDK
     * reports it only once the stream is connected.
     */
    public void startPush(String url) {
        if (preview == null) {
            throw new IllegalStateException("start the preview before the push");
        }
        pushUrl = url;
        pushing = true;
        paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (pushing && infoListener != null) {
                    infoListener.onPushStarted(AlivcLivePusher.this);
                }
            }
        });
    }

    /** Pauses the preview and, while pushing, the push. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stopPush() {
        pushing = false;
        paused = false;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        stopPush();
        stopPreview();
        infoListener = null;
        config = null;
    }

    /**
     * This and the mirror, mute and beauty setters below only store the value. The SDK applies
     * them to the camera and the pushed stream.
     */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setPushMirror(boolean mirror) {
        pushMirror = mirror;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Levels 0-100. */
    public void setBeautyBuffing(int level) {
        beautyBuffing = level;
    }

    public void setBeautyWhite(int level) {
        beautyWhite = level;
    }

    public void setBeautyRuddy(int level) {
        beautyRuddy = level;
    }
}

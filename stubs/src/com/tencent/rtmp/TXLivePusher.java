// Stand-in for the Tencent LiteAV SDK's TXLivePusher. There is no camera or encoder here: the preview
// view stays empty, and startPusher() reports connected and then pushing to the listener (on the main
// thread) until stopPusher(). Not the vendor's code.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private TXCloudVideoView preview;
    private String url;
    private boolean pushing;
    private boolean paused;
    private boolean frontCamera = true;
    private boolean flash;
    private boolean mute;
    private boolean mirror;

    public TXLivePusher(Context context) {
    }

    /**
     * Nothing reads the config here; the SDK's pusher applies it, for example the home orientation
     * of the picture.
     */
    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
    }

    /** @param clearLastFrame whether the view is cleared; no frame is drawn here */
    public void stopCameraPreview(boolean clearLastFrame) {
        preview = null;
    }

    /** @return 0 when the push starts, -1 for an empty url */
    public int startPusher(String pushUrl) {
        stopPusher();
        if (TextUtils.isEmpty(pushUrl)) {
            return -1;
        }
        url = pushUrl;
        final String starting = pushUrl;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!starting.equals(url)) {
                    return;
                }
                pushing = true;
                event(TXLiveConstants.PUSH_EVT_CONNECT_SUCC);
                event(TXLiveConstants.PUSH_EVT_PUSH_BEGIN);
            }
        });
        return 0;
    }

    public void stopPusher() {
        handler.removeCallbacksAndMessages(null);
        url = null;
        pushing = false;
        paused = false;
    }

    public void pausePusher() {
        paused = pushing;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPushing() {
        return pushing && !paused;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        flash = false;
    }

    /** @return whether the light is on as asked; the front camera has none */
    public boolean turnOnFlashLight(boolean enable) {
        flash = enable && !frontCamera;
        return flash == enable;
    }

    /**
     * Only stored; the SDK's pusher silences the audio it sends.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * Only stored; the SDK's pusher mirrors the picture its viewers see.
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /** @return whether the levels (0-9) are taken */
    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return beautyLevel >= 0 && beautyLevel <= 9 && whiteningLevel >= 0 && whiteningLevel <= 9
                && ruddyLevel >= 0 && ruddyLevel <= 9;
    }

    private void event(int id) {
        if (listener != null) {
            listener.onPushEvent(id, new Bundle());
        }
    }
}

/*
 * Wraps a TXLivePusher and its preview view: the constructor sets the home orientation and starts
 * the camera preview, onStartPush stores the address and callback and starts the push, and
 * onPushEvent reports begin and the three break codes to that callback. Camera facing and flash
 * state are tracked here by flipping flags alongside the SDK's toggle calls.
 */
package com.zenbefen.android.factory.comptencentplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;

/**
 * The Tencent camera pusher of the live rooms (SpotTencentLiveEngine builds it by name): the
 * camera preview shows from the start, and a push to an address tells its callback once it
 * pushes, or the SDK's code when the stream breaks.
 */
public class TencentLivePusherImpl implements TencentLivePusher, ITXLivePushListener {

    private final TXCloudVideoView previewView;
    private final TXLivePusher pusher;
    private String url;
    private TencentLiveCallback callback;
    /**
     * Assumes the camera starts facing front; each switchCamera flips it.
     */
    private boolean frontCamera = true;
    private boolean flash;

    public TencentLivePusherImpl(Context context, boolean isHorizontalPush) {
        previewView = new TXCloudVideoView(context);
        pusher = new TXLivePusher(context);
        TXLivePushConfig config = new TXLivePushConfig();
        // Horizontal pushes use HOME_RIGHT, all others HOME_DOWN; the config is set before the
        // preview starts.
        config.setHomeOrientation(isHorizontalPush ? TXLiveConstants.VIDEO_ANGLE_HOME_RIGHT : TXLiveConstants.VIDEO_ANGLE_HOME_DOWN);
        pusher.setConfig(config);
        pusher.setPushListener(this);
        pusher.startCameraPreview(previewView);
    }

    @Override
    public View getPreviewView() {
        return previewView;
    }

    @Override
    public void onStartPush(String url, String screenMode, TencentLiveCallback callback) {
        this.url = url;
        this.callback = callback;
        startRecord();
    }

    @Override
    public void startRecord() {
        // Uses the stored address and callback; a refusal is reported at once, success later
        // through PUSH_BEGIN.
        if (pusher.startPusher(url) != 0 && callback != null) {
            callback.onError(new IllegalArgumentException("cannot push to " + url));
        }
    }

    @Override
    public void onPausePush() {
        pusher.pausePusher();
    }

    @Override
    public void onResumePush() {
        pusher.resumePusher();
    }

    @Override
    public void onStopPush() {
        pusher.stopPusher();
        pusher.stopCameraPreview(true);
    }

    @Override
    public void switchCamera() {
        pusher.switchCamera();
        frontCamera = !frontCamera;
        // The stored flash state goes back to off, so the next switchFlash asks to turn the light
        // on.
        flash = false;
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public void switchFlash() {
        // The flag flips only when the SDK reports the light changed.
        if (pusher.turnOnFlashLight(!flash)) {
            flash = !flash;
        }
    }

    @Override
    public void setMute(boolean mute) {
        pusher.setMute(mute);
    }

    @Override
    public void setMirror(boolean mirror) {
        pusher.setMirror(mirror);
    }

    @Override
    public void beautyFilter(int type, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        pusher.setBeautyFilter(type, beautyLevel, whiteningLevel, ruddyLevel);
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        // Events before onStartPush, or with a null callback, are dropped.
        if (callback == null) {
            return;
        }
        if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
            // The callback is kept, so a push restarted by startRecord reports onSuccess again.
            callback.onSuccess();
        } else if (event == TXLiveConstants.PUSH_ERR_NET_DISCONNECT || event == TXLiveConstants.PUSH_ERR_VIDEO_ENCODE_FAIL
                || event == TXLiveConstants.PUSH_ERR_AUDIO_ENCODE_FAIL) {
            // Passes the SDK's event code on unchanged.
            callback.onStreamError(event);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }
}

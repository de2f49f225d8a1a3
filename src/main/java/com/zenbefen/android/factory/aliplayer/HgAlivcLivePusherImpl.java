/*
 * Drives one AlivcLivePusher: a camera preview drawn into the given SurfaceView, and a push of
 * that picture to a URL. startPreview, onStartPush, onStartPushDirectly and startRecord all go
 * through startPreview, which starts the SDK preview at most once until releasePush. push() then
 * starts the stream on the last stored URL. The URL and callback from onStartPush are kept for
 * startRecord, and the SDK's push-started event goes to whatever callback is stored when it fires.
 * The empty-URL error is posted to the main thread.
 */
package com.zenbefen.android.factory.aliplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.zenbefen.android.factory.aliplayer.base.HgAliLivePusher;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPusherConfig;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPusherCallback;

/**
 * The anchor's camera on the Aliyun live-push SDK (AlivcLivePusher): it shows the preview in the
 * SurfaceView and pushes it to the live server; camera switch, mirror, mute and beauty levels go
 * to it.
 */
public class HgAlivcLivePusherImpl implements HgAliLivePusher {

    private final SurfaceView surfaceView;
    /**
     * Main-thread handler for the empty-URL error, so the callback runs on the UI thread;
     * releasePush clears its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AlivcLivePusher pusher = new AlivcLivePusher();
    /**
     * True once the SDK preview has been started, so a second startPreview does not call the SDK
     * again; only releasePush sets it back to false.
     */
    private boolean previewing;
    /**
     * Last URL from onStartPush, reused by startRecord; neither onStopPush nor releasePush clears
     * it.
     */
    private String pushUrl;
    private HgAliPusherCallback pushCallback;

    public HgAlivcLivePusherImpl(Context context, SurfaceView surfaceView, HgAliPusherConfig config) {
        this.surfaceView = surfaceView;
        pusher.init(context, new AlivcLivePushConfig());
        // The config only has setters; the SDK's defaults and the levels below match what
        // AnchorShowLiveEngine sets (portrait, no mirror, beauty 40/35/10).
        beautyFilter(40, 35, 10);
        pusher.setLivePushInfoListener(new AlivcLivePushInfoListener() {
            @Override
            public void onPushStarted(AlivcLivePusher p) {
                // The field is read when the event fires, so after onStopPush or releasePush the
                // event reaches no one.
                if (pushCallback != null) {
                    pushCallback.onPushStarted();
                }
            }
        });
    }

    @Override
    public void startPreview() {
        if (!previewing) {
            previewing = true;
            pusher.startPreview(surfaceView);
        }
    }

    @Override
    public void onStartPush(String url, HgAliPusherCallback callback) {
        pushUrl = url;
        pushCallback = callback;
        push();
    }

    @Override
    public void onStartPushDirectly(String url, HgAliPusherCallback callback) {
        // startPreview does nothing more if the preview already runs, so calling this after
        // startPreview is fine.
        startPreview();
        onStartPush(url, callback);
    }

    @Override
    public void startRecord() {
        // Reuses the stored URL and callback; after onStopPush the callback is null, so a push
        // started here tells no one that it started.
        push();
    }

    private void push() {
        // Copied to a final local so the posted Runnable can use it even if onStopPush clears the
        // field before it runs.
        final HgAliPusherCallback callback = pushCallback;
        // Nothing was ever stored (e.g. startRecord before any onStartPush), so nothing happens.
        if (callback == null && TextUtils.isEmpty(pushUrl)) {
            return;
        }
        // The URL is empty here, so the check above guarantees a non-null callback; it gets code
        // -1 on the main thread.
        if (TextUtils.isEmpty(pushUrl)) {
            final HgAliPlayerError error = new HgAliPlayerError();
            error.setCode(-1);
            error.setMessage("empty push url");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
            return;
        }
        // the SDK pushes what its preview shows
        startPreview();
        pusher.startPush(pushUrl);
    }

    @Override
    public void onPausePush() {
        pusher.pause();
    }

    @Override
    public void onResumePush() {
        pusher.resume();
    }

    @Override
    public void onStopPush() {
        // Dropped before stopping so later push-started events reach no callback; the URL stays
        // for startRecord.
        pushCallback = null;
        pusher.stopPush();
    }

    @Override
    public void releasePush() {
        // Reset so a later startPreview would call the SDK again; the handler queue is cleared so
        // a posted empty-URL error never runs after destroy.
        previewing = false;
        pushCallback = null;
        handler.removeCallbacksAndMessages(null);
        pusher.destroy();
    }

    @Override
    public void switchCamera() {
        pusher.switchCamera();
    }

    /** Mirrors the pushed picture (the front preview is always shown mirrored). */
    @Override
    public void setMirror(boolean mirror) {
        pusher.setPushMirror(mirror);
    }

    @Override
    public void setMute(boolean mute) {
        pusher.setMute(mute);
    }

    @Override
    public void beautyFilter(int buffing, int whiten, int ruddy) {
        // Each level goes straight to the SDK; the constructor applies 40, 35 and 10.
        pusher.setBeautyBuffing(buffing);
        pusher.setBeautyWhite(whiten);
        pusher.setBeautyRuddy(ruddy);
    }
}

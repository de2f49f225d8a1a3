/*
 * Controls a camera push with no compile-time link to the SDK: the preview runs once built,
 * onStartPush starts sending, and startRecord pushes again to the same address and callback after
 * a break.
 */
package com.zenbefen.android.factory.comptencentplayer.Interface;

import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;

/**
 * The Tencent camera pusher. The implementation,
 * com.zenbefen.android.factory.comptencentplayer.TencentLivePusherImpl(Context, boolean
 * isHorizontalPush), is loaded by reflection in SpotTencentLiveEngine.
 */
public interface TencentLivePusher {

    /** The camera preview; callers add it to their layout. */
    View getPreviewView();

    /** screenMode is the room's screen_mode value from the server. */
    void onStartPush(String url, String screenMode, TencentLiveCallback callback);

    /** Pushes again to the last address after the connection broke. */
    void startRecord();

    void onPausePush();

    void onResumePush();

    /**
     * Stops the camera preview as well; startRecord does not restart it.
     */
    void onStopPush();

    void switchCamera();

    boolean isFrontCamera();

    void switchFlash();

    void setMute(boolean mute);

    void setMirror(boolean mirror);

    /** type is the SDK's beauty style; levels 0-9. */
    void beautyFilter(int type, int beautyLevel, int whiteningLevel, int ruddyLevel);
}

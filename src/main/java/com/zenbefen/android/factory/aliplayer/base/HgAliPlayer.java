package com.zenbefen.android.factory.aliplayer.base;

import android.view.SurfaceView;

import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;

/** Plays a live stream or a replay of the anchor show on a SurfaceView. */
public interface HgAliPlayer {

    int SCALE_FIT = 0;
    int SCALE_CROP = 1;

    /** 0 fits the whole picture in the view, 1 fills the view and crops the edges. */
    void setScaleMode(int mode);

    void setPlayListener(HgAliPlayListener listener);

    void onStartPlay(String url, HgAliPlayerCallback callback);

    void onPausePlay();

    void onResumePlay();

    void onStopPlay();

    /** Frees the decoder; the player can not be used afterwards. */
    void releasePlay();

    boolean isPlaying();

    /** Opens the last address again, e.g. after the stream broke off. */
    void tryPlay();

    /** Milliseconds from the start. */
    void seekTo(int position);

    /** After completion: prepares the same address again, paused at the start. */
    void rePrepareToPlay();

    /** Moves the picture to another view, e.g. the floating window. */
    void changeSurface(SurfaceView surfaceView);
}

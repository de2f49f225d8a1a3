/*
 * Clips the cover of the base layout to an oval and turns it without end while audio plays:
 * setPlaying starts or resumes the rotation and pauses it on stop, and destory cancels it before
 * unregistering.
 */
package com.zenbefen.android.factory.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.LinearInterpolator;

/**
 * VideoDetailAudioLayout with a round cover that turns like a record while the audio plays.
 */
public class VideoDetailAudioLayout2 extends VideoDetailAudioLayout {

    private final ObjectAnimator rotation;

    public VideoDetailAudioLayout2(Context context) {
        super(context);
        coverView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval follows the view's current size, so the clip stays round at any
                // measured size.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        coverView.setClipToOutline(true);
        rotation = ObjectAnimator.ofFloat(coverView, "rotation", 0f, 360f);
        // One full turn every 20 seconds at constant speed, repeated without end.
        rotation.setDuration(20000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    protected void setPlaying(boolean playing) {
        super.setPlaying(playing);
        // rotation is assigned only after the super constructor has run, so a call before then
        // only updates the button.
        if (rotation == null) {
            return;
        }
        if (playing) {
            // A paused animator still counts as started, so it resumes from its angle instead of
            // jumping back to 0.
            if (rotation.isStarted()) {
                rotation.resume();
            } else {
                rotation.start();
            }
        } else {
            rotation.pause();
        }
    }

    @Override
    public void destory() {
        rotation.cancel();
        super.destory();
    }
}

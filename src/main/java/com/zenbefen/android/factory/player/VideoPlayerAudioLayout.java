/*
 * Builds its views in code: a black frame with a 100 dp CircleImageView in the centre, and an
 * ObjectAnimator that turns the logo a full circle every 12 seconds at a steady speed, without
 * end, from construction on. pause and resume stop and restart the turning, and detaching from the
 * window cancels the animator.
 */
package com.zenbefen.android.factory.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;

/**
 * What the player shows while it plays audio: a round logo on a dark background that turns like
 * a record while the audio plays.
 */
public class VideoPlayerAudioLayout extends FrameLayout {

    private final CircleImageView logo;
    private final ObjectAnimator turning;

    public VideoPlayerAudioLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                context.getResources().getDisplayMetrics());
        logo = new CircleImageView(context);
        addView(logo, new LayoutParams(size, size, Gravity.CENTER));
        // Animating the view's rotation property turns it about its default pivot, the centre.
        turning = ObjectAnimator.ofFloat(logo, "rotation", 0f, 360f);
        turning.setDuration(12000);
        turning.setRepeatCount(ValueAnimator.INFINITE);
        turning.setInterpolator(new LinearInterpolator());
        turning.start();
    }

    /** The round logo, to show the programme's picture in it. */
    public ImageView getCircleImageView() {
        return logo;
    }

    public void pause() {
        turning.pause();
    }

    public void resume() {
        // After a cancel, such as on detach, the animator is neither paused nor started, so it is
        // started again from 0 degrees.
        if (turning.isPaused()) {
            turning.resume();
        } else if (!turning.isStarted()) {
            turning.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animation once the view leaves the window.
        turning.cancel();
        super.onDetachedFromWindow();
    }
}

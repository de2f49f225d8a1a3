/*
 * Starts the spin of a loading ImageView, choosing the method by its drawable: a drawable that
 * implements Animatable is started in place, and any other drawable is rotated by a repeating view
 * animation. Neither is stopped here; callers stop the drawable or clear the view's animation
 * themselves.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The "loading" indicator shown while a page requests its data.
 */
public class ResourceLoadUtil {

    /**
     * Length of one full turn, in milliseconds.
     */
    private static final long TURN_DURATION = 1000L;

    /**
     * Animates the loading image: an animated drawable (frames, gif, apng) is started, a still
     * image turns round until the view's animation is cleared.
     */
    public static void startRequestLoadingAnimation(Context context, ImageView loadingView) {
        if (loadingView == null) {
            return;
        }
        Drawable drawable = loadingView.getDrawable();
        // Returning here keeps an animated drawable from also being rotated.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
            return;
        }
        // The pivot is at half the view's own width and height, so the image spins around its
        // centre.
        RotateAnimation turn = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(TURN_DURATION);
        turn.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed constant, so the repeated turns join without a
        // pause.
        turn.setInterpolator(new LinearInterpolator());
        loadingView.startAnimation(turn);
    }
}

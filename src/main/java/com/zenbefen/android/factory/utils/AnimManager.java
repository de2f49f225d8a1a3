/*
 * Hands out view animations from one shared instance; the instance holds no state, and each call
 * builds a new animation.
 */
package com.zenbefen.android.factory.utils;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Ready-made view animations.
 */
public class AnimManager {

    /**
     * Created once when the class loads, so get needs no locking.
     */
    private static final AnimManager INSTANCE = new AnimManager();

    public static AnimManager get() {
        return INSTANCE;
    }

    private AnimManager() {
    }

    /**
     * A move from (fromX, fromY) to (toX, toY), in multiples of the view's own width and height,
     * slowing down at the end; e.g. (0, 8, 0, 0) rises into place from eight heights below.
     */
    public Animation getRelativeSelfTranslateAnimation(float fromX, float fromY, float toX, float toY, long duration) {
        // RELATIVE_TO_SELF measures each value in the animated view's own size; e.g. fromX 1
        // starts one full width to the right.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        // Starts fast and slows down near the end.
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}

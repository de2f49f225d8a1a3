package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The likes of a live room: each addHeart sends a heart of a random color up from the bottom of
 * the layout along a wavy path, fading out at the top.
 */
public class SpotFavorLayout extends FrameLayout {

    private static final int[] COLORS = {
            Color.parseColor("#ff5c7c"), Color.parseColor("#ffb400"), Color.parseColor("#4fc3f7"),
            Color.parseColor("#81c784"), Color.parseColor("#ba68c8")
    };
    private static final long DURATION = 2500;

    private final Random random = new Random();

    public SpotFavorLayout(Context context) {
        super(context);
    }

    public SpotFavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpotFavorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addHeart() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        float rise = -Math.max(getHeight(), 1) * 0.9f;
        float sway = getWidth() / 3f;
        ObjectAnimator up = ObjectAnimator.ofFloat(heart, "translationY", 0, rise);
        ObjectAnimator side = ObjectAnimator.ofFloat(heart, "translationX", 0,
                (random.nextFloat() - 0.5f) * sway, (random.nextFloat() - 0.5f) * sway);
        ObjectAnimator fade = ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f);
        ObjectAnimator grow = ObjectAnimator.ofFloat(heart, "scaleX", 0.4f, 1f);
        ObjectAnimator growY = ObjectAnimator.ofFloat(heart, "scaleY", 0.4f, 1f);
        grow.setDuration(300);
        growY.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(up, side, fade, grow, growY);
        set.setDuration(DURATION);
        up.setDuration(DURATION);
        side.setDuration(DURATION);
        fade.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}

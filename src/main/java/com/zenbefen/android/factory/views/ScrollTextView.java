package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line ticker (the scrolling ad over a video): the text runs in from the right edge and out
 * at the left a given number of times, then the listener hears OnEnd.
 */
public class ScrollTextView extends AppCompatTextView {

    /** Speed of the text in pixels per second. */
    private static final float SPEED = 120f;

    private ValueAnimator animator;
    private OnScrollEndListener onScrollEndListener;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    /**
     * Starts scrolling the current text times times.
     */
    public void init(Context context, final int times) {
        stop();
        post(new Runnable() {
            @Override
            public void run() {
                start(Math.max(1, times));
            }
        });
    }

    private void start(int times) {
        float textWidth = getPaint().measureText(getText().toString());
        int width = getWidth();
        float distance = width + textWidth;
        animator = ValueAnimator.ofFloat(-width, textWidth);
        animator.setDuration((long) (distance / SPEED * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(times - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(((Float) animation.getAnimatedValue()).intValue(), 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onScrollEndListener != null) {
                    onScrollEndListener.OnEnd();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        scrollTo(0, 0);
    }

    public void setOnScrollEndListener(OnScrollEndListener listener) {
        this.onScrollEndListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnScrollEndListener {
        /** The last pass has ended. */
        void OnEnd();
    }
}

/*
 * Animates the button's width and draws a rotating arc on it. startAnimation saves the width and
 * text, shrinks the width to the height through morph and starts spinAnimator, whose updates
 * redraw the arc in onDraw. revertAnimation stops the spin and morphs back, restoring the text and
 * clicks at the end. morph is the only path that changes the width, and it cancels any earlier
 * morph first; dispose, also run on detach, stops both animators.
 */
package com.zenbefen.android.factory.circular;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that, while its request runs, shrinks into a circle with a spinning arc
 * (startAnimation) and grows back into the button with its text when told
 * (revertAnimation).
 */
public class CircularProgressButton extends AppCompatButton {

    private static final long MORPH_DURATION = 250;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    /**
     * Set by startAnimation and cleared only when a revert's morph ends; it blocks a second start.
     */
    private boolean animating;
    /**
     * The width before shrinking, which the revert grows back to.
     */
    private int initialWidth;
    private CharSequence savedText;
    private float spinAngle;
    private ValueAnimator morphAnimator;
    private ValueAnimator spinAnimator;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        // Three density-independent pixels, for example 6 px at density 2.
        arcPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /** Whether the button is (or is turning into) the spinning circle. */
    public boolean isAnimating() {
        return animating;
    }

    /** Turns the button into the spinning circle; it can't be clicked meanwhile. */
    public void startAnimation() {
        // A width of 0 means the view isn't laid out yet, so there is nothing to shrink and the
        // call is ignored.
        if (animating || getWidth() == 0) {
            return;
        }
        animating = true;
        initialWidth = getWidth();
        savedText = getText();
        setText("");
        setClickable(false);
        // The width goes to the height, so a 300 by 100 button ends 100 by 100.
        morph(initialWidth, getHeight(), null);
        // One turn every 900 ms, linear and endless until cancelled, so the arc turns at a steady
        // speed.
        spinAnimator = ValueAnimator.ofFloat(0, 360);
        spinAnimator.setDuration(900);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.start();
    }

    /**
     * Turns the circle back into the button with its text, then tells the listener. When the
     * button is not a circle, the listener is told at once.
     */
    public void revertAnimation(final OnAnimationEndListener listener) {
        if (!animating) {
            if (listener != null) {
                listener.onAnimationEnd();
            }
            return;
        }
        // The spin stops first; with spinAnimator null, onDraw no longer draws the arc while the
        // button regrows.
        stopSpinning();
        // Starts from the current width, so a revert during the shrink grows from wherever the
        // shrink had got to.
        morph(getWidth(), initialWidth, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                setText(savedText);
                setClickable(true);
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp != null) {
                    lp.width = initialWidth;
                    setLayoutParams(lp);
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
    }

    /** Stops all animation, e.g. when the page closes. */
    public void dispose() {
        stopSpinning();
        if (morphAnimator != null) {
            // Listeners are removed before cancel, since cancel would otherwise run the revert's
            // end listener; animating, the text and clickability stay as they were.
            morphAnimator.removeAllListeners();
            morphAnimator.cancel();
            morphAnimator = null;
        }
    }

    private void stopSpinning() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    private void morph(int fromWidth, int toWidth, AnimatorListenerAdapter endListener) {
        // An earlier morph is cancelled without its end listener, so a revert called during a
        // revert never tells the first listener.
        if (morphAnimator != null) {
            morphAnimator.removeAllListeners();
            morphAnimator.cancel();
        }
        morphAnimator = ValueAnimator.ofInt(fromWidth, toWidth);
        morphAnimator.setDuration(MORPH_DURATION);
        morphAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                // Without layout params the width can't change, and the morph only runs its timer.
                if (lp != null) {
                    lp.width = (int) animation.getAnimatedValue();
                    setLayoutParams(lp);
                }
            }
        });
        if (endListener != null) {
            morphAnimator.addListener(endListener);
        }
        morphAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating || spinAnimator == null) {
            return;
        }
        // The arc's diameter is half the shorter side, so a 100 by 100 view gets a 50 px arc from
        // 25 to 75 on each axis.
        float size = Math.min(getWidth(), getHeight()) * 0.5f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcBounds.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        // Sweeps 270 degrees from spinAngle, so the 90-degree gap turns with it.
        canvas.drawArc(arcBounds, spinAngle, 270, false, arcPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animators, which would otherwise keep setting params on a detached view.
        dispose();
        super.onDetachedFromWindow();
    }
}

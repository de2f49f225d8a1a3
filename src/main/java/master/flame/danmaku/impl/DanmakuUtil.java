/*
 * Each addDanmaku posts a runnable to the main looper that re-posts itself until the clock held in
 * clockBase and clockStart reaches the comment's time. fly then adds a TextView in the next row
 * and animates it, and the animator's end removes both the view and its entry in flying. pause,
 * resume, show and destroy drive the clock and those animators together.
 */
package master.flame.danmaku.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The danmaku layer of the Pro players (VideoPlayer looks this class up to know the layer is
 * there): a view over the video where each comment shows once the layer's clock reaches its time
 * (a live one at once) and, for type 1, flies from right to left; other types stay at the top. A
 * comment shows for SHOW_MS. The clock runs while the layer is shown and not paused.
 */
public class DanmakuUtil extends FrameLayout implements com.zenbefen.android.factory.danma.DanmakuUtil {

    private static final long SHOW_MS = 6000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Animator> flying = new ArrayList<>();
    private long clockBase;
    /**
     * -1 means stopped; otherwise it is the uptime at which the clock last started.
     */
    private long clockStart = -1;
    private int line;

    public DanmakuUtil(Context context) {
        super(context);
        // Hidden and stopped at first, so queued non-live comments wait until show.
        setVisibility(GONE);
    }

    @Override
    public void addDanmaku(final String content, final int type, final int padding, final boolean isSelf, final boolean isLive,
                           final long time, final float textSize, final int color) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                long wait = time - getCurrentPosition();
                if (!isLive && (clockStart < 0 || wait > 0)) {
                    // A stopped clock is polled every 200 ms; a running one sleeps for the
                    // remaining time (time 10000 at position 7500 waits 2500 ms) and then checks
                    // again, in case a pause came in between.
                    handler.postDelayed(this, clockStart < 0 ? 200 : wait);
                } else {
                    fly(content, type, padding, isSelf, textSize, color);
                }
            }
        });
    }

    private void fly(String content, int type, int padding, boolean isSelf, float textSize, int color) {
        final TextView text = new TextView(getContext());
        text.setText(content);
        text.setTextColor(color);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        text.setSingleLine();
        text.setPadding(padding, padding, padding, padding);
        if (isSelf) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(2, color);
            text.setBackground(frame);
        }
        int lineHeight = text.getLineHeight() + 2 * padding;
        // The number of rows that fit is at least 1, even before layout: a height of 600 with a
        // line height of 60 gives 10 rows, so the 11th comment reuses the top row.
        int lines = Math.max(1, getHeight() / Math.max(1, lineHeight));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                type == 1 ? Gravity.TOP | Gravity.LEFT : Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = (line++ % lines) * lineHeight;
        addView(text, params);
        final ObjectAnimator animator = type == 1
                ? ObjectAnimator.ofFloat(text, "translationX", getWidth(), -text.getPaint().measureText(content) - 2 * padding)
                : ObjectAnimator.ofFloat(text, "alpha", 1f, 1f);
        animator.setDuration(SHOW_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flying.remove(animator);
                removeView(text);
            }
        });
        flying.add(animator);
        animator.start();
    }

    @Override
    public long getCurrentPosition() {
        // Elapsed uptime is added only while the clock runs: base 5000, started at uptime 100000
        // and read at 102000, gives 7000.
        return clockStart < 0 ? clockBase : clockBase + SystemClock.uptimeMillis() - clockStart;
    }

    @Override
    public void clear() {
        handler.removeCallbacksAndMessages(null);
        // Iterates over a copy because cancel also fires onAnimationEnd, whose listener removes
        // entries from flying during the loop.
        for (Animator animator : new ArrayList<>(flying)) {
            animator.cancel();
        }
        removeAllViews();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        resume();
    }

    /** Stops the clock and the comments where they are. */
    public void pause() {
        if (clockStart >= 0) {
            // Folds the elapsed time into clockBase before stopping, so resume continues from the
            // same position.
            clockBase = getCurrentPosition();
            clockStart = -1;
        }
        for (Animator animator : flying) {
            animator.pause();
        }
    }

    public void resume() {
        if (clockStart < 0) {
            clockStart = SystemClock.uptimeMillis();
        }
        for (Animator animator : flying) {
            animator.resume();
        }
    }

    @Override
    public void destroy() {
        clear();
        pause();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}

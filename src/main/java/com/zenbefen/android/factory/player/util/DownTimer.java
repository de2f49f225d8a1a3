package com.zenbefen.android.factory.player.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed (the countdown of a video ad stops while the ad
 * video is paused). It ticks on the main thread about once a second with the time left.
 */
public abstract class DownTimer {

    private static final long INTERVAL = 1000;

    private final long totalTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remainTime;
    private long endAt;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = endAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remainTime = 0;
                onFinish();
                return;
            }
            remainTime = left;
            onInterval(left);
            handler.postDelayed(this, Math.min(INTERVAL, left));
        }
    };

    /** @param totalTime the length of the countdown in milliseconds */
    public DownTimer(long totalTime) {
        this.totalTime = totalTime;
        this.remainTime = totalTime;
    }

    /** Starts (or restarts) the countdown from the full time. */
    public void start() {
        handler.removeCallbacks(tick);
        remainTime = totalTime;
        paused = false;
        running = true;
        endAt = SystemClock.elapsedRealtime() + totalTime;
        handler.post(tick);
    }

    /** Stops the clock, keeping the time left for resume(). */
    public void pause() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        remainTime = Math.max(0, endAt - SystemClock.elapsedRealtime());
        running = false;
        paused = true;
    }

    /** Goes on from where pause() stopped. */
    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        running = true;
        endAt = SystemClock.elapsedRealtime() + remainTime;
        handler.post(tick);
    }

    /** Stops the countdown for good; onFinish is not called. */
    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }

    /** Called on each tick with the milliseconds left. */
    public void onInterval(long remainTime) {
    }

    /** Called once when the time is up. */
    public abstract void onFinish();
}

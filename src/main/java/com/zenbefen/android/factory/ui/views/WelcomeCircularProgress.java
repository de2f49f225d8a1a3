/*
 * Draws a filled disc and a rounded stroke arc starting at twelve o'clock whose sweep is progress
 * over maxProgress of a full turn. Progress and maximum may be set from any thread and repaint
 * through postInvalidate; the colour setters call invalidate and so belong on the UI thread.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round countdown behind the "skip" button of the welcome ad: a filled disc with a ring that
 * grows clockwise from the top as the ad time runs.
 */
public class WelcomeCircularProgress extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    // Written by the skip timer's thread and read by the UI thread.
    private volatile int progress;
    private volatile int maxProgress = 100;

    public WelcomeCircularProgress(Context context) {
        this(context, null);
    }

    public WelcomeCircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeCircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0x90000000);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        // Two dp converted to pixels, e.g. 4 px at density 2.
        progressPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..maxProgress, so a timer that overshoots the end draws a full ring and
        // never more.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // A maximum of 0 or less becomes 1, which keeps the division in onDraw away from zero.
        this.maxProgress = maxProgress > 0 ? maxProgress : 1;
        postInvalidate();
    }

    public void setProgressColor(int color) {
        // The config gives 0 when no colour is set; keep the white ring then.
        if (color != 0) {
            progressPaint.setColor(color);
            invalidate();
        }
    }

    public void setBacgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Nothing is drawn before the view has been given a size.
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, backgroundPaint);

        float half = progressPaint.getStrokeWidth() / 2f;
        // The arc's path is inset by half the stroke so the stroke stays inside the disc: a 100 px
        // view with a 4 px stroke gets radius 48.
        float r = size / 2f - half;
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        // E.g. progress 25 of 100 gives 90 degrees; the start angle of -90 puts the arc's start at
        // the top, and a positive sweep runs clockwise.
        float sweep = 360f * progress / maxProgress;
        canvas.drawArc(arcBounds, -90f, sweep, false, progressPaint);
    }
}

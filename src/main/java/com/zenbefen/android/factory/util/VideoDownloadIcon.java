/*
 * Draws a download button entirely in onDraw: a translucent disc, a white progress arc starting at
 * the top, and a white arrow or tick. setProgress and downloadSuccess change mProgress and mDone
 * and call invalidate, so, like any view change, they belong on the main thread. mVideoUrl is only
 * stored and returned, letting the caller tell which video the icon belongs to.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download button on a video of an article: a down arrow in a circle, the circle filling up
 * with the progress (0..100), and a tick once the video is saved.
 */
public class VideoDownloadIcon extends View {

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Path mPath = new Path();

    private String mVideoUrl;
    private int mProgress;
    private boolean mDone;

    public VideoDownloadIcon(Context context) {
        this(context, null);
    }

    public VideoDownloadIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mBackPaint.setColor(0x80000000);
        mRingPaint.setColor(Color.WHITE);
        mRingPaint.setStyle(Paint.Style.STROKE);
        // The ring and icon strokes are 2dp in pixels, for example 6px at density 3.
        mRingPaint.setStrokeWidth(2 * density);
        mIconPaint.setColor(Color.WHITE);
        mIconPaint.setStyle(Paint.Style.STROKE);
        mIconPaint.setStrokeWidth(2 * density);
        mIconPaint.setStrokeCap(Paint.Cap.ROUND);
        mIconPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setProgress(int progress) {
        // The value is clamped to 0..100, so 130 becomes 100 and -5 becomes 0. Any progress update
        // clears mDone, so the tick turns back into an arrow.
        mProgress = Math.max(0, Math.min(100, progress));
        mDone = false;
        invalidate();
    }

    public void downloadSuccess() {
        // Fills the whole ring and shows the tick in one call, without going through setProgress.
        mProgress = 100;
        mDone = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        float cx = w / 2f, cy = h / 2f;
        float stroke = mRingPaint.getStrokeWidth();
        // The radius is half the shorter side minus the ring stroke, which keeps the stroke inside
        // the view: a 48x48 view with a 6px stroke gives r = 18.
        float r = Math.min(w, h) / 2f - stroke;
        canvas.drawCircle(cx, cy, r, mBackPaint);
        if (mProgress > 0) {
            mOval.set(cx - r, cy - r, cx + r, cy + r);
            // The sweep runs clockwise from -90 degrees, the top; progress 25 gives 90 degrees, a
            // quarter ring ending at the right. At 0 no arc is drawn.
            canvas.drawArc(mOval, -90, 360f * mProgress / 100f, false, mRingPaint);
        }
        // The Path is reused across frames to avoid allocating in onDraw, and reset clears the
        // previous shape.
        mPath.reset();
        // The icon scales with the circle: s is 45% of r, so r = 18 gives s = 8.1.
        float s = r * 0.45f;
        if (mDone) {
            mPath.moveTo(cx - s, cy);
            mPath.lineTo(cx - s / 3f, cy + s * 2f / 3f);
            mPath.lineTo(cx + s, cy - s / 2f);
        } else {
            // The arrow is a vertical shaft from cy - s to cy + s, plus a second subpath for the
            // head, whose two arms meet at the shaft's bottom end.
            mPath.moveTo(cx, cy - s);
            mPath.lineTo(cx, cy + s);
            mPath.moveTo(cx - s * 0.6f, cy + s * 0.4f);
            mPath.lineTo(cx, cy + s);
            mPath.lineTo(cx + s * 0.6f, cy + s * 0.4f);
        }
        canvas.drawPath(mPath, mIconPaint);
    }
}

/*
 * Overrides draw so that everything the view paints, background and picture alike, is clipped to a
 * rounded rectangle over the full view bounds, padding included, with a radius fixed at
 * construction.
 */
package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view, and its background, cut to a rectangle with 8 dp round corners (ad pictures,
 * vote covers).
 */
public class RoundAngleImageView extends AppCompatImageView {

    private static final int RADIUS_DP = 8;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final float radius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Eight dp in pixels, e.g. 24 px at density 3; there is no setter, so it cannot change
        // later.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping in draw() rounds the background colour too, not only the picture.
        int save = canvas.save();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        // restoreToCount drops the clip, so whatever is drawn after this view is not cut.
        canvas.restoreToCount(save);
    }
}

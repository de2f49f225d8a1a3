/*
 * Clips only onDraw, the picture, to a rounded rectangle over the whole view, so the background
 * stays square. The radius is kept in pixels and converted from dp on each set.
 */
package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners; the radius is set in dp (5 dp by default).
 */
public class RoundImageView extends AppCompatImageView {

    private static final int DEFAULT_RADIUS_DP = 5;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = DEFAULT_RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    /** The corner radius in dp. */
    public void setBorderRadius(int radiusDp) {
        // E.g. 10 dp at density 2 is 20 px; setting the same value again skips the redraw.
        float value = radiusDp * getResources().getDisplayMetrics().density;
        if (value != radius) {
            radius = value;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of 0 or less draws the picture unclipped, e.g. after setBorderRadius(0).
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        // The rectangle covers the whole view, not the padded area, so with padding the rounding
        // follows the view's edge rather than the picture's.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

/*
 * onDraw clips the image to a circle inside the padding, then strokes up to two concentric rings
 * in the space between the image and the edge. The four border setters only store a value and
 * invalidate; a width of 0, the default, leaves that ring out.
 */
package com.zenbefen.android.factory.ui.views.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view cut to a circle (avatars, logos). It can draw up to two rings around the image:
 * the first right around it, the second outside the first.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    private int borderWidth;
    private int borderColor;
    private int borderWidth2;
    private int borderColor2;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        // CENTER_CROP makes the picture fill the whole square around the circle, so the clip never
        // shows empty edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth2(int borderWidth2) {
        this.borderWidth2 = borderWidth2;
        invalidate();
    }

    public void setBorderColor2(int borderColor2) {
        this.borderColor2 = borderColor2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The smaller side sets the radius, so a wide view still draws a circle, centred in the
        // padded area.
        float radius = Math.min(width, height) / 2f;
        // E.g. a 100 px view with widths 4 and 2: radius 50, image radius 44, outer ring 48 to 50,
        // inner ring 44 to 48.
        float imageRadius = radius - borderWidth - borderWidth2;

        // When the rings take up the whole radius the image is not drawn, though the rings still
        // are.
        if (imageRadius > 0) {
            int save = canvas.save();
            clipPath.reset();
            clipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        }
        if (borderWidth2 > 0) {
            // A stroke is centred on its circle, hence the half-width offsets: 50 minus 1 places a
            // 2 px ring from 48 to 50.
            drawRing(canvas, cx, cy, radius - borderWidth2 / 2f, borderWidth2, borderColor2);
        }
        if (borderWidth > 0) {
            drawRing(canvas, cx, cy, radius - borderWidth2 - borderWidth / 2f, borderWidth, borderColor);
        }
    }

    private void drawRing(Canvas canvas, float cx, float cy, float r, int strokeWidth, int color) {
        // One paint serves both rings, so width and colour are set before each circle.
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(color);
        canvas.drawCircle(cx, cy, r, borderPaint);
    }
}

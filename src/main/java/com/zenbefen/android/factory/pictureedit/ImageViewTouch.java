/*
 * Shows a picture scaled to fit and lets touch gestures zoom and move it. Three matrices work
 * together: baseMatrix fits the picture to the view, userMatrix holds the gestures in view
 * coordinates, and displayMatrix, base followed by user, is the one drawn. Every change goes
 * through apply, which first shifts userMatrix so the picture is centred or has no empty edge,
 * then rebuilds displayMatrix. A new bitmap clears the gestures, while a size change refits the
 * base and keeps them.
 */
package com.zenbefen.android.factory.pictureedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture that fits the view and can be zoomed (pinch, 1x to 4x; double tap back to fit) and,
 * zoomed in, moved. getImageViewMatrix gives where the picture is drawn (picture to view).
 */
@SuppressLint("AppCompatCustomView")
public class ImageViewTouch extends ImageView {

    /**
     * Zoom is measured against the fitted size, so 4 means four times the fitted picture.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * userMatrix only ever gets uniform scales and translations, so its x scale, read by
     * currentZoom, is the current zoom.
     */
    private final Matrix userMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw through setImageMatrix instead of its own scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = currentZoom();
                float factor = detector.getScaleFactor();
                // Example: at zoom 3 a pinch factor of 2 asks for 6, which is clamped to 4, so the
                // applied factor becomes 4/3. At zoom 1 a factor of 0.5 is clamped to 1, and the
                // applied factor becomes 1.
                float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
                factor = target / zoom;
                // Scaling about the focus point keeps the spot between the fingers still.
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At zoom 1 the picture already fits, so dragging does nothing. The distances are
                // the previous position minus the current one, hence the negation, which makes the
                // picture follow the finger.
                if (currentZoom() > 1f) {
                    userMatrix.postTranslate(-distanceX, -distanceY);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                userMatrix.reset();
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new picture starts unzoomed, and fit then computes its base and shows it.
        userMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** The base matrix shows the whole picture centred in the view. */
    private void fit() {
        Drawable d = getDrawable();
        // Before layout the view has no size; onSizeChanged calls fit again once it has one.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    private float currentZoom() {
        float[] v = new float[9];
        userMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Keeps a zoomed picture over the view (no empty edge where it could fill) and shows it. */
    private void apply() {
        Drawable d = getDrawable();
        if (d != null) {
            displayMatrix.set(baseMatrix);
            displayMatrix.postConcat(userMatrix);
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            displayMatrix.mapRect(r);
            float dx = 0;
            float dy = 0;
            // Example: in a view 1000 wide, a picture drawn 800 wide with its left at 50 gives dx
            // = 100 - 50 = 50, which centres it. Drawn 2000 wide with its left at 100, it gives dx
            // = -100, which closes the gap on the left.
            if (r.width() <= getWidth()) {
                dx = (getWidth() - r.width()) / 2f - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < getWidth()) {
                dx = getWidth() - r.right;
            }
            if (r.height() <= getHeight()) {
                dy = (getHeight() - r.height()) / 2f - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < getHeight()) {
                dy = getHeight() - r.bottom;
            }
            // The correction goes into userMatrix, so it carries over to the next gesture.
            userMatrix.postTranslate(dx, dy);
        }
        // displayMatrix is rebuilt here because the correction may have changed userMatrix.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(userMatrix);
        setImageMatrix(displayMatrix);
    }

    /** Where the picture is drawn: picture coordinates to view coordinates. */
    public Matrix getImageViewMatrix() {
        // A copy is returned, so changing it does not change what is shown.
        return new Matrix(displayMatrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}

/*
 * Keeps two matrices for the ImageView: baseMatrix fits the drawable into the padded view, and
 * suppMatrix holds the user's zoom and pan. applyMatrix clamps suppMatrix with checkBounds and
 * sets base followed by supp as the image matrix. Touches go from onTouch into a
 * ScaleGestureDetector for pinches and a GestureDetector for drags and taps; both edit suppMatrix
 * and then call applyMatrix. update must run after the drawable or the size changes, since it
 * resets both matrices.
 */
package com.zenbefen.android.widget.fimg.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.zenbefen.android.widget.fimg.interfaces.OnImageViewHideListener;
import com.zenbefen.android.widget.fimg.interfaces.OnImageViewShowListener;

/**
 * Zoom and pan for an ImageView: the picture is fitted into the view, pinched or double-tapped
 * to zoom (1x, mid, max), and dragged while zoomed. A single tap goes to the tap listener and
 * toggles the screen's bars through the show / hide listeners (the first tap hides them).
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /** Told of a single tap on the view, with the tap's position in the view. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Zoom levels are relative to the fitted picture, so 1.0 is the fit itself, and the picture
     * cannot be zoomed out below it.
     */
    private static final float DEFAULT_MID_SCALE = 1.75f;
    private static final float DEFAULT_MAX_SCALE = 3.0f;
    private static final float MIN_SCALE = 1.0f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    private OnViewTapListener viewTapListener;
    private OnImageViewShowListener showListener;
    private OnImageViewHideListener hideListener;
    /**
     * Flipped by every confirmed single tap, whether or not the show and hide listeners are set.
     */
    private boolean barsHidden;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // Clamps the pinch to the allowed range: at scale 2.5 a factor of 1.4
                        // would give 3.5, so with max 3 the factor becomes 3 / 2.5 = 1.2.
                        float target = getScale() * factor;
                        if (target > maxScale) {
                            factor = maxScale / getScale();
                        } else if (target < MIN_SCALE) {
                            factor = MIN_SCALE / getScale();
                        }
                        // Scaling around the fingers' focus keeps the point under them fixed;
                        // checkBounds in applyMatrix then pulls the picture back into place.
                        suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes onTouch report the down event as handled, so the view
                // keeps receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning during a pinch or at fitted size; returning false leaves the move
                // unhandled.
                if (scaleDetector.isInProgress() || getScale() <= MIN_SCALE) {
                    return false;
                }
                // The detector's distance is the previous position minus the current one, so
                // negating it moves the picture with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout, so a double tap never toggles the
                // bars.
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Cycles from 1 to mid to max and back: with the defaults, 1.0 goes to 1.75, 1.75
                // to 3.0 and 3.0 to 1.0.
                float target = scale < midScale ? midScale : scale < maxScale ? maxScale : MIN_SCALE;
                setScale(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setMidScale(float midScale) {
        this.midScale = midScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setOnImageViewShowListener(OnImageViewShowListener listener) {
        this.showListener = listener;
    }

    public void setOnImageViewHideListener(OnImageViewHideListener listener) {
        this.hideListener = listener;
    }

    /** The zoom relative to the fitted picture (1 = fitted). */
    public float getScale() {
        // suppMatrix only ever receives scales and translations, so this is its x scale; the skew
        // term would matter only under rotation.
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Fits the (new) picture into the view again and drops the zoom. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // Both matrices are reset even when nothing can be fitted, leaving base as identity until
        // the view and the drawable both have positive sizes.
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly by the smaller of the two ratios and centres the result: a
            // 2000x1000 picture in a 1000x1000 area becomes 1000x500, starting 250 from the top.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        if (parent != null) {
            // keep a pager from taking the drag while the picture is zoomed and can still move
            boolean zoomed = getScale() > MIN_SCALE + 0.01f;
            // && binds tighter than ||, so a multi-finger touch always blocks interception, while
            // a one-finger drag blocks it only when the picture is zoomed and away from both side
            // edges.
            parent.requestDisallowInterceptTouchEvent(zoomed && !atHorizontalEdge()
                    || event.getPointerCount() > 1);
        }
        // Both detectors must see every event, hence |= rather than a short-circuiting ||.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled;
    }

    private void onTap(float x, float y) {
        if (viewTapListener != null) {
            viewTapListener.onViewTap(imageView, x, y);
        }
        if (barsHidden) {
            barsHidden = false;
            if (showListener != null) {
                showListener.show();
            }
        } else {
            barsHidden = true;
            if (hideListener != null) {
                hideListener.hide();
            }
        }
    }

    private void setScale(float scale, float focusX, float focusY) {
        // The factor is relative to the current zoom: going from 3.0 to 1.0 scales by 1/3 around
        // the tap point.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void applyMatrix() {
        // Clamping comes first, so the matrix handed to the view is already within bounds.
        checkBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /** Keeps the picture on screen: centred while smaller than the view, else edge to edge. */
    private void checkBounds() {
        RectF rect = displayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // For example, an 800-wide picture in a 1000-wide view with left at 50 gets dx = (1000 -
        // 800) / 2 - 50 = 50 and ends at left 100; a 1500-wide one with left at 20 gets dx = -20.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    private boolean atHorizontalEdge() {
        RectF rect = displayRect();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        // Being within 1 pixel of either side counts as being at an edge, and so does having no
        // picture, which lets the parent take the drag.
        return rect == null || rect.left >= -1 || rect.right <= viewWidth + 1;
    }

    private RectF displayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        // Works on a copy, so the shared matrices stay unchanged while the drawable's bounds are
        // mapped to view coordinates.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }
}

/*
 * Per frame it reports the progress to an optional listener, turns it into a Y-axis angle and a
 * depth, and builds the frame's matrix with a Camera about the pivot given at construction. The
 * Camera is created in initialize, which the animation framework calls before the first frame.
 */
package com.zenbefen.android.factory.ui.views.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flips a view half a turn around its vertical axis, like a card. In the first half the view
 * turns away until it stands edge-on; in the second half it turns back from the other side, so
 * content changed past the middle (see InterpolatedTimeListener) shows up the right way round.
 */
public class RotateAnimation extends Animation {

    /** Told the progress (0..1) of each frame, e.g. to swap the text once past 0.5. */
    public interface InterpolatedTimeListener {
        void interpolatedTime(float interpolatedTime);
    }

    private static final float DEPTH_Z = 310.0f;

    private final float centerX;
    private final float centerY;
    private final boolean clockwise;
    private Camera camera;
    private InterpolatedTimeListener listener;

    /**
     * @param centerX   pivot x in the view, in pixels
     * @param centerY   pivot y in the view, in pixels
     * @param clockwise the direction of the turn seen from above
     */
    public RotateAnimation(float centerX, float centerY, boolean clockwise) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.clockwise = clockwise;
    }

    public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (listener != null) {
            listener.interpolatedTime(interpolatedTime);
        }
        // 0..180 degrees over the run; past the middle the back side is shown as the front
        // turning in, i.e. -90..0.
        float degrees = 180f * interpolatedTime;
        // Traced: 0.25 gives 45, 0.5 gives 90 (edge-on), 0.75 gives 135 - 180 = -45, and 1.0 gives
        // 0, so the view ends flat rather than mirrored.
        if (interpolatedTime > 0.5f) {
            degrees -= 180f;
        }
        if (!clockwise) {
            degrees = -degrees;
        }
        // Push the view back a little while it stands edge-on, so the flip has depth.
        float depth = DEPTH_Z * (1f - Math.abs(Math.abs(degrees) - 90f) / 90f);

        // Saving and restoring the camera keeps translation and rotation from piling up across
        // frames; depth peaks when edge-on: 45 degrees gives 310 x 0.5 = 155, 90 gives 310 and 0
        // gives 0.
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.translate(0f, 0f, depth);
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the camera transform and back after it makes the
        // turn happen around (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}

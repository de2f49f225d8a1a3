/*
 * An image view the user can drag around its parent by changing its translation. Drags start only
 * past the system touch slop, so short touches still reach the normal click handling. Movement is
 * clamped to the parent's size less the margins set with setBoundMargin.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating button that can be dragged around its parent, kept inside the parent less the bound
 * margins. A touch that hardly moves is still a click.
 */
public class DragImageView extends AppCompatImageView {

    /**
     * The system's scaled distance a finger may move before the touch counts as a drag.
     */
    private final int touchSlop;
    private int boundLeft;
    private int boundTop;
    private int boundRight;
    private int boundBottom;
    private float downX;
    private float downY;
    /**
     * The translation at finger down, kept because every move is measured from the down point, not
     * from the previous event.
     */
    private float startTranslationX;
    private float startTranslationY;
    private boolean dragging;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Room along each edge of the parent the button may not be dragged into.
     */
    public void setBoundMargin(int left, int top, int right, int bottom) {
        this.boundLeft = left;
        this.boundTop = top;
        this.boundRight = right;
        this.boundBottom = bottom;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, which
                // would skew view-relative coordinates.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Past the slop the touch becomes a drag; the long press is cancelled and the
                // pressed state cleared so that no click feedback or long click follows.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    cancelLongPress();
                    setPressed(false);
                }
                if (dragging) {
                    moveTo(startTranslationX + dx, startTranslationY + dy);
                    // Drag moves are consumed and never reach the base class.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Ending a drag consumes the up event, so the base class does not turn it into
                    // a click.
                    return true;
                }
                break;
            default:
                break;
        }
        // Touches that never became a drag go to the base class, so clicks and long presses still
        // work.
        return super.onTouchEvent(event);
    }

    private void moveTo(float translationX, float translationY) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // The translation is limited so the button stays within the parent's bounds.
        float minX = boundLeft - getLeft();
        float maxX = parent.getWidth() - boundRight - getRight();
        float minY = boundTop - getTop();
        float maxY = parent.getHeight() - boundBottom - getBottom();
        // Example: left 20 and boundLeft 10 give minX −10; a parent width of 1000, boundRight 10
        // and right 120 give maxX 870.
        setTranslationX(Math.max(minX, Math.min(maxX, translationX)));
        setTranslationY(Math.max(minY, Math.min(maxY, translationY)));
    }
}

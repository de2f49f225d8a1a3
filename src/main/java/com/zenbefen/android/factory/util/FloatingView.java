/*
 * A FrameLayout that is draggable only after setCanDrag(true). Touches pass through to the
 * children until the finger moves past the touch slop; after that this view takes the gesture.
 * Moves are clamped inside the parent between the top and bottom distances, and on release an
 * animation snaps the view to the left or right edge. start records the touch and view origins
 * that both touch paths share.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating button container the user can drag around its parent. It stays below topDistance
 * and above bottomDistance (the bars of the screen) and moves to the nearer side when let go. A
 * tap still reaches the children.
 */
public class FloatingView extends FrameLayout {

    private int mTopDistance;
    private int mBottomDistance;
    private boolean mCanDrag;
    private final int mTouchSlop;
    /**
     * Raw screen coordinates are kept because the view moves under the finger, which would shift
     * view-local coordinates.
     */
    private float mDownRawX, mDownRawY;
    private float mStartX, mStartY;
    private boolean mDragging;

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTopDistance(int topDistance) {
        mTopDistance = topDistance;
    }

    public void setBottomDistance(int bottomDistance) {
        mBottomDistance = bottomDistance;
    }

    public void setCanDrag(boolean canDrag) {
        mCanDrag = canDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mCanDrag) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                // DOWN is not intercepted, so a child can still take it as the start of a tap;
                // start runs here because onTouchEvent never sees that DOWN when a child takes it.
                return false;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mCanDrag) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                mDragging = true;
                // The new position is the view's position at DOWN plus the finger's travel since
                // then.
                moveTo(mStartX + ev.getRawX() - mDownRawX, mStartY + ev.getRawY() - mDownRawY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping only after a move keeps a plain tap on the container from shifting it.
                if (mDragging) {
                    snapToSide();
                }
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void start(MotionEvent ev) {
        mDownRawX = ev.getRawX();
        mDownRawY = ev.getRawY();
        mStartX = getX();
        mStartY = getY();
        mDragging = false;
    }

    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float maxX = parent.getWidth() - getWidth();
        float minY = mTopDistance;
        float maxY = parent.getHeight() - getHeight() - mBottomDistance;
        setX(Math.max(0, Math.min(maxX, x)));
        // When the parent is too short for the view between both distances, maxY falls below minY
        // and the view is pinned at the top distance.
        setY(maxY < minY ? minY : Math.max(minY, Math.min(maxY, y)));
    }

    private void snapToSide() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float center = getX() + getWidth() / 2f;
        // E.g. with the parent 1080 wide and the view 120 wide at x 600, the centre 660 is past
        // 540, so the view goes to x 960.
        float targetX = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(targetX).setDuration(200).start();
    }
}

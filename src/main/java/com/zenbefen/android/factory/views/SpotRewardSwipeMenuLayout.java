package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A notice row of a live room that the user can swipe away sideways (to the left, or to the
 * right when left swipe is off). Swiped past a third of its width it slides out and the listener
 * hears onCloseEnd; otherwise it slides back.
 */
public class SpotRewardSwipeMenuLayout extends FrameLayout {

    private static final long ANIM_DURATION = 200;

    private final int touchSlop;
    private boolean leftSwipe = true;
    private float downX;
    private float downY;
    private boolean dragging;
    private OnCloseEndListener onCloseEndListener;

    public SpotRewardSwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SpotRewardSwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * true: swiped away to the left; false: to the right.
     */
    public void setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
    }

    public void setOnCloseEndListener(OnCloseEndListener listener) {
        this.onCloseEndListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getRawY() - downY)
                        && (leftSwipe ? dx < 0 : dx > 0)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                setTranslationX(leftSwipe ? Math.min(0, dx) : Math.max(0, dx));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (Math.abs(getTranslationX()) > getWidth() / 3f) {
                    float out = leftSwipe ? -getWidth() : getWidth();
                    animate().translationX(out).setDuration(ANIM_DURATION).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (onCloseEndListener != null) {
                                onCloseEndListener.onCloseEnd();
                            }
                        }
                    }).start();
                } else {
                    animate().translationX(0).setDuration(ANIM_DURATION).setListener(null).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnCloseEndListener {
        void onCloseEnd();
    }
}

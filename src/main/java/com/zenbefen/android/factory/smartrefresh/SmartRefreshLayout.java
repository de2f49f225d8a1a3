/*
 * Lays out a header strip above one content view and shifts both down by a pixel offset that touch
 * drags and animations drive. A drag starts only when the finger moves down past the touch slop
 * while the content can't scroll further up and nothing is refreshing. Each move, scaled by
 * dragRate, goes through setOffset, which requests a layout that puts the header just above the
 * content. On release, an offset at or past the header's height animates to exactly that height
 * and then enters the refreshing state; a smaller offset springs back to zero. finishRefresh
 * leaves that state and animates back to zero, and starting an animation replaces the previous
 * one.
 */
package com.zenbefen.android.factory.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;
import com.zenbefen.android.factory.smartrefresh.listener.SimpleMultiPurposeListener;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendBaseHeader;

/**
 * Pull-to-refresh around one content view (a ScrollView, a list ...): when the content is at its
 * top, pulling down moves it and shows the header above it; released past the header's height it
 * refreshes (the listener's onRefresh) until finishRefresh.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Length in milliseconds of every offset animation, both rebounds and the move to the refresh
     * position.
     */
    private static final long ANIMATION_DURATION = 250;

    private View content;
    private SmartRecyclerViewExtendBaseHeader header;
    private SimpleMultiPurposeListener listener;
    /**
     * With 0.5, a finger move of 40 px shifts the content 20 px.
     */
    private float dragRate = 0.5f;
    private Interpolator reboundInterpolator = new DecelerateInterpolator();
    private final int touchSlop;

    /**
     * Pixels the content is pushed down: 0 at rest, the header's height while refreshing; drags
     * clamp it at 0 or more.
     */
    private int offset;
    /**
     * Set only by startRefreshing and cleared by finishRefresh; while true, canPull refuses new
     * drags and setOffset stops reporting pull progress to the header.
     */
    private boolean refreshing;
    /**
     * True from the move that passes the slop until up or cancel; while true,
     * onInterceptTouchEvent takes the gesture away from the content.
     */
    private boolean dragging;
    /**
     * downY measures the slop from where the gesture began; lastY is the last position already
     * turned into offset, so each move adds only its own delta.
     */
    private float downY;
    private float lastY;
    /**
     * The running or last offset animation, kept so the next animateTo or detaching can cancel it.
     */
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** How far the content moves for a finger move of 1 (0.5: half). */
    public SmartRefreshLayout setDragRate(float rate) {
        this.dragRate = rate;
        return this;
    }

    /** How the content springs back when released. */
    public SmartRefreshLayout setReboundInterpolator(Interpolator interpolator) {
        this.reboundInterpolator = interpolator;
        return this;
    }

    /**
     * Any previous content is removed first, so the layout holds at most one content child besides
     * the header.
     */
    public SmartRefreshLayout setRefreshContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(SmartRecyclerViewExtendBaseHeader refreshHeader) {
        if (header != null) {
            removeView(header);
        }
        header = refreshHeader;
        if (refreshHeader != null) {
            // Index 0 keeps the header first among the children, so it draws before the content;
            // its height is read from getHeaderHeight once, here.
            addView(refreshHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshHeader.getHeaderHeight()));
            // A header added mid-pull or mid-refresh shows at once; at rest it stays hidden.
            refreshHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // Refuses when already refreshing or without a header, and then starts no animation.
        if (refreshing || header == null) {
            return false;
        }
        // The refresh starts only when the animation runs to its end, because animateTo strips
        // listeners before cancelling, so a finishRefresh or drag in between drops it.
        animateTo(header.getHeaderHeight(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startRefreshing();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header hears onRefreshFinish only if a refresh was running, but the offset returns
        // to 0 either way, e.g. when called during a rebound.
        if (refreshing) {
            refreshing = false;
            if (header != null) {
                header.onRefreshFinish();
            }
        }
        if (offset != 0) {
            animateTo(0, null);
        }
        return this;
    }

    private void startRefreshing() {
        // Keeps onRefresh from firing twice when an auto refresh and a released pull both reach
        // their end.
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (header != null) {
            header.onRefreshing();
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private boolean canPull() {
        // canScrollVertically(-1) false means the content already shows its top, so a downward
        // pull can't belong to its own scrolling.
        return header != null && content != null && !refreshing && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reset on every down, so a drag never carries over from an earlier gesture.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward moves count: with a slop of 8, a move from y 100 to 109 starts the
                // drag. lastY is reset here so the slop distance doesn't jump the content.
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content, which then receives a
        // cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the down only when a pull is possible, so later moves reach this layout
                // when no child took the gesture.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                // content that takes no touches leaves the moves to this layout alone: they start the pull here
                if (!dragging && !onInterceptTouchEvent(event)) {
                    return false;
                }
                // Finger from 300 to 340 with rate 0.5 gives dy 20, so offset 50 becomes 70;
                // upward moves shrink it, and the clamp stops it at 0.
                float dy = (event.getY() - lastY) * dragRate;
                lastY = event.getY();
                setOffset(Math.max(0, offset + (int) dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that became a drag decides between refresh and rebound.
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                // Other actions, such as a second pointer, are consumed only during a drag.
                return dragging;
        }
    }

    private void release() {
        // With a header height of 120, a release at 130 animates to 120 and then refreshes; a
        // release at 100 goes back to 0.
        if (header != null && offset >= header.getHeaderHeight()) {
            animateTo(header.getHeaderHeight(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startRefreshing();
                }
            });
        } else {
            animateTo(0, null);
        }
    }

    private void setOffset(int value) {
        offset = value;
        if (header != null) {
            // The header is hidden exactly when the offset is 0.
            header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (header != null && !refreshing) {
            // Pull progress is offset over header height: 60 of 120 gives 0.5, and it passes 1
            // beyond the height; it is skipped while refreshing so the header keeps its refreshing
            // state.
            header.onPull(value / (float) header.getHeaderHeight());
        }
        // The new offset takes effect only in onLayout.
        requestLayout();
    }

    private void animateTo(int target, AnimatorListenerAdapter endListener) {
        if (animator != null) {
            // cancel() also calls onAnimationEnd: its listener must not take it for an arrival
            animator.removeAllListeners();
            animator.cancel();
        }
        // Starts from the current offset, so an interrupted animation or a drag continues without
        // a jump.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(reboundInterpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame goes through setOffset, so header visibility and pull progress
                // follow the animation.
                setOffset((int) animation.getAnimatedValue());
            }
        });
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            // The content is measured to the layout's full size; the header takes no space from
            // it.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(header.getHeaderHeight(), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (header != null) {
            int headerHeight = header.getHeaderHeight();
            // The header's bottom meets the content's top; at offset 0 it lies from -headerHeight
            // to 0, above the layout's bounds.
            header.layout(0, offset - headerHeight, width, offset);
        }
        if (content != null) {
            // The content keeps the layout's full height and moves down by the offset, so its
            // lower part passes the layout's bottom.
            content.layout(0, offset, width, offset + (b - t));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Listeners go first so cancelling on detach can't start a refresh.
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}

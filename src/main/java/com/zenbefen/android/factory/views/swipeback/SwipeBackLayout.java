/*
 * Splits touch handling in two. onInterceptTouchEvent follows a gesture that starts within
 * edgeSize of the left edge and claims it once it moves right by more than the touch slop and more
 * sideways than down. onTouchEvent then shifts the content and decides on release whether to
 * finish. The drag and both animations go through setOffset, and the offset field is the state
 * shared by dragging, animating and the shadow drawn in onDraw.
 */
package com.zenbefen.android.factory.views.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenbefen.android.util.SizeUtils;

/**
 * Wraps an activity's content so that dragging from the left edge to the right slides the page
 * away and closes the activity; a drag released before a third of the width (and not flung)
 * slides it back. A shadow darkens what shows beside the page.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * A release past this fraction of the width finishes: on a 1080 px wide layout, past 360 px.
     */
    private static final float FINISH_RATIO = 1f / 3;
    private static final int ANIM_DURATION = 250;

    private Activity activity;
    private View contentView;
    /**
     * 20 dp, converted to pixels once when the layout is built.
     */
    private int edgeSize = SizeUtils.dp2px(20);
    private boolean enableGesture = true;
    private final int touchSlop;
    private final int minFlingVelocity;
    /**
     * Obtained at the first dragged event and recycled on release, so it exists only during a
     * drag.
     */
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    /**
     * tracking means the current gesture began inside the edge strip; dragging means this layout
     * has claimed it.
     */
    private boolean dragging;
    private boolean tracking;
    /**
     * Current horizontal shift of the content in pixels: 0 at rest, the width when fully away.
     */
    private float offset;

    public SwipeBackLayout(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Eight times the system minimum, so only a clear fling finishes a short drag.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
        // FrameLayout skips onDraw by default, and the shadow needs it.
        setWillNotDraw(false);
    }

    /**
     * Moves the activity's content into this layout, which takes its place in the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is the content the activity set; if the decor is empty or
        // already holds this layout, nothing changes, so a second call is harmless.
        View content = decor.getChildAt(0);
        if (content == null || content == this) {
            return;
        }
        // The content must leave the decor before it is added here, because a view can have only
        // one parent.
        decor.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView = content;
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Width of the strip along the left edge where a swipe may start.
     */
    public void setEdgeSize(int edgeSize) {
        this.edgeSize = edgeSize;
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    /**
     * Slides the page away and finishes the activity.
     */
    public void scrollToFinishActivity() {
        animateTo(getWidth(), true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the gesture off, or nothing attached, touches go to the children as usual.
        if (!enableGesture || contentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Only a press within edgeSize pixels of the left starts tracking; later moves are
                // measured from downX and downY.
                tracking = downX <= edgeSize;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                // Example: with a slop of 16 px, a move of dx 30 and dy 10 is claimed, while dx 30
                // and dy 40 is left to the children as a vertical scroll.
                if (tracking && dx > touchSlop && dx > dy) {
                    dragging = true;
                    // Returning true sends the children a cancel and routes the rest of the
                    // gesture to onTouchEvent.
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
        // Only a claimed drag is handled here; any other touch gets the default handling.
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving left of the starting point pins the page at 0 instead of giving a
                // negative shift.
                setOffset(Math.max(0, event.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Units of 1000 give pixels per second, the same unit as minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                // Example: width 1080, released at 400 px, finishes; released at 200 px, it
                // finishes only if flung right faster than minFlingVelocity, and otherwise slides
                // back to 0.
                boolean finish = offset > getWidth() * FINISH_RATIO || velocity > minFlingVelocity;
                animateTo(finish ? getWidth() : 0, finish);
                return true;
            default:
                // Other events of a claimed drag, such as a second pointer, are consumed with no
                // effect.
                return true;
        }
    }

    private void setOffset(float newOffset) {
        offset = newOffset;
        if (contentView != null) {
            contentView.setTranslationX(offset);
        }
        // Redraws so onDraw repaints the shadow over the uncovered strip.
        invalidate();
    }

    private void animateTo(float target, final boolean finish) {
        // Starts from the current offset, so after a release the page continues from where the
        // finger left it.
        ValueAnimator animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a finishing animation closes the activity, and the isFinishing check stops
                // a second finish if one has already begun.
                if (finish && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    // The page has already slid out, so the system's closing transition is turned
                    // off.
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to shade at rest, and the division below needs a nonzero width.
        if (offset > 0 && getWidth() > 0) {
            // The uncovered part darkens less as the page moves away.
            int alpha = (int) (0x99 * (1 - offset / getWidth()));
            // Example: width 1080 and offset 540 give an alpha of 0x99 times 0.5, which is 76,
            // drawn as black at that opacity over the 540 px strip left of the page.
            canvas.save();
            canvas.clipRect(0, 0, offset, getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
    }
}

/*
 * Wraps a CCRecyclerView in a FrameLayout and moves it down by hand to give pull-to-refresh, with
 * a header view that follows the list's top edge. onInterceptTouchEvent decides when a downward
 * drag at the top of the list is taken over, and onTouchEvent turns finger movement into an
 * offset. applyOffset is the single place that moves the list and header and reports the offset to
 * the listeners, and animateTo drives that same offset over time. Dragging, refreshing and
 * snapping back therefore all share offset, refreshing and dragging. A scroll listener on the list
 * starts load more at the bottom, and updateFooter keeps the adapter's footer in step with
 * pullLoadEnable and loadingMore.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.views.recyclerview.CCRecyclerView;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendBaseHeader;

/**
 * A CCRecyclerView with pull to refresh and load more. Pulling the list down while it is at its
 * top drags a header (the style of Variable.HGRefreshStyle) into view; releasing it past the
 * header height calls the listener's onRefresh(false). Scrolling to the last row calls
 * onLoadMore(false). stopRefresh and stopLoadMore end the two states.
 */
public class CCXRefreshRecycleView extends FrameLayout {

    /**
     * Finger movement is halved, so a 100 px drag moves the list 50 px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in ms of every animateTo move.
     */
    private static final int ANIM_DURATION = 250;

    private final CCRecyclerView recyclerView;
    private final SmartRecyclerViewExtendBaseHeader header;
    private final int headerHeight;
    private final int touchSlop;

    private XRefreshView.XRefreshViewListener listener;
    private RecyclerHeaderMoveListener headerMoveListener;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean moveFootWhenDisablePullLoadMore;
    private boolean relativeToFloor;
    private boolean refreshing;
    private boolean loadingMore;
    private int pinnedTime = 500;
    private int refreshTipHeight;

    /**
     * Current pull distance in pixels. It runs from 0 up to twice headerHeight, or up to the
     * view's height when relativeToFloor is set.
     */
    private int offset;
    /**
     * downY is where the gesture started and is used to measure the touch slop; lastY is the
     * previous event's position and gives the per-move delta once dragging.
     */
    private float downY;
    private float lastY;
    /**
     * True from the moment a pull is intercepted until the finger lifts or the gesture is
     * cancelled. While it is true, this view gets all touch events and pending snap-backs are
     * skipped.
     */
    private boolean dragging;
    private ValueAnimator animator;

    public CCXRefreshRecycleView(Context context) {
        this(context, null);
    }

    public CCXRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = SmartRecyclerViewExtendBaseHeader.create(context, null);
        headerHeight = header.getHeaderHeight();
        recyclerView = new CCRecyclerView(context);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the list, so FrameLayout draws the header on top of it.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // Places the header one header height above the top and hides it before any pull.
        applyOffset(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only a downward scroll that can go no further counts as reaching the end;
                // startLoadMore filters out repeats.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    public CCRecyclerView getRecyclerview() {
        return recyclerView;
    }

    public void setXRefreshViewListener(XRefreshView.XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setHeaderMoveListener(RecyclerHeaderMoveListener headerMoveListener) {
        this.headerMoveListener = headerMoveListener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
        updateFooter();
    }

    /**
     * Whether the footer stays below the list, saying there is no more, after load more has been
     * disabled; when false (the default) it is hidden.
     */
    public void setMoveFootWhenDisablePullLoadMore(boolean move) {
        this.moveFootWhenDisablePullLoadMore = move;
        updateFooter();
    }

    /**
     * Lets the header be pulled further than twice its height, for a floor view that opens
     * above the list.
     */
    public void setRelativeToFloor(boolean relativeToFloor) {
        this.relativeToFloor = relativeToFloor;
    }

    /**
     * How long the finished header stays in view before it goes back, in ms.
     */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /**
     * Extra room kept above the list while a refresh tip banner is shown there.
     */
    public void setRefreshTipHeight(int height) {
        this.refreshTipHeight = height;
        // While the user drags or a refresh holds the header open, the new rest position is only
        // used at the next snap-back.
        if (!refreshing && !dragging) {
            animateTo(refreshTipHeight);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the header and refreshes as if the user had pulled.
     */
    public void startRefresh() {
        if (refreshing) {
            return;
        }
        // Set before the listener runs, so a second call from a release or from the caller returns
        // early instead of refreshing twice.
        refreshing = true;
        header.onRefreshing();
        animateTo(headerHeight);
        if (listener != null) {
            listener.onRefresh(false);
        }
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        header.onRefreshFinish();
        // Keeps the finished header visible for pinnedTime ms. The check at run time drops the
        // snap-back if a new refresh or drag began in the meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing && !dragging) {
                    animateTo(refreshTipHeight);
                }
            }
        }, pinnedTime);
        updateFooter();
    }

    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    private void startLoadMore() {
        // No load starts while a refresh is running, while a load is already going, when loading
        // is disabled, or with no listener to call.
        if (!pullLoadEnable || loadingMore || refreshing || listener == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty list can't be scrolled, and this check also stops a load from firing on an
        // empty first page.
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Flagged before calling the listener, so further scroll callbacks during the load return
        // early.
        loadingMore = true;
        updateFooter();
        listener.onLoadMore(false);
    }

    /**
     * Shows the loading footer while the next page loads and the "no more" footer (or none) once
     * no more pages can be loaded.
     */
    private void updateFooter() {
        // Footers are only managed for a BaseSimpleRecycleAdapter; any other adapter is left as it
        // is.
        if (!(recyclerView.getAdapter() instanceof BaseSimpleRecycleAdapter)) {
            return;
        }
        BaseSimpleRecycleAdapter adapter = (BaseSimpleRecycleAdapter) recyclerView.getAdapter();
        View footer = adapter.getCustomLoadMoreView();
        if (footer instanceof XRefreshViewExtendFooterStyle2) {
            if (pullLoadEnable) {
                ((XRefreshViewExtendFooterStyle2) footer).showLoading();
            } else {
                ((XRefreshViewExtendFooterStyle2) footer).showNoMore();
            }
        }
        // With loading enabled, the footer shows only during a load. With it disabled, the no-more
        // state shows only when moveFootWhenDisablePullLoadMore is set.
        adapter.setFooterShown(pullLoadEnable ? loadingMore : moveFootWhenDisablePullLoadMore);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No pull starts while the view is disabled or while a refresh is running, so the header
        // stays pinned.
        if (!isEnabled() || !pullRefreshEnable || refreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears any earlier drag state.
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The gesture is taken over only for a downward move beyond the touch slop while
                // the list is already at its top (it can't scroll up); otherwise the list scrolls
                // normally.
                if (dy > touchSlop && !recyclerView.canScrollVertically(-1)) {
                    dragging = true;
                    // lastY restarts here so the first drag step doesn't include the slop
                    // distance. A running snap animation is cancelled so it doesn't fight the
                    // finger.
                    lastY = ev.getY();
                    cancelAnimation();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // With a header height of 100 and no floor, moving the finger 80 px adds 40 px,
                // and the offset is kept between 0 and 200.
                float dy = (ev.getY() - lastY) * DRAG_RATE;
                lastY = ev.getY();
                int max = relativeToFloor ? getHeight() : headerHeight * 2;
                int newOffset = (int) Math.max(0, Math.min(max, offset + dy));
                applyOffset(newOffset);
                header.onPull((float) offset / headerHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onRelease(offset);
                }
                // A release at or past the header height becomes a refresh that settles at
                // headerHeight; a shorter pull falls back to refreshTipHeight.
                if (offset >= headerHeight) {
                    startRefresh();
                } else {
                    animateTo(refreshTipHeight);
                }
                return true;
            default:
                // All other actions of a taken-over gesture are consumed too.
                return true;
        }
    }

    /**
     * Moves the list down by newOffset pixels, with the header just above it; the header shows
     * only while the list is pulled down.
     */
    private void applyOffset(int newOffset) {
        offset = newOffset;
        recyclerView.setTranslationY(offset);
        // offset - headerHeight keeps the header's bottom edge on the list's top edge: at offset
        // 60 with a 100 px header, the header sits at -40.
        header.setTranslationY(offset - headerHeight);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        // Fraction of the header shown, above 1 when over-pulled: offset 150 with a 100 px header
        // gives 1.5.
        double percent = (double) offset / headerHeight;
        if (listener != null) {
            listener.onHeaderMove(percent, offset);
        }
        if (headerMoveListener != null) {
            headerMoveListener.onHeaderMove(percent, offset);
        }
    }

    private void animateTo(int target) {
        cancelAnimation();
        // There is nothing to animate when the offset is already at the target, and any earlier
        // animator has been dropped either way.
        if (offset == target) {
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it doesn't keep moving a view that has left the window.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}

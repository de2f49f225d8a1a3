/*
 * Runs a pull-to-refresh header and a load-more footer inside a ListView, both built by init. The
 * header sits in a container list row whose height is the visible header height. onTouchEvent
 * grows that row while the user drags at the top, and animateHeaderTo moves it back to 0 or to the
 * full header height. The flags refreshing and loadingMore keep each action from starting twice.
 * The scroll listener installed in the constructor starts load more and then forwards to the
 * caller's listener. Before init there is no header or footer and the view acts as a plain
 * ListView.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.views.smartrefresh.header.SmartRecyclerViewExtendBaseHeader;
import com.zenbefen.android.util.SizeUtils;

/**
 * ListView with pull to refresh and load more. Pulling down at the top shows the refresh header
 * (the app's refresh style); releasing it past its height calls the listener's onRefresh. When
 * loading more is on, reaching the last row (or tapping the footer) calls onLoadMore.
 * stopRefresh and stopLoadMore end the two states. init sets the room kept free above and below
 * the rows, e.g. for a column bar floating over the list.
 */
public class XListView extends ListView {

    /**
     * The header grows half as far as the finger moves: a 100px drag opens 50px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length of the header's open and close animation, in milliseconds.
     */
    private static final int ANIM_DURATION = 250;

    private IXListViewListener xListViewListener;
    private OnScrollListener userScrollListener;
    private RemoveColumnListener removeColumnListener;
    private ResetListHeaderListener resetListHeaderListener;
    private ListTapClickListener tapListener;
    private GestureDetector tapDetector;

    private FrameLayout headerContainer;
    private SmartRecyclerViewExtendBaseHeader header;
    /**
     * Full height of the refresh header. A release at or past it starts a refresh, and a refresh
     * holds the header at this height.
     */
    private int headerHeight;
    /**
     * Current height of the header's container row; 0 means the header is hidden.
     */
    private int visibleHeight;
    private ValueAnimator headerAnimator;

    private LinearLayout footerView;
    private LinearLayout footerContent;
    private ProgressBar footerProgress;
    private TextView footerText;
    private String footerClickText = "查看更多";

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean showToTop;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * The header and footer are built once. Until then header, headerContainer and footerContent
     * are null, and the methods that need them return early.
     */
    private boolean initialized;
    /**
     * -1 means no pointer is being tracked.
     */
    private float lastY = -1;
    private String refreshTime;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This goes to super because this class's setOnScrollListener only stores the caller's
        // listener; the internal one stays installed for good.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount counts the headers and footer too. Example: 20 rows plus 2
                // headers and the footer give 23, so first 15 with 8 visible reaches 23 and
                // triggers. The loadingMore check in startLoadMore stops repeats on later scroll
                // frames.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    startLoadMore();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTapClick();
                }
                // Returning false leaves the gesture to the list; the detector only watches.
                return false;
            }
        });
    }

    public void init(int topMargin, int bottomMargin) {
        init(topMargin, bottomMargin, null);
    }

    /**
     * Adds the refresh header (of headerStyle, or the app's style when it is null) and the
     * footer, and keeps topMargin and bottomMargin free above and below the rows. Runs once;
     * later calls only change the margins.
     */
    public void init(int topMargin, int bottomMargin, String headerStyle) {
        setClipToPadding(false);
        // The padding is set before the initialized check, so later calls still change the
        // margins. With clipToPadding off the rows scroll through the padded areas.
        setPadding(getPaddingLeft(), topMargin, getPaddingRight(), bottomMargin);
        if (initialized) {
            return;
        }
        initialized = true;
        Context context = getContext();
        // An empty style string is treated like null.
        header = SmartRecyclerViewExtendBaseHeader.create(context, TextUtils.isEmpty(headerStyle) ? null : headerStyle);
        headerHeight = header.getHeaderHeight();
        headerContainer = new FrameLayout(context);
        // Fixed to its full height at the bottom of the container, so as the row grows from 0 the
        // header's lower part shows first: 30px open of 80 shows its bottom 30px.
        headerContainer.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                headerHeight, Gravity.BOTTOM));
        // The row starts closed at height 0.
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // gone, not invisible: a list row of height 0 is measured by its content
        header.setVisibility(GONE);
        addHeaderView(headerContainer, null, false);
        // an empty second header: the list pages count their rows from position 2 (two headers
        // before the first item, e.g. ModVodStyle3Fragment, ModMixMediaStyle3LiveProgramFragment)
        addHeaderView(new View(context), null, false);

        footerView = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        int footerHeight = SizeUtils.dp2px(45);
        footerProgress = new ProgressBar(context);
        int progressSize = SizeUtils.dp2px(18);
        footerContent.addView(footerProgress, new LinearLayout.LayoutParams(progressSize, progressSize));
        footerText = new TextView(context);
        footerText.setTextColor(Color.parseColor("#999999"));
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = SizeUtils.dp2px(8);
        footerContent.addView(footerText, textParams);
        footerView.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerHeight));
        // A tap loads more when that is on, and otherwise scrolls to the top when showToTop is
        // set. In any other case updateFooter has hidden this content, so it cannot be tapped.
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pullLoadEnable) {
                    startLoadMore();
                } else if (showToTop) {
                    setSelection(0);
                }
            }
        });
        addFooterView(footerView, null, false);
        // Shows the footer state that matches flags set before init.
        updateFooter();
    }

    /**
     * Pushes the rows further down, e.g. under a header laid over the list.
     */
    public void addTopMargin(int extra) {
        setClipToPadding(false);
        // Adds on top of the current padding, so every call pushes further. A later init sets the
        // top back to its own topMargin.
        setPadding(getPaddingLeft(), getPaddingTop() + extra, getPaddingRight(), getPaddingBottom());
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.xListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Only stored; the internal listener calls it after its load-more check.
        this.userScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
        // While a refresh runs the header stays open until stopRefresh.
        if (!enable && !refreshing) {
            setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        setPullLoadEnable(enable, false);
    }

    /**
     * With load more off and showToTop true the footer offers to go back to the top; otherwise
     * it is hidden.
     */
    public void setPullLoadEnable(boolean enable, boolean showToTop) {
        this.pullLoadEnable = enable;
        this.showToTop = showToTop;
        if (!enable) {
            // Turning load more off clears a running load, so a later enable starts idle.
            loadingMore = false;
        }
        updateFooter();
    }

    /**
     * The footer's text while it waits to load the next page.
     */
    public void setFooterClickTv(String text) {
        // Empty text is ignored and the current text is kept.
        if (!TextUtils.isEmpty(text)) {
            this.footerClickText = text;
            updateFooter();
        }
    }

    /**
     * When the last refresh happened, in milliseconds since 1970 as a string.
     */
    public void setRefreshTime(String time) {
        // Only stored here and handed back by getRefreshTime.
        this.refreshTime = time;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    /**
     * Shows the header refreshing at the given height, for a refresh started in code (the caller
     * loads the data itself).
     */
    public void showRefreshProgress(int height) {
        if (header == null) {
            return;
        }
        // Unlike a pull, this calls neither the column listener nor onRefresh. A height of 0 or
        // less leaves the header closed.
        refreshing = true;
        header.onRefreshing();
        animateHeaderTo(Math.max(height, 0));
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running.
        if (!refreshing || header == null) {
            return;
        }
        refreshing = false;
        header.onRefreshFinish();
        // The 300ms wait keeps the finished state visible. The check runs again in case a new
        // refresh started during the wait.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    animateHeaderTo(0);
                }
            }
        }, 300);
    }

    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    /**
     * A header that stays under the refresh header, such as a column header.
     */
    public void setExtraHeaderView(View view, int height) {
        // Layout params already on the view are kept, and height is then ignored.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        // Added after the two headers from init, so it sits below the refresh header.
        addHeaderView(view);
    }

    public void removeExtraHeaderView(View view) {
        removeHeaderView(view);
    }

    /**
     * Asked to drop the extra header when the user pulls the list to refresh, so that its owner
     * builds it again from the new data.
     */
    public void setRemoveColumnHeaderListener(RemoveColumnListener listener) {
        this.removeColumnListener = listener;
    }

    /**
     * Told when the refresh header has gone back after a refresh.
     */
    public void setResetListHeaderListener(ResetListHeaderListener listener) {
        this.resetListHeaderListener = listener;
    }

    /**
     * Told when the list is tapped (not scrolled).
     */
    public void setTapListener(ListTapClickListener listener) {
        this.tapListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (tapListener != null) {
            // Every event is fed to the detector before normal dispatch, including events a child
            // consumes.
            tapDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw, screen-based coordinates.
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    // A move that arrives without a down starts tracking here, giving a first step
                    // of 0.
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header resizes only while refresh is on, no refresh runs and the list is at
                // its first position. When the header is open, a drag either way resizes it; when
                // it is closed, only a downward drag at the very top opens it.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (visibleHeight > 0 || (dy > 0 && isAtTop()))) {
                    cancelHeaderAnimation();
                    setVisibleHeight((int) Math.max(0, visibleHeight + dy * DRAG_RATE));
                    // Pull fraction: 20px open of an 80px header gives 0.25.
                    header.onPull((float) visibleHeight / headerHeight);
                    if (visibleHeight > 0) {
                        // While the header is open the move is consumed so the rows don't scroll
                        // too. Once it is pushed closed, the move falls through to the list.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (visibleHeight > 0 && !refreshing) {
                    // Example with an 80px header: releasing at 90 settles back to 80 and
                    // refreshes, while releasing at 60 closes it to 0.
                    if (pullRefreshEnable && visibleHeight >= headerHeight) {
                        startRefresh();
                    } else {
                        animateHeaderTo(0);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        // The list gets a cancel in place of the up, so the release is not taken
                        // as a click or fling. A real cancel reaches the list below anyway.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        View first = getChildAt(0);
        // Compared with the top padding, since init uses padding as the top margin.
        return first == null || first.getTop() >= getPaddingTop();
    }

    /**
     * The header shows the refresh before the column header is dropped and before the listener
     * starts loading.
     */
    private void startRefresh() {
        refreshing = true;
        header.onRefreshing();
        animateHeaderTo(headerHeight);
        if (removeColumnListener != null) {
            removeColumnListener.removeColumnHeader();
        }
        if (xListViewListener != null) {
            xListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Does nothing without a listener, before init, while a load or a refresh runs, or when
        // load more is off.
        if (!pullLoadEnable || loadingMore || refreshing || xListViewListener == null || footerView == null) {
            return;
        }
        loadingMore = true;
        updateFooter();
        xListViewListener.onLoadMore();
    }

    private void updateFooter() {
        if (footerContent == null) {
            return;
        }
        if (pullLoadEnable) {
            footerContent.setVisibility(VISIBLE);
            footerProgress.setVisibility(loadingMore ? VISIBLE : GONE);
            footerText.setText(loadingMore ? "正在加载..." : footerClickText);
        } else if (showToTop) {
            footerContent.setVisibility(VISIBLE);
            footerProgress.setVisibility(GONE);
            footerText.setText("回到顶部");
        } else {
            footerContent.setVisibility(GONE);
        }
    }

    private void setVisibleHeight(int height) {
        if (headerContainer == null) {
            return;
        }
        visibleHeight = height;
        // At 0 the header goes GONE and the row collapses; the container's params are reused and
        // set again so the list lays it out anew.
        header.setVisibility(height > 0 ? VISIBLE : GONE);
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }

    private void animateHeaderTo(final int target) {
        cancelHeaderAnimation();
        // Already at the target, so the settle step runs at once without an animation.
        if (visibleHeight == target) {
            onHeaderSettled(target);
            return;
        }
        headerAnimator = ValueAnimator.ofInt(visibleHeight, target);
        headerAnimator.setDuration(ANIM_DURATION);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                setVisibleHeight(value);
                // The settle step runs only on the frame that reaches the target; a cancelled
                // animation skips it.
                if (value == target) {
                    onHeaderSettled(target);
                }
            }
        });
        headerAnimator.start();
    }

    private void onHeaderSettled(int height) {
        // The listener runs when the header closes with no refresh running: after stopRefresh, or
        // after a short pull that springs back.
        if (height == 0 && !refreshing && resetListHeaderListener != null) {
            resetListHeaderListener.resetListHeader();
        }
    }

    private void cancelHeaderAnimation() {
        if (headerAnimator != null) {
            headerAnimator.cancel();
            headerAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is stopped so it no longer resizes the header of a detached list.
        cancelHeaderAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Asked to remove the extra (column) header.
     */
    public interface RemoveColumnListener {
        void removeColumnHeader();
    }

    public interface ResetListHeaderListener {
        void resetListHeader();
    }

    public interface ListTapClickListener {
        void onTapClick();
    }
}

/*
 * Schedules comment bubbles on the main thread: setData copies the list and posts sendNext, which
 * launches one bubble and reposts itself every INTERVAL ms while playing is true. Each bubble is a
 * TextView animated across the view and removed when its animator ends. The running list holds the
 * live animators so hideDanmaku can cancel them. destory and detaching both stop through
 * hideDanmaku.
 */
package com.zenbefen.android.factory.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Floats the comments of a news detail over the page as danmaku: one comment at a time enters
 * from the right on one of three rows and crosses the view; after the last one the list starts
 * again, until hideDanmaku or destory.
 */
public class NewsDetailCommentDanmuView extends FrameLayout {

    private static final int ROWS = 3;
    /**
     * Milliseconds between two launches; with CROSS_TIME at 7000, about four or five bubbles are
     * on screen at once.
     */
    private static final long INTERVAL = 1500;
    private static final long CROSS_TIME = 7000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ObjectAnimator> running = new ArrayList<>();
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * One counter picks both the comment and the row. With 5 comments, next 4 gives comment 4 on
     * row 1, and next 5 gives comment 0 on row 2, so the list wraps while the rows keep cycling 0,
     * 1, 2.
     */
    private int next;
    private boolean playing;

    private final Runnable sendNext = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting is what ends the cycle once hideDanmaku clears playing.
            if (!playing || comments.isEmpty()) {
                return;
            }
            CommentBean comment = comments.get(next % comments.size());
            send(comment, next % ROWS);
            // Advances even when send skipped an empty comment, so that slot leaves a gap in time
            // and row.
            next++;
            handler.postDelayed(this, INTERVAL);
        }
    };

    public NewsDetailCommentDanmuView(Context context) {
        super(context);
    }

    public NewsDetailCommentDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsDetailCommentDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts floating these comments, from the first one.
     */
    public void setData(ArrayList<CommentBean> list) {
        // Clears any earlier run and its bubbles first; for null or empty input the view then
        // stays stopped.
        hideDanmaku();
        if (list == null || list.isEmpty()) {
            return;
        }
        comments = new ArrayList<>(list);
        next = 0;
        playing = true;
        handler.post(sendNext);
    }

    private void send(CommentBean comment, int row) {
        if (comment == null || TextUtils.isEmpty(comment.getContent())) {
            return;
        }
        final TextView bubble = new TextView(getContext());
        bubble.setText(comment.getContent());
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        bubble.setSingleLine(true);
        int padding = SizeUtils.dp2px(10);
        bubble.setPadding(padding, SizeUtils.dp2px(3), padding, SizeUtils.dp2px(3));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x80000000);
        background.setCornerRadius(SizeUtils.dp2px(14));
        bubble.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Rows sit 32dp apart, at 0, 32 and 64dp from the top.
        params.topMargin = row * SizeUtils.dp2px(32);
        addView(bubble, params);

        // Measured before layout so the bubble's width is known now, for the end position of the
        // animation.
        bubble.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Before the view is laid out its width is 0, so the screen width is used as the start
        // position.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Starts just past the right edge and ends a full bubble width past the left edge, so the
        // bubble enters and leaves completely.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(bubble, "translationX", width, -bubble.getMeasuredWidth());
        animator.setDuration(CROSS_TIME);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when hideDanmaku cancels the animator, because cancelling an animator
                // ends it too.
                running.remove(animator);
                removeView(bubble);
            }
        });
        running.add(animator);
        animator.start();
    }

    /**
     * Stops the comments and clears the ones on screen.
     */
    public void hideDanmaku() {
        playing = false;
        handler.removeCallbacks(sendNext);
        // Iterates over a copy because each cancel triggers onAnimationEnd, which removes that
        // animator from running.
        for (ObjectAnimator animator : new ArrayList<>(running)) {
            animator.cancel();
        }
        running.clear();
        removeAllViews();
    }

    /**
     * Stops for good when the page goes away.
     */
    public void destory() {
        hideDanmaku();
        comments = new ArrayList<>();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer before detaching, so sendNext adds no more bubbles to a view that is off
        // screen.
        hideDanmaku();
        super.onDetachedFromWindow();
    }
}

/*
 * Vertical ticker built on ViewFlipper. Callers set the items, the IMarqueeItem view factory and
 * an optional click listener, then call start, which builds one child per item and flips between
 * them on a timer. Each new child slides up from below while the old one slides out at the top.
 * Calling start again rebuilds everything from the current list.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice bar that rolls its items up one after another. The views of the items come from the
 * IMarqueeItem callback; a tap on the shown item goes to the OnItemClickListener.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * Milliseconds between flips; ANIM_DURATION is the length of each slide in milliseconds.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private List<?> items = new ArrayList<>();
    private IMarqueeItem marqueeItem;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Enters from one own height below, with y going from 1 to 0 of its height.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // Leaves upward, with y going from 0 to -1 of its height, so both slides move the same
        // way.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setNewsList(List<?> items) {
        // A null list becomes empty, so the loop in start never meets null.
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setIMarqueeCallback(IMarqueeItem marqueeItem) {
        this.marqueeItem = marqueeItem;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Builds the item views and starts rolling (a single item just stays).
     */
    public void start() {
        // Stopping and clearing first keeps a repeated start from adding the items a second time.
        stopFlipping();
        removeAllViews();
        // Without the factory the view is left empty.
        if (marqueeItem == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            View view = marqueeItem.getItemView(i, items.get(i));
            if (view == null) {
                // A null view is skipped, so child indices can fall behind item positions. The
                // click listener gets the item position i, not the child index.
                continue;
            }
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(view);
        }
        // With one child there is nothing to flip to, and with none the bar stays blank.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View itemView);
    }

    public interface IMarqueeItem {
        View getItemView(int position, Object data);
    }
}

/*
 * getItemOffsets reserves space above each item: a title bar for a group start, a divider line
 * otherwise. onDraw paints into that space, and onDrawOver paints the pinned title of the top
 * item's group over the items. Group starts and titles come from the keys map by data position;
 * dataPosition gets that by subtracting a BaseSimpleRecycleAdapter's start offset. The setters
 * change sizes and paints but don't redraw the list themselves.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

import java.util.Map;

/**
 * Group titles for a list ("today", "yesterday", "earlier"): each item whose position is a key
 * gets a title bar above it, and the title of the group at the top stays pinned to the top
 * while the list scrolls, pushed up by the next title. Items inside a group are parted by a
 * line of dividerHeight (none for 0). Positions count data items, not a list header.
 */
public class MixListFloatingItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint dividerPaint = new Paint();
    private final Paint backPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Turns the dp and sp sizes into pixels.
     */
    private final float density;
    private final int dividerHeight;
    private final int dividerMargin;
    /**
     * Null until setKeys is called. Without keys, no titles are drawn and every item gets the
     * divider offset.
     */
    private Map<Integer, String> keys;
    private int mTitleHeight;
    private int paddingLeft;
    private int paddingRight;

    /**
     * @param dividerHeight line between items of a group, in px (0 for none)
     * @param dividerMargin the line's inset from the left, in px
     */
    public MixListFloatingItemDecoration(Context context, int dividerColor, int dividerHeight, int dividerMargin) {
        density = context.getResources().getDisplayMetrics().density;
        this.dividerHeight = dividerHeight;
        this.dividerMargin = dividerMargin;
        dividerPaint.setColor(dividerColor);
        // The default title is 30 dp tall; text sizes are scaled by the display density only, not
        // by the font scale.
        mTitleHeight = (int) (30 * density);
        textPaint.setTextSize(13 * density);
    }

    /** Data position → title of the group starting there. */
    public void setKeys(Map<Integer, String> keys) {
        // Kept by reference, so later changes to the map show on the next layout and draw.
        this.keys = keys;
    }

    public void setmTitleHeight(int titleHeight) {
        this.mTitleHeight = titleHeight;
    }

    public void setmBackColor(int color) {
        backPaint.setColor(color);
    }

    /** In sp. */
    public void setTextSize(float sp) {
        // Converted with the display density, so the system font scale doesn't change it.
        textPaint.setTextSize(sp * density);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTitlePadding(int left, int right) {
        // left indents the text; right shortens the clip, cutting long titles before the right
        // edge.
        this.paddingLeft = left;
        this.paddingRight = right;
    }

    private int dataPosition(RecyclerView parent, View child) {
        // NO_POSITION (-1) while an item is being removed. It stays negative, and the callers skip
        // it.
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position != RecyclerView.NO_POSITION && adapter instanceof BaseSimpleRecycleAdapter) {
            // For example, with one header row, adapter position 3 is data position 2, and the
            // header gets -1, so it gets no offset.
            position -= ((BaseSimpleRecycleAdapter<?>) adapter).getStart();
        }
        return position;
    }

    private boolean isGroupStart(int position) {
        return keys != null && keys.containsKey(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = dataPosition(parent, view);
        if (position < 0) {
            return;
        }
        if (isGroupStart(position)) {
            // Only a top offset is set. Any item that is not a key, including the very first one,
            // gets the divider height.
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, dividerHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = dataPosition(parent, child);
            if (position < 0) {
                continue;
            }
            // The top margin is subtracted so the title or divider sits just above the margin,
            // inside the space reserved by getItemOffsets.
            int top = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            if (isGroupStart(position)) {
                // keys is non-null here because isGroupStart checked it.
                drawTitle(c, left, right, top - mTitleHeight, keys.get(position));
            } else if (dividerHeight > 0) {
                // Starts dividerMargin in from the left and runs to the right edge.
                c.drawRect(left + dividerMargin, top - dividerHeight, right, top, dividerPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (keys == null || keys.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        // The first child is the topmost laid-out view, which may be partly scrolled off.
        View first = parent.getChildAt(0);
        int position = dataPosition(parent, first);
        if (position < 0) {
            return;
        }
        // Null when no key lies at or before the first visible position; nothing is pinned then.
        String title = titleFor(position);
        if (title == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next group's title pushes the pinned one up as it arrives.
        if (isGroupStart(position + 1) && first.getBottom() < top + mTitleHeight) {
            // For example, with a 90 px title and the first item's bottom at 40, the pinned title
            // is drawn from -50 to 40, so it slides off as the next title reaches the top.
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, title);
    }

    /** The title of the group position belongs to: the nearest key at or before it. */
    private String titleFor(int position) {
        // Walks back one position at a time, so the cost grows with the gap to the previous key.
        for (int p = position; p >= 0; p--) {
            if (keys.containsKey(p)) {
                return keys.get(p);
            }
        }
        return null;
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        // The background is drawn even for a null title, so the bar still covers the items under
        // it.
        c.drawRect(left, top, right, top + mTitleHeight, backPaint);
        if (title == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // fm.top is negative, so this centres the font box in the bar. For example, height 90, top
        // -30 and bottom 8 give a baseline of 56, with the box from 26 to 64 around the middle,
        // 45.
        float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2f;
        c.save();
        // The clip keeps long text inside the bar and out of the right padding; save and restore
        // undo it for later drawing.
        c.clipRect(left, top, right - paddingRight, top + mTitleHeight);
        c.drawText(title, left + paddingLeft, baseline, textPaint);
        c.restore();
    }
}

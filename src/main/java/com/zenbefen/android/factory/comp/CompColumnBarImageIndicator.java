/*
 * Replaces the line's drawing with a Drawable. The overridden setters keep copies of the mode,
 * alignment and sizes, and onTitlesLaidOut stores the title bounds. onPageScrolled uses both to
 * work out cursorRect, which onDraw paints. The titles must be laid out before scrolling can move
 * the cursor.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Column bar cursor drawn with a picture (the configured cursor icon) instead of a line. It takes
 * the place, size and sliding of the line of LinePagerIndicator.
 */
public class CompColumnBarImageIndicator extends LinePagerIndicator {

    private final Drawable cursorDrawable;
    /**
     * Copies of the values handed to the superclass setters, read by cursorBounds and
     * onPageScrolled.
     */
    private int mode = MODE_MATCH_EDGE;
    private int locationOfTitle = LOCATION_CENTER;
    private float lineHeight;
    private float lineWidth;
    private float yOffset;
    private List<Rect> titleBounds = new ArrayList<>();
    private List<Rect> contentBounds = new ArrayList<>();
    /**
     * Empty until the first scroll after layout; onDraw draws nothing while it is empty.
     */
    private final Rect cursorRect = new Rect();

    public CompColumnBarImageIndicator(Context context, Drawable cursorDrawable) {
        super(context);
        this.cursorDrawable = cursorDrawable;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
        super.setMode(mode);
    }

    @Override
    public void setLocationOfTitle(int locationOfTitle) {
        this.locationOfTitle = locationOfTitle;
        super.setLocationOfTitle(locationOfTitle);
    }

    @Override
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        super.setLineHeight(lineHeight);
    }

    @Override
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        super.setLineWidth(lineWidth);
    }

    @Override
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        super.setYOffset(yOffset);
    }

    @Override
    public void onTitlesLaidOut(List<Rect> titleBounds, List<Rect> contentBounds) {
        super.onTitlesLaidOut(titleBounds, contentBounds);
        this.titleBounds = titleBounds;
        this.contentBounds = contentBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleBounds.isEmpty()) {
            return;
        }
        // Clamped, so on the last page next equals current and the cursor doesn't move, for
        // example five titles at position 4.
        int current = Math.min(position, titleBounds.size() - 1);
        int next = Math.min(position + 1, titleBounds.size() - 1);
        RectF from = cursorBounds(current);
        RectF to = cursorBounds(next);
        // Slides between the two titles, so a left edge going from 0 to 100 at offset 0.25 gives
        // 25.
        float left = from.left + (to.left - from.left) * positionOffset;
        float right = from.right + (to.right - from.right) * positionOffset;
        // Measured up from the bottom: a height of 40, yOffset 2 and lineHeight 4 give top 34 and
        // bottom 38.
        float bottom = getHeight() - yOffset;
        cursorRect.set(Math.round(left), Math.round(bottom - lineHeight), Math.round(right), Math.round(bottom));
        invalidate();
    }

    /** Left and right of the cursor under the index-th title, as for the line. */
    private RectF cursorBounds(int index) {
        // Wrap-content mode follows the text bounds; the other modes follow the whole title.
        Rect base = mode == MODE_WRAP_CONTENT ? contentBounds.get(index) : titleBounds.get(index);
        // Exactly mode uses the fixed width; the other modes use the base's width.
        float width = mode == MODE_EXACTLY ? lineWidth : base.width();
        float left;
        if (locationOfTitle == LOCATION_LEFT) {
            left = base.left;
        } else if (locationOfTitle == LOCATION_RIGHT) {
            left = base.right - width;
        } else {
            // Centred: a base left of 100 and width of 80 with a cursor of 20 gives a left of 130.
            left = base.left + (base.width() - width) / 2f;
        }
        // Top and bottom are unused here; onPageScrolled sets them.
        return new RectF(left, 0, left + width, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw isn't called, so the line itself is never drawn, only the picture.
        if (cursorDrawable != null && !cursorRect.isEmpty()) {
            cursorDrawable.setBounds(cursorRect);
            cursorDrawable.draw(canvas);
        }
    }
}

/*
 * Gates all touch handling on one flag: while it is off, touch events return unhandled before
 * reaching the seek bar, so the user cannot move the thumb while setProgress from code still
 * works.
 */
package com.zenbefen.android.factory.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar whose thumb can be locked: while dragging is off (e.g. a live stream, or before the
 * duration is known) touches are ignored and only the code moves the progress.
 */
public class NoDragSeekBar extends AppCompatSeekBar {

    /**
     * Starts true, so the bar behaves as a normal seek bar until setDragEnable(false).
     */
    private boolean dragEnable = true;

    public NoDragSeekBar(Context context) {
        super(context);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDragSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragEnable(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    public boolean getDragEnable() {
        return dragEnable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means the rest of that gesture is not delivered here,
        // so turning dragging back on mid-gesture takes effect from the next touch.
        if (!dragEnable) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}

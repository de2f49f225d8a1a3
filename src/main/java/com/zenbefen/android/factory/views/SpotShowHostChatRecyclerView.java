/*
 * Passes every touch both to a tap detector and to the normal RecyclerView handling, so the list
 * keeps scrolling as usual while a registered OnclickClistener hears each plain tap. Without a
 * listener set through setOnclickClistener, taps are ignored.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat list of a live room that also tells when the user taps it (without scrolling), e.g.
 * to send a like.
 */
public class SpotShowHostChatRecyclerView extends RecyclerView {

    private final GestureDetector tapDetector;
    private OnclickClistener onclickClistener;

    public SpotShowHostChatRecyclerView(Context context) {
        this(context, null);
    }

    public SpotShowHostChatRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Fires only when a touch is lifted without having become a scroll or a long press;
            // the returned value is not used by dispatchTouchEvent.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onclickClistener != null) {
                    onclickClistener.onClick();
                }
                return false;
            }
        });
    }

    public void setOnclickClistener(OnclickClistener listener) {
        this.onclickClistener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children do, so taps on chat items count too;
        // its result is ignored and super alone decides what the list returns.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public interface OnclickClistener {
        void onClick();
    }
}

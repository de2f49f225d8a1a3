/*
 * Stores a forced size and, when both sides are positive, reports it as the measured size,
 * skipping VideoView's own aspect-ratio measuring; otherwise measuring is left to VideoView.
 */
package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A video view that takes the size it is given (setVideoSize), e.g. the size of the player it
 * plays an ad in, instead of the size of the video.
 */
public class MyVideoView extends VideoView {

    private int fixedWidth;
    private int fixedHeight;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The size to take, in pixels; 0 or less keeps the video's own size. */
    public void setVideoSize(int width, int height) {
        this.fixedWidth = width;
        this.fixedHeight = height;
        // The stored values are only read in onMeasure, so requestLayout is what makes a new size
        // take effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides must be positive: 640 by 0 still falls back to the video's own measuring. In
        // the fixed case the parent's specs are not consulted at all.
        if (fixedWidth > 0 && fixedHeight > 0) {
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

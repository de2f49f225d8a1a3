/*
 * A FrameLayout that plays the start-screen ad video full size and calls the DoNextListener at
 * most once per setAdUrl. The call comes when playback completes, fails, or no URL is given. mDone
 * keeps completion and error from both reaching the listener, and destory stops playback and drops
 * the listener.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.zenbefen.android.factory.interfaces.DoNextListener;

/**
 * The video ad of the start screen. When the video ends or cannot be played, the complete
 * listener is told once, so the start goes on.
 */
public class WelcomeAdVideoLayout extends FrameLayout {

    private VideoView mVideoView;
    private DoNextListener mCompleteListener;
    /**
     * Becomes true once the listener has been called; only setAdUrl with a URL resets it.
     */
    private boolean mDone;

    public WelcomeAdVideoLayout(Context context) {
        this(context, null);
    }

    public WelcomeAdVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeAdVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVideoView = new VideoView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(mVideoView, lp);
        mVideoView.setOnCompletionListener(mp -> complete());
        // Returning true marks the error as handled, so the VideoView does not also report it
        // through the completion listener.
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            complete();
            return true;
        });
    }

    public void setCompleteListener(DoNextListener listener) {
        mCompleteListener = listener;
    }

    public void setAdUrl(String url) {
        if (TextUtils.isEmpty(url) || mVideoView == null) {
            // mDone is not reset on this path, so after an ad has already finished, an empty URL
            // calls no listener.
            complete();
            return;
        }
        mDone = false;
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.start();
    }

    /**
     * Stops the video and forgets the listener; the layout is not used afterwards.
     */
    public void destory() {
        // Cleared first, so a completion or error arriving later reaches no listener.
        mCompleteListener = null;
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            removeView(mVideoView);
            mVideoView = null;
        }
    }

    private void complete() {
        if (mDone) {
            return;
        }
        mDone = true;
        if (mCompleteListener != null) {
            mCompleteListener.doNext();
        }
    }
}

/*
 * One callback for each action on a vertical video item, each given that item's NewsDetailBean.
 */
package com.zenbefen.android.factory.callbacks;

import com.zenbefen.android.factory.bean.NewsDetailBean;

/**
 * Actions on a video of the vertical (full screen, swiped) video list.
 */
public interface IVerticalVideoActionListener {
    /** Play or pause. */
    void onPlayAction(NewsDetailBean video);

    void onComment(NewsDetailBean video);

    void onShare(NewsDetailBean video);

    void onLike(NewsDetailBean video);

    /** Collect or stop collecting. */
    void onFavorAction(NewsDetailBean video);

    /**
     * Switches the given video to full screen.
     */
    void onFullScreen(NewsDetailBean video);
}

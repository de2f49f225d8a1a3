/*
 * Ties Glide's request pausing to a list's scroll state. Only the state change is used, and
 * onScroll is left empty.
 */
package com.zenbefen.android.factory.listeners;

import android.content.Context;
import android.widget.AbsListView;

import com.bumptech.glide.Glide;

/**
 * List scroll listener that pauses image loading while the list is flung and resumes it when
 * the list stops, so a fast scroll does not start loads for items that only fly by.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final Context context;

    public PauseOnScrollListener(Context context) {
        // The application context is kept, so the listener holds no activity and Glide works at
        // application scope.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            Glide.with(context).pauseRequests();
        } else {
            // Every state other than fling, idle or touch scrolling, resumes requests, so loads
            // start again as soon as a fling ends.
            Glide.with(context).resumeRequests();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

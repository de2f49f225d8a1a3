/*
 * Shows an animated loading strip: a horizontal list that a timer scrolls a little at a time while
 * the overlay is visible. show and dismiss toggle the root view's visibility and start or stop the
 * timer. Calling show twice replaces the animation rather than stacking a second one.
 */
package com.zenbefen.android.factory.tencentlive6.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.Spot6ShowHostLiveLoadingAdapter;
import com.zenbefen.android.factory.modspotstyle6.R;

import java.util.Timer;
import java.util.TimerTask;

public class LiveLoading {

    protected Context mContext;
    protected View view_root;
    protected RecyclerView rv_loading;
    protected Timer mTimer;
    protected LoadingTimerTask mLoadingTimerTask;
    protected LinearLayoutManager mLoadingLinearLayoutManager;

    public LiveLoading(Context mContext, View view_root) {
        this.mContext = mContext;
        this.view_root = view_root;
        init();
    }

    protected void init() {
        rv_loading = (RecyclerView) view_root.findViewById(R.id.rv_loading_context);
        mLoadingLinearLayoutManager = new LinearLayoutManager(mContext);
        mLoadingLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        Spot6ShowHostLiveLoadingAdapter mSpot6ShowHostLiveLoadingAdapter = new Spot6ShowHostLiveLoadingAdapter(mContext);
        rv_loading.setLayoutManager(mLoadingLinearLayoutManager);
        rv_loading.setAdapter(mSpot6ShowHostLiveLoadingAdapter);
    }

    public void show() {
        view_root.setVisibility(View.VISIBLE);
        release();
        // A cancelled Timer cannot schedule again, so each show needs a fresh Timer after release.
        // Likewise, a TimerTask can only be scheduled once, hence the new task below.
        mTimer = new Timer();
        if (mLoadingTimerTask != null) {
            mLoadingTimerTask.cancel();
        }
        mLoadingTimerTask = new LoadingTimerTask();
        // The first tick comes after 40 ms, then one every 40 ms. At 25 px per tick, that is about
        // 625 px of scrolling per second.
        mTimer.schedule(mLoadingTimerTask, 40, 40);
    }

    protected void release() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public void dismiss() {
        view_root.setVisibility(View.GONE);
        release();
    }

    private class LoadingTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so the scroll is posted to the UI thread.
            rv_loading.post(new Runnable() {
                @Override
                public void run() {
                    rv_loading.smoothScrollBy(25, 0);
                }
            });
        }
    }


}

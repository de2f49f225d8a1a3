/*
 * Turns RecyclerViewLayout's refresh callbacks into the smart-refresh listener types. onRefresh
 * and onLoadMore both call SmartRecyclerDataLoadListener.onLoadMore, with isRefresh true and
 * false, and header moves go to SmartRecycleMoveListener. Both listeners are optional, and events
 * are dropped while they are unset. The base class stores the adapter, and getAdapter here only
 * narrows its type.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * The refreshable list of the newer modules: a RecyclerViewLayout that takes a
 * BaseSimpleSmartRecyclerAdapter and reports refresh and load more to a
 * SmartRecyclerDataLoadListener (isRefresh true for a refresh).
 */
public class SmartRecyclerViewLayout extends RecyclerViewLayout implements SmartRecyclerListener {

    private SmartRecyclerDataLoadListener smartRecycleDataLoadListener;
    private SmartRecycleMoveListener smartRecycleMoveListener;

    public SmartRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView getRecyclerView() {
        // Another name for the base class's getRecyclerview.
        return getRecyclerview();
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Only set through setAdapter(BaseSimpleSmartRecyclerAdapter), so the cast holds.
     */
    @Override
    public BaseSimpleSmartRecyclerAdapter getAdapter() {
        BaseSimpleRecycleAdapter adapter = super.getAdapter();
        // Returns null instead of throwing when the base class holds no adapter or one of another
        // type.
        return adapter instanceof BaseSimpleSmartRecyclerAdapter ? (BaseSimpleSmartRecyclerAdapter) adapter : null;
    }

    @Override
    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener) {
        this.smartRecycleDataLoadListener = listener;
    }

    public void setSmartRecycleMoveListener(SmartRecycleMoveListener listener) {
        this.smartRecycleMoveListener = listener;
    }

    @Override
    public void showEmpty(boolean isSearch) {
        // Sends the call to the two-flag form with isComment false.
        showEmpty(false, isSearch);
    }

    /**
     * Pulls the header down and refreshes, as a user pull would.
     */
    public void autoRefresh() {
        startRefreshWithAnim();
    }

    /**
     * With enable true the footer stays below the last row saying there is no more once
     * loading has finished; otherwise it goes away.
     */
    public void setEnableFooterFollowWhenLoadFinished(boolean enable) {
        getxRefreshRecycleView().setMoveFootWhenDisablePullLoadMore(enable);
    }

    /**
     * Ends the current load and stops loading further pages.
     */
    public void finishLoadMoreWithNoMoreData() {
        getxRefreshRecycleView().stopLoadMore();
        // Loading more stays off until setPullLoadEnable(true) is called again.
        setPullLoadEnable(false);
    }

    @Override
    public void onRefresh(boolean silence) {
        // The silence flag is not passed on, so the listener sees a silent refresh and a user
        // refresh the same way.
        if (smartRecycleDataLoadListener != null) {
            smartRecycleDataLoadListener.onLoadMore(this, true);
        }
    }

    @Override
    public void onLoadMore(boolean silence) {
        // Uses the same listener as a refresh; isRefresh false marks a next-page load.
        if (smartRecycleDataLoadListener != null) {
            smartRecycleDataLoadListener.onLoadMore(this, false);
        }
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {
        // headerMovePercent and offsetY are passed on unchanged.
        if (smartRecycleMoveListener != null) {
            smartRecycleMoveListener.onHeaderMove(headerMovePercent, offsetY);
        }
    }
}

/*
 * Contract that a refreshable list view offers to whatever loads its data. The loader is set
 * through setSmartRecycleDataLoadListener and is called to fetch, then picks the state to display
 * with the show methods. The refresh and pull switches control which gestures can start a load.
 */
package com.zenbefen.android.factory.views.smartrefresh.listener;

import android.view.View;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * A refreshable list view with loading, failure and empty states, as the data loaders of the
 * SmartRecyclerViewLayout lists see it.
 */
public interface SmartRecyclerListener {

    void showSuccess();

    void showFailure();

    void showEmpty();

    void showSearchEmpty();

    /**
     * One call that covers both showEmpty and showSearchEmpty, chosen by isSearch.
     */
    void showEmpty(boolean isSearch);

    /**
     * Ends the refresh and shows the list, or the empty view when the adapter has no items,
     * unless noneErrorPage is true.
     */
    void showData(boolean noneErrorPage);

    /**
     * Search counterpart of showData, for lists whose data came from a search.
     */
    void showDataSearch(boolean noneErrorPage);

    BaseSimpleSmartRecyclerAdapter getAdapter();

    /**
     * The listener gets this view back in onLoadMore, so one loader can serve several lists.
     */
    void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener);

    void stopRefresh();

    void startRefresh();

    void setHeaderView(View view);

    void removeHeaderView();

    /**
     * Turns loading the next page by pulling up on or off; pull to refresh has its own switch
     * below.
     */
    void setPullLoadEnable(boolean enable);

    void setPullRefreshEnable(boolean enable);
}

/*
 * Callback through which a list view asks its owner for data; the view passed in is the one whose
 * show methods the loader calls once the data arrives.
 */
package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * Called by a SmartRecyclerListener when its data should be loaded: isRefresh is true for a pull
 * to refresh (or the first load) and false for the next page.
 */
public interface SmartRecyclerDataLoadListener {

    void onLoadMore(SmartRecyclerListener smartRecycleListener, boolean isRefresh);
}

package com.zenbefen.android.factory.interfaces;

/**
 * Loads the data of a list view: called for the first page (pull to refresh, first show, retry)
 * and for each following page.
 */
public interface DataLoadListener {
    /**
     * @param isRefresh true to load the first page again, false for the next page
     */
    void onLoadMore(DataListView listView, boolean isRefresh);
}

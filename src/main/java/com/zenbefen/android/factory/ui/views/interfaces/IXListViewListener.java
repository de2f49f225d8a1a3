package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * Pull-to-refresh and load-more callbacks of the XListView family of lists.
 */
public interface IXListViewListener {
    /** The list was pulled down: load the first page again. */
    void onRefresh();

    /** The list reached its end: load the next page. */
    void onLoadMore();
}

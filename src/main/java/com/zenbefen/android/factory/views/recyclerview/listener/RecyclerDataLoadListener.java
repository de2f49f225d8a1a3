/*
 * The one callback through which a list asks its owner for data, passing itself so that the loader
 * can report the result back.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

/**
 * Called by a RecyclerListener when its data should be loaded: isRefresh is true for a pull to
 * refresh (or the first load) and false for the next page.
 */
public interface RecyclerDataLoadListener {

    void onLoadMore(RecyclerListener recyclerListener, boolean isRefresh);
}

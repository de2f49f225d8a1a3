package com.zenbefen.android.factory.smartrefresh.api;

/**
 * A container whose content can be pulled down to refresh it.
 */
public interface RefreshLayout {

    /** Opens the header and refreshes, as if the user had pulled. */
    boolean autoRefresh();

    /** The refresh is done: the header closes. */
    RefreshLayout finishRefresh();
}

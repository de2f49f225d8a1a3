package com.zenbefen.android.factory.views.listener;

/**
 * Called when the user taps the action of the search empty view.
 */
public interface OnSearchContentListener {

    void setOnSearchContentListener();
}

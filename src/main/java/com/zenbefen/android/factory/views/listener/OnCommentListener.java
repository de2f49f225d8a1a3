package com.zenbefen.android.factory.views.listener;

/**
 * Called when the user taps the action of the comment empty view.
 */
public interface OnCommentListener {

    void setOnCommentListener();
}

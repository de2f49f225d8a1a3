/*
 * A single no-argument callback run for the page's like request.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * Told when the web page asks to like the content.
 */
public interface IJSLikeActionListener {
    void onLikeAction();
}

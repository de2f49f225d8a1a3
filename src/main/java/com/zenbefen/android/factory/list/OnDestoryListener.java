/*
 * Callback with no arguments, run once per close of the floating player.
 */
package com.zenbefen.android.factory.list;

/**
 * Told when a list's inline video player is destroyed, e.g. to save how far the video was seen.
 */
public interface OnDestoryListener {
    void destory();
}

package com.zenbefen.android.factory.smartrefresh.listener;

/**
 * Told how far the pull-to-refresh header of a list is pulled down, e.g. to move a video that
 * floats over the list along with it.
 */
public interface SmartRecycleMoveListener {
    /**
     * @param headerMovePercent how far the header is out, 1 when fully pulled
     * @param offsetY           the header's offset in pixels
     */
    void onHeaderMove(double headerMovePercent, int offsetY);
}

/*
 * Called by PhotoViewAttacher on every second single tap, after a hide.
 */
package com.zenbefen.android.widget.fimg.interfaces;

/**
 * Told when a tap on the picture brings the screen's bars back.
 */
public interface OnImageViewShowListener {
    void show();
}

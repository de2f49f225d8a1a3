/*
 * Called by PhotoViewAttacher on every other single tap, starting with the first.
 */
package com.zenbefen.android.widget.fimg.interfaces;

/**
 * Told when a tap on the picture hides the screen's bars.
 */
public interface OnImageViewHideListener {
    void hide();
}

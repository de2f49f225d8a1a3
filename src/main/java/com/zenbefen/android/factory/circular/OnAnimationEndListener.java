/*
 * A single callback, also run at once when revertAnimation finds nothing to revert.
 */
package com.zenbefen.android.factory.circular;

/**
 * Told when a CircularProgressButton has changed back into a button.
 */
public interface OnAnimationEndListener {
    void onAnimationEnd();
}

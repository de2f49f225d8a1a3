package com.zenbefen.android.factory.callbacks;

import android.view.View;

/**
 * Told when a page of a photo set has its picture loaded.
 */
public interface ITujiItemCallback {
    /**
     * @param scaleView   the view showing the picture (the one zoomed and animated)
     * @param currentView the view around it
     */
    void callback(int position, View scaleView, View currentView);
}

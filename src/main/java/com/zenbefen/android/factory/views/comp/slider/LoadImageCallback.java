/*
 * Called by the slider's pager adapter each time a page is created, also when the same page is
 * created again.
 */
package com.zenbefen.android.factory.views.comp.slider;

/**
 * Fills one page of a slider: called for each page with its index and its item view.
 */
public interface LoadImageCallback {

    void loadImage(int position, SliderImageViewItem item);
}

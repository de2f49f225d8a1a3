/*
 * Callback for an image load: the loaded resource, typed by the caller, or failure.
 */
package com.zenbefen.android.inter;

/**
 * Told by the image loader when an image has loaded (a Bitmap or a Drawable, as the loader
 * fetched it) or failed to load.
 */
public interface LoadingImageListener {

    <T> void onResourceReady(T resource);

    void onLoadFailed();
}

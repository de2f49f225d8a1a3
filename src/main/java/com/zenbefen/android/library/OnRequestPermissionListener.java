/*
 * Single callback with no arguments; nothing here reports a denial.
 */
package com.zenbefen.android.library;

/**
 * Told by {@link MediaSelectorUtil#handlePermissionResult} when the camera and storage
 * permissions have all been granted.
 */
public interface OnRequestPermissionListener {

    void onAllPermissionFetched();
}

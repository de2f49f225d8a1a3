package com.zenbefen.android.library;

/**
 * The callback type of {@link MediaSelectorInterface#takePhotoWithSyetemCamera}. The selector no
 * longer calls back through it (the camera's result comes to the screen's onActivityResult), so
 * it declares nothing; callers may pass null.
 */
public interface CameraPermissionCallback {
}

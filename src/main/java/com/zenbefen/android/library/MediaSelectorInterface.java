/*
 * Declares the pick-dialog and camera calls a screen makes on the media selector. The style 1 and
 * style 2 families differ only in layout.
 */
package com.zenbefen.android.library;

import android.content.Context;
import android.view.View;

/**
 * What a screen can ask of the media selector: pick dialogs in the styles of the app, and
 * taking a photo with the system camera.
 */
public interface MediaSelectorInterface {

    /**
     * A pick dialog from the screen's own layout; the three ids are its pick, take-photo and
     * cancel buttons.
     */
    void showPickDialogCustomView(View customView, int pickPhotoViewId, int takePhotoViewId, int cancelViewId,
                                  int dialogWidth, int dialogGravity, int dialogAnimStyle, boolean withCamera);

    /** The bottom dialog. */
    void showPickerDialogStyle1();

    /**
     * Each overload adds one more choice: the title, then whether the camera option is offered.
     */
    void showPickerDialogStyle1(String title);

    void showPickerDialogStyle1(String title, boolean withCamera);

    /** The centred dialog. */
    void showPickerDialogStyle2();

    void showPickerDialogStyle2(String title);

    void showPickerDialogStyle2(String title, boolean withCamera);

    /** @deprecated use {@link #takePhotoWithSyetemCamera(Context, CameraPermissionCallback)} */
    @Deprecated
    void takePhoto();

    /**
     * The callback may be null, because the camera's result comes back through the screen.
     */
    void takePhotoWithSyetemCamera(Context context, CameraPermissionCallback callback);
}

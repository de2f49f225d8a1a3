/*
 * Loads an ImageData's url into a view through ImageLoaderUtil.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * Helpers of the apps module.
 */
public class MXUAppUtils {

    /**
     * Loads the image at width x height, showing placeholder while it loads or when there is none.
     */
    public static void loadImage(Context context, ImageData imageData, ImageView imageView, int width, int height,
                                 int placeholder) {
        // No image data gives an empty url rather than null; the placeholder then stays.
        String url = imageData == null ? "" : imageData.getUrl();
        ImageLoaderUtil.loadingImg(context, url, imageView, placeholder, width, height);
    }
}

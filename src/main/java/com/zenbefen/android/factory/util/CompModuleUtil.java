/*
 * Sets the icon of a module grid item. A url is loaded through ImageLoaderUtil, and a drawable
 * resource is applied through ThemeUtil; the two overloads differ only in their last argument.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

/**
 * Icons of the module grids (CompModule). sign, columnId and position name the grid item the
 * icon is for.
 */
public class CompModuleUtil {

    /**
     * The item's icon from url.
     */
    public static void loadThemeImage(Context context, String sign, String columnId, ImageView imageView, int position,
                                      String url) {
        ImageLoaderUtil.loadingImg(context, url, imageView);
    }

    /**
     * The item's default icon, as the current theme (e.g. the dark one) draws it.
     */
    public static void loadThemeImage(Context context, String sign, String columnId, ImageView imageView, int position,
                                      int defaultRes) {
        // ThemeUtil applies the resource, so any theming of the default icon comes from there and
        // not from this class.
        ThemeUtil.setImageResource(imageView, defaultRes);
    }
}

/*
 * Treats the mall api's blank and "null" values as missing, and loads images through
 * ImageLoaderUtil.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * Helpers of the gold mall screens.
 */
public class ModGoldMallUtil {

    /**
     * Whether a value of the mall api is missing: null, "" or the text "null".
     */
    public static boolean isEmpty(String value) {
        // Whitespace-only text and "null" in any case, padded or not, count as missing; for
        // example, " NULL " gives true.
        return TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim()) || "null".equalsIgnoreCase(value.trim());
    }

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        // A missing url is passed as "", so the text "null" is never requested as an address.
        ImageLoaderUtil.loadingImg(context, isEmpty(url) ? "" : url, imageView, placeholder, width, height);
    }
}

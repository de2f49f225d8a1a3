/*
 * Builds the folder for offline videos, with a sub-folder per package name. It uses the app's
 * external files folder, or its internal files folder when external storage isn't available.
 */
package com.zenbefen.android.factory.videocache.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * Where the offline videos are kept.
 */
public class VideoCacheUtil {

    /** Name of the folder of the offline videos; the local video server only serves from it. */
    public static final String CACHE_FOLDER = "video_cache";

    /**
     * The folder of the offline videos of the app (its files folder on the shared storage when
     * there is one), ending in "/". Each video gets a sub-folder in it.
     */
    public static String getPath(Context context, String packageName) {
        // getExternalFilesDir returns null when shared storage isn't available; the internal files
        // folder is used then.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        // A null or empty name falls back to this app's own package.
        String app = TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName;
        File folder = new File(base, CACHE_FOLDER + File.separator + app);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The trailing separator lets callers append a video folder name directly.
        return folder.getAbsolutePath() + File.separator;
    }
}

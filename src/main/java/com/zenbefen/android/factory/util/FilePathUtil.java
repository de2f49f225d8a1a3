/*
 * Resolves the base directories the app writes to, each returned as an absolute path from
 * File.getAbsolutePath. The app paths prefer external storage while it is mounted and fall back to
 * internal storage, so callers always get a directory path.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Environment;

import com.zenbefen.android.factory.base.BaseApplication;

import java.io.File;

/**
 * Where the app keeps its files. The app's own directories need no storage permission; the
 * shared storage root is used only for files the user should find (photos in DCIM).
 */
public class FilePathUtil {

    /**
     * The root of the shared storage, without a trailing separator.
     */
    @SuppressWarnings("deprecation")
    public static String getBaseSDPath() {
        File root = Environment.getExternalStorageDirectory();
        // When the platform gives no shared root, the app's own directory is used instead.
        return root != null ? root.getAbsolutePath() : getBaseAppPath();
    }

    /**
     * The app's own files directory (external when mounted, else internal), without a trailing
     * separator.
     */
    public static String getBaseAppPath() {
        return getBaseAppPath(BaseApplication.getInstance());
    }

    static String getBaseAppPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        // getExternalFilesDir can return null even while storage reports mounted, so this check
        // covers both that case and the unmounted one, falling back to internal storage.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The app's cache directory, in which the image loader keeps its cache.
     */
    public static String getImageCachePath() {
        Context context = BaseApplication.getInstance();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}

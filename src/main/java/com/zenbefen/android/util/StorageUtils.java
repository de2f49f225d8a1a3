/*
 * Picks the app's picture directory and creates it, falling back from app-specific external
 * storage to internal storage.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps the pictures and files it saves (shots, downloads, crops).
 */
public class StorageUtils {

    /**
     * The app's picture directory on external storage, or in internal storage when there is no
     * external one; made when missing. Ends with a separator, so a file name can be appended.
     */
    public static String getPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when shared storage is not available, so a folder of the
        // same name under the internal files directory takes its place.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}

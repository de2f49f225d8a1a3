/*
 * Empties a directory in place by deleting each direct child through FileUtils.deleteFile, keeping
 * the directory itself.
 */
package com.zenbefen.android.util;

import com.zenbefen.android.util.file.FileUtils;

import java.io.File;

/**
 * Clears cache directories.
 */
public class CleanUtils {

    /**
     * Deletes everything inside the directory and keeps the directory itself. True when all went
     * (or the directory does not exist).
     */
    public static boolean deleteFilesInDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        boolean all = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // &= does not stop early, so one child that fails to delete does not keep the rest
                // from being deleted; the result just turns false.
                all &= FileUtils.deleteFile(child);
            }
        }
        return all;
    }
}

/*
 * Sums the byte length of a file, or recursively of every file under a directory, then divides by
 * powers of 1024 for the chosen unit.
 */
package com.zenbefen.android.widget.fimg.viewimgs;

import java.io.File;

/**
 * The size of a file or directory in a chosen unit.
 */
public class FileSize {

    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * @param sizeType {@link #SIZETYPE_B}, {@link #SIZETYPE_KB}, {@link #SIZETYPE_MB} or
     *                 {@link #SIZETYPE_GB}
     * @return the size in that unit, 0 when the path does not exist
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        if (path == null) {
            return 0;
        }
        long bytes = sizeOf(new File(path));
        // Any unknown sizeType falls through to bytes, as SIZETYPE_B does; 3,145,728 bytes with
        // SIZETYPE_MB gives 3.0.
        switch (sizeType) {
            case SIZETYPE_KB:
                return bytes / 1024.0;
            case SIZETYPE_MB:
                return bytes / (1024.0 * 1024);
            case SIZETYPE_GB:
                return bytes / (1024.0 * 1024 * 1024);
            default:
                return bytes;
        }
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            // Anything that is neither a directory nor a file, including a missing path, counts as
            // 0.
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when the directory cannot be read, and such a directory then
        // counts as empty.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}

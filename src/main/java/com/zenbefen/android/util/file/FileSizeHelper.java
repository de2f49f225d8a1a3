/*
 * Sums file sizes, going through subdirectories, and formats a byte count in 1024-based units with
 * two decimals.
 */
package com.zenbefen.android.util.file;

import java.io.File;
import java.util.Locale;

/**
 * Measures files and directories and writes sizes for people ("0Byte", "512B", "1.50KB",
 * "12.30M", "1.02G").
 */
public class FileSizeHelper {

    /** The size of everything in the directory, counted through its subdirectories. */
    public long getFileSize(File dir) {
        long size = 0;
        // listFiles gives null for something that is not a directory or cannot be read, and that
        // counts as 0.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return 0;
        }
        for (File child : children) {
            // Each subdirectory adds its own total, so the depth of recursion follows the depth of
            // the tree.
            size += child.isDirectory() ? getFileSize(child) : child.length();
        }
        return size;
    }

    /** The size of one file, 0 when it does not exist. */
    public long getFileSizes(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    public String FormetFileSize(long size) {
        // Negative counts also show as 0Byte.
        if (size <= 0) {
            return "0Byte";
        }
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            // Example: 1536 bytes gives 1.50KB; Locale.US keeps the dot as the decimal separator
            // whatever the device locale is.
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fM", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fG", size / (1024.0 * 1024 * 1024));
    }
}

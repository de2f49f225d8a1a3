/*
 * Does file chores that need the app context from CoreUtils: the picture directory path, appending
 * timestamped lines to a per-day log file in internal storage, and recursive delete. writeLogs is
 * synchronized on the class, so lines written from different threads in this process do not mix.
 */
package com.zenbefen.android.util.file;

import android.content.Context;

import com.zenbefen.android.util.CoreUtils;
import com.zenbefen.android.util.StorageUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers: the app's picture directory, the debug log file and deleting files.
 */
public class FileUtils {

    private static final String LOG_DIR = "logs";

    /** The directory pictures are saved to, ending with a separator. */
    public String getSDPATH() {
        // Unlike the other members this is an instance method, so callers need a FileUtils object.
        return StorageUtils.getPath(CoreUtils.getContext());
    }

    /**
     * Appends a line, with the time in front, to today's log file (files/logs/yyyy-MM-dd.log).
     * Used while log recording is switched on in the settings.
     */
    public static synchronized void writeLogs(String msg) {
        Context context = CoreUtils.getContext();
        File dir = new File(context.getFilesDir(), LOG_DIR);
        // If the log directory cannot be made, the line is dropped without any sign to the caller.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // One Date serves both the file name and the stamp, so a line written around midnight
        // lands in the file of its own day.
        Date now = new Date();
        // SimpleDateFormat is not thread-safe, so each call makes new ones; the day follows the
        // device's default time zone.
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        // FileWriter opens in append mode and writes in the platform's default charset.
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now));
            writer.write(' ');
            writer.write(msg);
            writer.write('\n');
        } catch (IOException e) {
            // logging must never break the caller
        }
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children go first because File.delete fails on a directory that is not
                    // empty; a child that cannot be deleted leaves its parent in place, and the
                    // call returns false.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}

/*
 * Reads whole text files from the app's assets or from a storage path as UTF-8, and does small
 * file chores: creating a file with its directory, deleting recursively, reporting sizes as text
 * and saving a bitmap as JPEG. The reads return null on any failure, while createFile and
 * savBitmap throw IOException. Deleting and sizing are passed on to FileUtils and FileSizeHelper.
 */
package com.zenbefen.android.util.file;

import android.content.Context;
import android.graphics.Bitmap;

import com.zenbefen.android.util.CoreUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the app's text files (config from the assets or from storage) and handles the files it
 * writes.
 */
public class FileHelper {

    /** A text file of the app's assets, as UTF-8; null when it is not there. */
    public static String readAssetFile(Context context, String fileName) {
        // A missing asset raises an IOException and so gives null, the same as a read error.
        try (InputStream in = context.getAssets().open(fileName)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** True when the assets hold the file. */
    public static boolean isAssetsExists(String fileName) {
        // Opening the stream and closing it at once is the whole test; it uses
        // CoreUtils.getContext() rather than a context from the caller.
        try (InputStream in = CoreUtils.getContext().getAssets().open(fileName)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A text file on storage, as UTF-8; null when it cannot be read. */
    public static String readFromSDCard(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // isFile rejects a directory or a missing path before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean fileExist(String dir, String fileName) {
        // A null dir makes the name relative to the working directory.
        return new File(dir, fileName).exists();
    }

    /** Makes the directory when missing and an empty file in it. */
    public static File createFile(String dir, String fileName) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, fileName);
        // An existing file is kept as it is, not emptied; only a failed creation throws.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        return file;
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        return FileUtils.deleteFile(file);
    }

    /** The size of a file, or of a directory with all in it, as text ("0Byte" when empty). */
    public static String getFileSize(File file) {
        FileSizeHelper helper = new FileSizeHelper();
        // A directory is summed through its subdirectories; anything else goes to getFileSizes,
        // which gives 0 unless it is an existing file.
        long size = file == null ? 0 : file.isDirectory() ? helper.getFileSize(file) : helper.getFileSizes(file);
        return helper.FormetFileSize(size);
    }

    /** Writes the bitmap as a JPEG named fileName into dir (made when missing). */
    public static void savBitmap(Bitmap bitmap, String fileName, String dir) throws IOException {
        // An existing file is reused; FileOutputStream truncates it before writing, so its old
        // content is replaced.
        File file = createFile(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            // The bitmap is written as JPEG at quality 90, whatever the suffix of fileName says.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write " + file);
            }
        }
    }

    /**
     * Reads to the end of the stream in 8 KB chunks and decodes once at the end, so a UTF-8
     * character split across two chunks stays whole.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

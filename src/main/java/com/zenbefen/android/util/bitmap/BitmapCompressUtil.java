/*
 * Loads photos from disk at a reduced size, reads how the camera turned them, rotates them upright
 * and writes bitmaps back as PNG or JPEG. A typical path is getSmallBitmap, then readPictureDegree
 * and rotateBitmap on the same file, then saveBitmapToSD or getTargetImagePath. Both of those go
 * through the private write helper and differ only in how they report the result: a listener
 * callback or a returned path.
 */
package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Shrinks photos before they are shown or uploaded, turns them upright and writes them out.
 */
public class BitmapCompressUtil {

    /** Told when a bitmap has been written (with its path) or could not be. */
    public interface ISaveImageListener {
        void success(String path);

        void failed();
    }

    /**
     * Default target box for getSmallBitmap(String); sampling keeps each side at or above it, so
     * the result is usually larger than 480x800.
     */
    private static final int DEFAULT_WIDTH = 480;
    private static final int DEFAULT_HEIGHT = 800;

    /** The picture at the path, sampled down to about 480x800; null when it cannot be read. */
    public static Bitmap getSmallBitmap(String path) {
        return getSmallBitmap(path, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /** The picture at the path, sampled down to about the given size. */
    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, so learning the size costs no pixel
        // memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // The flag must be reset, or the second decode would also return null without pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The largest power of two that keeps the decoded picture at least as big as the requested
     * size (1 when it already is smaller).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // With zero or negative sizes the loop test would stay true and keep doubling without end,
        // so these sizes mean no sampling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Example: a 3000x4000 photo asked for 480x800 has halves 1500x2000; they pass at 1
            // and at 2 (750x1000) but fail at 4 (375x500), so 4 is returned and the decode is
            // 750x1000.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /** How far the camera turned the photo (0, 90, 180 or 270), from its EXIF data. */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Mirrored and transposed orientations fall to the default, so they count as 0 and are
            // not corrected.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as upright rather than failing the caller.
            return 0;
        }
    }

    /** The bitmap turned by the degrees; the same bitmap for 0 or null. */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Any multiple of 360, negative ones included, needs no turn and keeps the input object.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may hand back the source itself, and recycling it then would leave the
        // caller a dead bitmap; in every other case the source is recycled, so callers must not
        // use the bitmap they passed in.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** Writes the bitmap at full quality. */
    public static void saveBitmapToSD(String path, Bitmap bitmap, ISaveImageListener listener) {
        saveBitmapToSD(path, bitmap, false, listener);
    }

    /**
     * Writes the bitmap to the path (PNG for a ".png" path, else JPEG) and tells the listener.
     *
     * @param compress true to write a JPEG at reduced quality (70) instead of full quality
     */
    public static void saveBitmapToSD(String path, Bitmap bitmap, boolean compress, ISaveImageListener listener) {
        // Quality is 70 with compress and 100 otherwise; PNG output ignores quality, so compress
        // only shrinks JPEGs.
        boolean saved = write(bitmap, path, compress ? 70 : 100);
        // The write is synchronous, so the listener runs on the calling thread after it finishes.
        if (listener != null) {
            if (saved) {
                listener.success(path);
            } else {
                listener.failed();
            }
        }
    }

    /** Writes the bitmap to the path at the quality; the path, or null when it failed. */
    public static String getTargetImagePath(Bitmap bitmap, String path, int quality) {
        return write(bitmap, path, quality) ? path : null;
    }

    private static boolean write(Bitmap bitmap, String path, int quality) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are made first; if that fails, nothing is written.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // Only the suffix decides, ignoring case: photo.PNG becomes PNG, while photo.jpeg or a
        // name without a suffix becomes JPEG.
        Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // try-with-resources closes the stream even when compress fails; a failure to open, write
        // or close gives false.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }
}

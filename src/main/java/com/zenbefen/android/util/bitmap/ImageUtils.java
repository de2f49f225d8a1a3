/*
 * Turns drawable resources, files and streams into bitmaps, and writes a bitmap to disk with an
 * extension that matches the chosen format. Every reader returns null instead of throwing when the
 * source is missing or not a picture, and save reports failure as false.
 */
package com.zenbefen.android.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Reads bitmaps from resources, files and streams, and writes them out.
 */
public class ImageUtils {

    /** The drawable resource as a bitmap (vector and shape drawables are drawn); null if none. */
    public static Bitmap getBitMapFromResource(Context context, int resId) {
        Drawable drawable;
        // getDrawable throws Resources.NotFoundException, a RuntimeException, for an unknown id;
        // that is treated like a missing drawable.
        try {
            drawable = ContextCompat.getDrawable(context, resId);
        } catch (RuntimeException e) {
            return null;
        }
        if (drawable == null) {
            return null;
        }
        // The returned bitmap is the drawable's own, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Shape and color drawables report -1 as their intrinsic size, so each side is raised to
        // at least 1 pixel, which keeps createBitmap from throwing.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw into an empty rectangle and the bitmap would stay
        // transparent.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getBitMapFromFile(String path) {
        // isFile rejects directories as well as missing paths; decodeFile still returns null for
        // files that are not pictures.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** Decodes the stream (which the caller closes); null when it is not a picture. */
    public static Bitmap getBitMapFromInputStream(InputStream in) {
        return in == null ? null : BitmapFactory.decodeStream(in);
    }

    /**
     * Writes the bitmap in the format at full quality, adding the format's extension (".png",
     * ".jpg", ".webp") to a path without it; false when it could not.
     */
    public static boolean save(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || path == null) {
            return false;
        }
        // Every format other than PNG and JPEG, such as the WEBP variants, gets .webp.
        String extension = format == Bitmap.CompressFormat.PNG ? ".png"
                : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        // The suffix test ignores case, so a.PNG is kept as it is, but a.jpeg gains .jpg and
        // becomes a.jpeg.jpg.
        File file = new File(path.toLowerCase(Locale.US).endsWith(extension) ? path : path + extension);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // A failure to open, write or close the file returns false, just as a failed compress
            // does.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}

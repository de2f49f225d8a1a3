/*
 * Captures an activity's window as a bitmap and writes a bitmap to a file as PNG. The two methods
 * are independent, so a caller can pass the result of takeScreenShot, which may be null, straight
 * to savePic, which rejects null.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A picture of what an activity shows, e.g. to share it.
 */
public class ScreenShotUtil {

    /**
     * Draws the activity's window into a bitmap; null when it has no size yet.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        if (activity == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView();
        // Width and height stay zero until the first layout pass, and Bitmap.createBitmap throws
        // for a zero size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes bitmap as PNG to path; false when there is nothing to write or writing fails.
     */
    public static boolean savePic(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent directories are created first so that opening the stream does not fail
        // for a new folder; a bare file name has no parent and skips this step.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect; try-with-resources closes the
            // stream on both the return and the exception path.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

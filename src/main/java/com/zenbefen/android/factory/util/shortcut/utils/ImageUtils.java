/*
 * Produces bitmaps for launcher shortcut icons. merge centres an image, scaled up or down to fit,
 * on a white square of the launcher's large icon size, keeping it inside the central region of the
 * adaptive icon grid. drawable2Bitmap turns any drawable into a bitmap, so it can be handed to
 * code like merge that needs one.
 */
package com.zenbefen.android.factory.util.shortcut.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps for shortcut icons.
 */
public class ImageUtils {

    /** Adaptive icons are 108dp with a 72dp safe zone the launcher never masks. */
    private static final float SAFE_ZONE = 72f / 108f;

    /**
     * Puts bitmap, scaled to fit, into the safe zone of a white square of the launcher's icon
     * size, so the launcher's mask (circle, squircle...) does not cut into it.
     */
    public static Bitmap merge(Bitmap bitmap, Context context) {
        // Fallback size in pixels, used when there is no context or the launcher reports no size.
        int size = 192;
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getLauncherLargeIconSize() > 0) {
            size = am.getLauncherLargeIconSize();
        }
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        float zone = size * SAFE_ZONE;
        // The smaller ratio keeps the aspect ratio; e.g. size 192 gives zone 128, and a 256x128
        // image scales by min(0.5, 1) = 0.5 to 128x64.
        float scale = Math.min(zone / bitmap.getWidth(), zone / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        // Centred: with those numbers the picture spans x 32 to 160 and y 64 to 128.
        RectF dst = new RectF((size - w) / 2f, (size - h) / 2f, (size + w) / 2f, (size + h) / 2f);
        canvas.drawBitmap(bitmap, null, dst, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** The drawable drawn into a bitmap of its size (1x1 when it has none). */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // The drawable's own bitmap is returned rather than a new one, whatever its size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // being given a size below one.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and restored because drawing requires setting them, and the same
        // drawable may be drawn elsewhere with its old bounds.
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return bitmap;
    }
}

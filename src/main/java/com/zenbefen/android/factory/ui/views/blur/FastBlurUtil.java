/*
 * toBlur shrinks the bitmap, reads its pixels into an int array and runs three rounds of a
 * horizontal pass into a second array followed by a vertical pass back, so the result always ends
 * in the first array before it is written out. blurLines keeps a running sum per channel, so each
 * pixel costs the same whatever the radius.
 */
package com.zenbefen.android.factory.ui.views.blur;

import android.graphics.Bitmap;

/**
 * A quick blur for backgrounds (a live room's cover behind its player): the picture is shrunk
 * by scale, box-blurred three times along rows and columns (close to a gaussian blur) and
 * returned at the shrunk size; shown stretched it looks smooth.
 */
public class FastBlurUtil {

    private static final int RADIUS = 8;

    /** A new blurred bitmap 1/scale the size of source; source is left unchanged. */
    public static Bitmap toBlur(Bitmap source, int scale) {
        if (source == null) {
            return null;
        }
        int s = Math.max(1, scale);
        // Each side is at least 1 pixel: a 400 x 300 source at scale 4 gives 100 x 75, and a scale
        // of 0 or less counts as 1.
        int w = Math.max(1, source.getWidth() / s);
        int h = Math.max(1, source.getHeight() / s);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        // createScaledBitmap can hand back the source itself, which must stay unchanged, or an
        // immutable bitmap; in either case a mutable ARGB_8888 copy is blurred instead.
        Bitmap out = small.isMutable() && small != source ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            blurLines(pixels, buffer, w, h, RADIUS, true);
            blurLines(buffer, pixels, w, h, RADIUS, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box-blur pass along rows (horizontal) or columns, from in to out. */
    private static void blurLines(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // With radius 8 the window holds 17 pixels, and each channel sum is divided by 17 with
        // truncation.
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            // The first window is centred on pixel 0; positions before the line start read the
            // edge pixel, since clamp repeats it.
            for (int i = -r; i <= r; i++) {
                int c = in[at(line, clamp(i, len), w, horizontal)];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                out[at(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                // After pixel i is written the window slides one step: the pixel at i - r leaves
                // and the one at i + r + 1 enters, both clamped to the line.
                int cOut = in[at(line, clamp(i - r, len), w, horizontal)];
                int cIn = in[at(line, clamp(i + r + 1, len), w, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 0xFF) - ((cOut >> 16) & 0xFF);
                green += ((cIn >> 8) & 0xFF) - ((cOut >> 8) & 0xFF);
                blue += (cIn & 0xFF) - (cOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int at(int line, int i, int w, boolean horizontal) {
        // Rows are contiguous in the array; for columns, line is the x and i the y.
        return horizontal ? line * w + i : i * w + line;
    }
}

/*
 * Keeps a sticker's bitmap and its place on the view as a Matrix, which StickerView draws with and
 * changes. Hit tests and the centre are both worked out through that matrix.
 */
package com.zenbefen.android.factory.pictureedit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One sticker on a picture: its bitmap, the part of it shown (srcRect) and the matrix that
 * places it on the view (moved, scaled and turned by the user).
 */
public class StickerItem {

    public Bitmap bitmap;
    public Rect srcRect;
    public Matrix matrix;

    public StickerItem(Bitmap bitmap, float centerX, float centerY) {
        this.bitmap = bitmap;
        this.srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        this.matrix = new Matrix();
        // Puts the bitmap's centre at (centerX, centerY); e.g. a 200x100 bitmap at (540, 960) is
        // moved by (440, 910).
        matrix.postTranslate(centerX - bitmap.getWidth() / 2f, centerY - bitmap.getHeight() / 2f);
    }

    /** Whether the view point (x, y) lies on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, never reports a hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        // Carries the view point back into bitmap pixels, so the test still holds after the
        // sticker is moved, turned or scaled.
        inverse.mapPoints(p);
        return new RectF(srcRect).contains(p[0], p[1]);
    }

    /** The sticker's centre on the view. */
    public float[] center() {
        float[] p = {srcRect.exactCenterX(), srcRect.exactCenterY()};
        matrix.mapPoints(p);
        return p;
    }
}

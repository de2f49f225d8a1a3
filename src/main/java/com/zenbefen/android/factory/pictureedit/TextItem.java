/*
 * Holds the text, a Paint with its typeface, colour, size and shadow, and a baseline position that
 * LabelTextView moves. It draws itself on the view, tests touches, and draws again onto the full
 * picture through the inverse of the picture's display matrix.
 */
package com.zenbefen.android.factory.pictureedit;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * One line of text put on a picture, at a place on the view (x, y is its baseline start) with a
 * size in view pixels.
 */
public class TextItem {

    final String text;
    final Paint paint;
    float x;
    float y;

    public TextItem(String text, Typeface typeface, int color, float textSize, float x, float y) {
        this.text = text;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextSize(textSize);
        // A shadow offset 1 px right and down with a 2 px blur.
        paint.setShadowLayer(2, 1, 1, 0x88000000);
        this.x = x;
        this.y = y;
    }

    /** Draws on the view itself. */
    void draw(Canvas canvas) {
        canvas.drawText(text, x, y, paint);
    }

    /** Whether the view point (x, y) is on the text. */
    boolean contains(float px, float py) {
        Rect bounds = new Rect();
        // The bounds come relative to the baseline start, with a negative top, so offsetting them
        // by x and y puts them on the view.
        paint.getTextBounds(text, 0, text.length(), bounds);
        bounds.offset((int) x, (int) y);
        // Grows the box by 20 px on each side so small text is easier to grab. x, y and the touch
        // point are cut to whole pixels.
        bounds.inset(-20, -20);
        return bounds.contains((int) px, (int) py);
    }

    /**
     * Draws onto the full picture, whose display on the view is imageMatrix (picture to view):
     * the view place is carried back into the picture, so the text lands where it was put.
     */
    public void drawText(Canvas canvas, Matrix imageMatrix) {
        Matrix toPicture = new Matrix();
        // Nothing is drawn when the display matrix cannot be inverted.
        if (!imageMatrix.invert(toPicture)) {
            return;
        }
        canvas.save();
        // The text size is carried back too; e.g. for a picture shown at half size, text at view
        // (100, 200) lands at picture (200, 400) at twice the size.
        canvas.concat(toPicture);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }
}

/*
 * Draws its text twice each frame: first stroked with a round-joined outline in a fixed colour,
 * then filled in its own text colour. It does this by switching the shared TextPaint and the text
 * colour around two calls to TextView.onDraw. drawingStroke stays true across both setTextColor
 * calls, so invalidate ignores the redraw requests they make.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The gift count ("x3") of the live gift animation: the text is drawn with a dark outline under
 * its own colour, so it stays readable over the video.
 */
@SuppressWarnings("AppCompatCustomView")
public class AnchorShow1TxMagicTextView extends TextView {

    private static final int STROKE_COLOR = 0xFF8B4513;

    private final float strokeWidth;
    private boolean drawingStroke;

    public AnchorShow1TxMagicTextView(Context context) {
        this(context, null);
    }

    public AnchorShow1TxMagicTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorShow1TxMagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3 dp outline in pixels. The stroke is centred on the glyph edges, so half of it lies
        // outside the letters.
        strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // First the outline: the same text, stroked, in the outline colour.
        Paint paint = getPaint();
        // Saved before the swap, so the fill pass restores the caller's colour.
        int textColor = getCurrentTextColor();
        drawingStroke = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        setTextColor(STROKE_COLOR);
        super.onDraw(canvas);
        // Then the text itself on top.
        paint.setStyle(Paint.Style.FILL);
        // Reset so the fill pass doesn't thicken the glyphs.
        paint.setStrokeWidth(0);
        setTextColor(textColor);
        drawingStroke = false;
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw asks for another frame; that one is not needed.
        if (!drawingStroke) {
            super.invalidate();
        }
    }
}

/*
 * Takes at most four digits and hides the real text by making it transparent. onDraw then paints
 * four rounded boxes, and a dot in each box up to the typed length.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zenbefen.android.util.SizeUtils;

/**
 * Input of a four digit code drawn as four boxes, a dot in each box already filled.
 */
public class PasswordEditText extends AppCompatEditText {

    private static final int LENGTH = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        // With transparent text, no cursor and no background, only what onDraw paints is seen.
        setTextColor(Color.TRANSPARENT);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(SizeUtils.dp2px(1));
        boxPaint.setColor(Color.parseColor("#cccccc"));
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = SizeUtils.dp2px(10);
        // The box side is the smaller of the width share and the height minus the stroke: a width
        // of 300, gap of 30, height of 60 and stroke of 3 give min(52.5, 57) = 52.5.
        float size = Math.min((getWidth() - gap * (LENGTH - 1)) / LENGTH, getHeight() - boxPaint.getStrokeWidth());
        // Centers the row: 4 × 52.5 + 3 × 30 = 300, so startX is 0 here; a height-bound box leaves
        // equal margins on both sides.
        float startX = (getWidth() - (size * LENGTH + gap * (LENGTH - 1))) / 2;
        float top = (getHeight() - size) / 2;
        int filled = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float left = startX + i * (size + gap);
            box.set(left, top, left + size, top + size);
            canvas.drawRoundRect(box, SizeUtils.dp2px(4), SizeUtils.dp2px(4), boxPaint);
            if (i < filled) {
                // The dot radius is an eighth of the box side, about 6.6 for a side of 52.5.
                canvas.drawCircle(box.centerX(), box.centerY(), size / 8, dotPaint);
            }
        }
    }
}

/*
 * Draws a row of five equal stars, filling the first starNum with a highlight colour and the rest
 * in grey. onMeasure sizes the view from the star size and spacing, and onDraw rebuilds one shared
 * Path for each star through buildStar.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.util.SizeUtils;

/**
 * A rating of five stars, the first starNum of them filled.
 */
public class StarView extends View {

    private static final int STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int starSize = SizeUtils.dp2px(10);
    private int starSpace = SizeUtils.dp2px(4);
    private int starNum;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size of a star and the space between two stars, in dp.
     */
    public void setStarSzie(int sizeDp, int spaceDp) {
        this.starSize = SizeUtils.dp2px(sizeDp);
        this.starSpace = SizeUtils.dp2px(spaceDp);
        // A size change alters the measured width, so a new layout is needed besides the redraw.
        requestLayout();
        invalidate();
    }

    public void setStarNum(int starNum) {
        // Clamped to 0..5, e.g. 7 shows five filled stars and -2 shows none.
        this.starNum = Math.max(0, Math.min(STARS, starNum));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the default 10dp stars and 4dp spaces this is 5*10 + 4*4 = 66dp wide and 10dp tall,
        // plus padding; resolveSize lets an exact or tighter parent spec win.
        int width = STARS * starSize + (STARS - 1) * starSpace + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = starSize / 2f;
        for (int i = 0; i < STARS; i++) {
            // Each centre moves on by one star plus one space, e.g. the third star (i=2) is
            // centred at paddingLeft + 2*(size+space) + size/2.
            float cx = getPaddingLeft() + i * (starSize + starSpace) + radius;
            float cy = getPaddingTop() + radius;
            buildStar(cx, cy, radius);
            paint.setColor(i < starNum ? Color.parseColor("#ffb400") : Color.parseColor("#dddddd"));
            canvas.drawPath(star, paint);
        }
    }

    /**
     * Traces ten points that alternate between the outer radius and an inner one of 40% of it,
     * starting straight up at 90 degrees and stepping 36 degrees; y is subtracted because screen y
     * grows downward.
     */
    private void buildStar(float cx, float cy, float outer) {
        star.reset();
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy - r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}

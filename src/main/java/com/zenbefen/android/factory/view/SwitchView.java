/*
 * Draws an on/off switch on its own canvas and keeps the state in one flag. A click flips the flag
 * and redraws before the registered listener runs. Size defaults to 51 by 31 dp unless the parent
 * fixes it, and drawing scales to whatever size results.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.variable.Variable;

/**
 * An on/off switch drawn in code: a rounded track (main colour when on, grey when off) with a
 * white knob. A click flips it before the click listener runs.
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The state is flipped before super.performClick() runs the listener, so the listener
        // already sees the new value.
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The default is 51×31 dp; resolveSize keeps an exact or smaller parent size, e.g. at
        // density 2 this asks for 102×62 px.
        setMeasuredDimension(resolveSize((int) (51 * d), widthMeasureSpec),
                resolveSize((int) (31 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A corner radius of half the height turns both ends of the track into semicircles.
        float r = h / 2;
        paint.setStyle(Paint.Style.FILL);
        // Variable.MAIN_COLOR is used when it is not 0; otherwise a fixed colour takes its place.
        paint.setColor(opened ? (Variable.MAIN_COLOR != 0 ? Variable.MAIN_COLOR : 0xFF4CD964) : 0xFFE5E5E5);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, r, r, paint);
        // The knob is 6% of the height smaller than the track's end radius, e.g. h=62 gives r=31,
        // inset≈3.7, knob radius≈27.3.
        float inset = h * 0.06f;
        float knobR = r - inset;
        // The knob's centre sits on the centre of the right end cap when on and of the left one
        // when off.
        float cx = opened ? left + w - r : left + r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + r, knobR, paint);
    }
}

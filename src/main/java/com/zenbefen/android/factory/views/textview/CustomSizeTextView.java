/*
 * Shrinks a one line label 1px at a time until the text fits the width inside the padding. The
 * size set in XML or through setTextSize is the largest size, and a third of it is the smallest.
 * The fit is redone whenever the text, that size or the view's width changes.
 */
package com.zenbefen.android.factory.views.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line label that shrinks its text, down to a third of the size set, until it fits its
 * width (for the column cells of the sort panel).
 */
public class CustomSizeTextView extends AppCompatTextView {

    private float maxTextSize;

    public CustomSizeTextView(Context context) {
        this(context, null);
    }

    public CustomSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // The size from XML or the theme becomes the largest size.
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // A size set in code becomes the new maximum before the text is fitted.
        maxTextSize = getTextSize();
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone does not change the fit.
        if (w != oldw) {
            fitText();
        }
    }

    private void fitText() {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0, and during the superclass constructor
        // maxTextSize is still 0, so both cases return. onSizeChanged fits the text once there is
        // a width.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        float size = maxTextSize;
        // Example: a maximum of 42px gives a floor of 14px, reached after 28 steps at most. With a
        // floor that is not a whole number, such as 40 / 3, the last step can end up to 1px below
        // it.
        float minSize = maxTextSize / 3;
        getPaint().setTextSize(size);
        while (size > minSize && getPaint().measureText(text) > available) {
            size -= 1;
            getPaint().setTextSize(size);
        }
        // This calls super, because this class's setTextSize would take the shrunk size as the new
        // maximum and fit again.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}

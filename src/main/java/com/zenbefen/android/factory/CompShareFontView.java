/*
 * A horizontal row of four equal-width labels whose index is the font size; the selected label is
 * filled blue with white text. setData sets the module sign and the current size. A tap on another
 * label moves the selection and posts the new index through EventUtil under that sign.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.library.EventUtil;

/**
 * The font size choice of the share panel: small, standard, large and extra large (sizes 0 to 3,
 * as the detail pages store them). Picking one tells the detail page of the module through the
 * "news_font_size" event.
 */
public class CompShareFontView extends LinearLayout {

    /**
     * The index of a label is its size value, and the array's length bounds the valid sizes.
     */
    private static final String[] LABELS = {"小", "标准", "大", "超大"};
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_SELECTED_BG = 0xFF1E88E5;

    private final TextView[] options = new TextView[LABELS.length];
    private String sign;
    /**
     * Standard until setData sets a size.
     */
    private int fontSize = 1;

    public CompShareFontView(Context context) {
        this(context, null);
    }

    public CompShareFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(10);
        setPadding(pad, pad, pad, pad);
        for (int i = 0; i < LABELS.length; i++) {
            // A final copy of the index for the click listener to capture.
            final int size = i;
            TextView option = new TextView(context);
            option.setText(LABELS[i]);
            option.setGravity(Gravity.CENTER);
            // Each label previews its own size: 14, 16, 18 and 20 sp for indices 0 to 3.
            option.setTextSize(14 + 2 * i);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(size);
                }
            });
            // Width 0 with weight 1 splits the row into equal parts.
            LayoutParams lp = new LayoutParams(0, dp(40), 1);
            lp.leftMargin = lp.rightMargin = dp(5);
            addView(option, lp);
            options[i] = option;
        }
        showSelection();
    }

    /**
     * @param sign     the module whose detail page gets the new size
     * @param fontSize the size in use (0 small, 1 standard, 2 large, 3 extra large)
     */
    public void setData(String sign, int fontSize) {
        this.sign = sign;
        // Out-of-range values fall back to standard, so -1 or 5 both select index 1.
        this.fontSize = fontSize >= 0 && fontSize < LABELS.length ? fontSize : 1;
        showSelection();
    }

    private void choose(int size) {
        // A tap on the size already selected posts nothing.
        if (size == fontSize) {
            return;
        }
        fontSize = size;
        showSelection();
        // If setData was never called, sign is still null when this posts.
        EventUtil.getInstance().post(sign, "news_font_size", Integer.valueOf(size));
    }

    private void showSelection() {
        for (int i = 0; i < options.length; i++) {
            boolean selected = i == fontSize;
            // A new drawable for every option on every pass, so no two labels share one
            // background.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            // Color 0 is fully transparent, leaving only the grey stroke on unselected labels.
            bg.setColor(selected ? COLOR_SELECTED_BG : 0);
            bg.setStroke(1, selected ? COLOR_SELECTED_BG : 0xFFDDDDDD);
            options[i].setBackground(bg);
            options[i].setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}

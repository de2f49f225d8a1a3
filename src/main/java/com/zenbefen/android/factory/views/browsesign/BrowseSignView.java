/*
 * Shows a grey 11sp text made of the count given to setBrowseNum and a fixed suffix; the count is
 * shown as given, with no formatting.
 */
package com.zenbefen.android.factory.views.browsesign;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small "N浏览" mark with the number of times an item was viewed.
 */
public class BrowseSignView extends LinearLayout {

    private final TextView numView;

    public BrowseSignView(Context context) {
        this(context, null);
    }

    public BrowseSignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        numView = new TextView(context);
        numView.setTextColor(Color.parseColor("#999999"));
        numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(numView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBrowseNum(String num) {
        // e.g. "120" shows as "120浏览".
        numView.setText(num + "浏览");
    }

}

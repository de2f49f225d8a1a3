/*
 * Turns a small spinner with the pull and changes a short state text. Refreshing and finishing
 * change only the text, so the rotation stays where the last pull left it.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

/**
 * Low header with a small spinner that turns with the pull and a short state text.
 */
public class SmartRecyclerViewExtendHeaderStyle3 extends SmartRecyclerViewExtendBaseHeader {

    private final ProgressBar progressBar;
    private final TextView stateView;

    public SmartRecyclerViewExtendHeaderStyle3(Context context, int headerHeight) {
        super(context, headerHeight);
        setOrientation(HORIZONTAL);
        progressBar = new ProgressBar(context);
        int size = SizeUtils.dp2px(16);
        // The spinner is never hidden, so it shows in every state.
        addView(progressBar, new LayoutParams(size, size));

        stateView = new TextView(context);
        stateView.setTextColor(Color.parseColor("#999999"));
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = SizeUtils.dp2px(6);
        addView(stateView, textParams);
        stateView.setText("下拉刷新");
    }

    @Override
    public void onPull(float percent) {
        // One full turn over a full pull: percent 0.25 gives 90 degrees, and anything from 1 up
        // stays at 360.
        progressBar.setRotation(360 * Math.min(percent, 1f));
        // The text switches to the release prompt at percent 1, the same ready point as the other
        // headers.
        stateView.setText(percent >= 1f ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        stateView.setText("刷新中");
    }

    @Override
    public void onRefreshFinish() {
        stateView.setText("刷新完成");
    }
}

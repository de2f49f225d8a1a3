/*
 * Shows one of three states in a horizontal row: arrow and text while pulling, spinner and text
 * while refreshing, and text alone when finished. Each callback sets the visibility of both the
 * arrow and the spinner and the text, so what shows depends on the latest call, not on earlier
 * ones.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbefen.android.util.SizeUtils;

/**
 * Classic header: an arrow that turns when the pull is far enough, a state text and a spinner
 * while refreshing.
 */
public class SmartRecyclerViewExtendHeaderStyle1 extends SmartRecyclerViewExtendBaseHeader {

    private final TextView arrowView;
    private final ProgressBar progressBar;
    private final TextView stateView;

    public SmartRecyclerViewExtendHeaderStyle1(Context context, int headerHeight) {
        super(context, headerHeight);
        setOrientation(HORIZONTAL);

        arrowView = new TextView(context);
        // A Unicode down arrow drawn as text, so that it turns with setRotation like any view.
        arrowView.setText("\u2193");
        arrowView.setTextColor(Color.parseColor("#999999"));
        arrowView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progressBar = new ProgressBar(context);
        int size = SizeUtils.dp2px(20);
        addView(progressBar, new LayoutParams(size, size));
        // The spinner takes no space until refreshing starts.
        progressBar.setVisibility(GONE);

        stateView = new TextView(context);
        stateView.setTextColor(Color.parseColor("#999999"));
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = SizeUtils.dp2px(10);
        addView(stateView, textParams);
        stateView.setText("下拉刷新");
    }

    @Override
    public void onPull(float percent) {
        arrowView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        // Ready at a full header height: percent 0.6 keeps the arrow pointing down, and 1.0 or
        // more turns it up and switches the text to the release prompt.
        boolean ready = percent >= 1f;
        arrowView.setRotation(ready ? 180 : 0);
        stateView.setText(ready ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        stateView.setText("正在刷新...");
    }

    @Override
    public void onRefreshFinish() {
        // The arrow stays hidden until the next pull, when onPull shows it again.
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(View.GONE);
        stateView.setText("刷新完成");
    }
}

/*
 * Builds in code a centred horizontal row holding a small spinner and a gray status text, used as
 * the load-more footer row. CCXRefreshRecycleView switches it between the loading and no-more
 * states through showLoading and showNoMore.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.util.SizeUtils;

/**
 * Load-more footer row of the lists: a spinner with "loading" while the next page loads, or a
 * plain "no more" text once everything is loaded.
 */
public class XRefreshViewExtendFooterStyle2 extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public XRefreshViewExtendFooterStyle2(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Full-width RecyclerView.LayoutParams, so the row can go straight into a RecyclerView as
        // an item.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(45)));

        progressBar = new ProgressBar(context);
        int size = SizeUtils.dp2px(18);
        addView(progressBar, new LayoutParams(size, size));

        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = SizeUtils.dp2px(8);
        addView(textView, textParams);
        // The footer starts in the loading state.
        showLoading();
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在加载...");
    }

    public void showNoMore() {
        // GONE rather than INVISIBLE removes the spinner's space, so the text alone is centred.
        progressBar.setVisibility(GONE);
        textView.setText("没有更多了");
    }
}

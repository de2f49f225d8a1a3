/*
 * Builds its whole layout in code: a full-screen frame, and at its bottom a vertical panel holding
 * a four-column grid of the configured entries and a 48dp close button. Any tap that neither an
 * entry nor the close button takes reaches the frame and finishes the page. Each cell loads its
 * icon through ImageLoaderUtil and, when tapped, hands the entry's module id and outlink to
 * Go2Util before finishing.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

/**
 * The interactive entries of the tab bar's float button (tab bar interactive page style "2"):
 * the entries of ConfigureUtils.mAppFloatList as icons with names in a grid at the bottom of a
 * dimmed page, and a close button under them. An entry opens its module and closes the page.
 */
public class FloatingActionActivity extends BaseSimpleActivity {

    /**
     * Cells per grid row; each cell is a quarter of the screen width.
     */
    private static final int COLUMNS = 4;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The action bar from BaseSimpleActivity is hidden, so the page is only the frame built in
        // onCreate.
        actionBar.setVisibility(View.GONE);
        actionBar.setHide_actionBar(true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xEEFFFFFF);
        // Taps no child consumes land here and close the page. That includes the panel's empty
        // space, since the panel itself is not clickable.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // The bottom padding keeps the close button 24dp above the bottom edge.
        panel.setPadding(0, 0, 0, SizeUtils.dp2px(24));
        panel.addView(createEntries(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView close = new TextView(this);
        close.setText("\u2715");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        close.setTextColor(Color.parseColor("#666666"));
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(48), SizeUtils.dp2px(48));
        closeParams.topMargin = SizeUtils.dp2px(24);
        panel.addView(close, closeParams);

        // Bottom gravity with wrap-content height pins the panel to the bottom of the frame.
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private View createEntries() {
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(COLUMNS);
        // Integer division: a 1080-pixel-wide screen gives 270-pixel cells, and any remainder,
        // e.g. 2 pixels on 1082, stays unused at the end of a row.
        int cellWidth = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        int iconSize = SizeUtils.dp2px(48);
        // Read once at creation, so the grid shows the list as it is when the page opens; an empty
        // list leaves only the close button.
        List<ModuleBean> entries = ConfigureUtils.mAppFloatList;
        for (final ModuleBean bean : entries) {
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12));
            ImageView icon = new ImageView(this);
            ImageLoaderUtil.loadingImg(this, bean.getIcon(), icon, iconSize, iconSize);
            cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView name = new TextView(this);
            name.setText(bean.getName());
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.topMargin = SizeUtils.dp2px(6);
            cell.addView(name, nameParams);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes no bundle and an empty third argument, then finishes so this page
                    // does not stay behind the opened module.
                    Go2Util.goTo(FloatingActionActivity.this, bean.getModule_id(), bean.getOutlink(), "", null);
                    finish();
                }
            });
            // Only the width is fixed; GridLayout fills rows of four from left to right and starts
            // a new row after every fourth entry.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellWidth;
            grid.addView(cell, params);
        }
        return grid;
    }
}

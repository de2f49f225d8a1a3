/*
 * Builds its layout in code: a dimmed full-screen frame, and at its bottom a white sheet with
 * rounded top corners. The sheet holds one icon-and-name row per configured entry and a 50dp
 * cancel row, and slides up into place when the page is created. Every tap ends the page: an entry
 * row first hands its module id and outlink to Go2Util, while cancel and the area around the sheet
 * only finish.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.SizeUtils;

/**
 * The interactive entries of the tab bar's float button (tab bar interactive page style "3"): a
 * sheet sliding up from the bottom of a dark page, with one row per entry of
 * ConfigureUtils.mAppFloatList (icon and name) and a cancel row. An entry opens its module and
 * closes the page; a tap outside the sheet closes it too.
 */
public class FloatingActionStyle2Activity extends BaseSimpleActivity {

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // The base action bar is hidden, so the page is only the frame built in onCreate.
        actionBar.setVisibility(View.GONE);
        actionBar.setHide_actionBar(true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0x99000000);
        // Taps outside the sheet reach the frame and close the page.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout sheet = new LinearLayout(this);
        sheet.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = SizeUtils.dp2px(12);
        // Radii go top-left, top-right, bottom-right, bottom-left, each as an x and y pair, so
        // only the top corners are rounded.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        sheet.setBackground(background);
        // Makes the sheet consume taps between or around its rows; otherwise they would fall
        // through to the frame and close the page.
        sheet.setClickable(true);
        int iconSize = SizeUtils.dp2px(32);
        // Read once at creation; with an empty list the sheet holds only the cancel row.
        for (final ModuleBean bean : ConfigureUtils.mAppFloatList) {
            LinearLayout row = new LinearLayout(this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = SizeUtils.dp2px(16);
            // 16dp side padding; the same value later spaces the name from the icon.
            row.setPadding(padding, SizeUtils.dp2px(12), padding, SizeUtils.dp2px(12));
            ImageView icon = new ImageView(this);
            ImageLoaderUtil.loadingImg(this, bean.getIcon(), icon, iconSize, iconSize);
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView name = new TextView(this);
            name.setText(bean.getName());
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.leftMargin = padding;
            row.addView(name, nameParams);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes no bundle and an empty third argument, then finishes the page.
                    Go2Util.goTo(FloatingActionStyle2Activity.this, bean.getModule_id(), bean.getOutlink(), "", null);
                    finish();
                }
            });
            sheet.addView(row);
        }
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#999999"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sheet.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(50)));

        // Bottom gravity with wrap-content height pins the sheet to the bottom edge, sized by its
        // rows.
        root.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        // Y runs from 1, one full sheet height below its place, to 0 over 250 ms, so the sheet
        // rises from below the bottom edge; X stays at 0.
        TranslateAnimation slideUp = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        slideUp.setDuration(250);
        sheet.startAnimation(slideUp);
    }
}

/*
 * Column bar variant with a fixed logo at the left, a one-pixel black bottom line, item zoom
 * enabled and the action bar hidden. The cursor is a narrow colored line whose width defaults to
 * 10 dip, and each tab is a plain TextView sized by the itemWidth that initTagWidth computes. The
 * logo is added from initFadeView and takes the view id LEFT_ID. The scroll layout is anchored to
 * the logo's right and the left fade view is moved past it, so layout depends on that call
 * running.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compcolumnbarstyle8.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

public class CompColumnBarStyle8 extends CompColumnBarBaseView {
    protected LinearLayout.LayoutParams tagviewpar;

    /**
     * View id given to the logo; mScrollLayout is positioned RIGHT_OF this id, so no sibling may
     * share it.
     */
    private final int LEFT_ID = 32;

    public CompColumnBarStyle8(Context mContext) {
        super(mContext);
        setColumnItemZoom(true);
    }

    public static CompColumnBarStyle8 getInstance(Context mContext) {
        // Always built on the application context.
        return new CompColumnBarStyle8(mContext.getApplicationContext());
    }

    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor columnBarCursor) {
        return super.setIColumnBarCursor(columnBarCursor);
    }


    @Override
    protected void initFadeView() {
        super.initFadeView();
        // Runs after the base setup because it repositions mFadeLeftView and mScrollLayout.
        setLeftLogo();

    }

    @Override
    public CompColumnBarBase.IColumnBarCursor getiColumnBarCursor() {
        return new CompColumnBarBase.IColumnBarCursor() {
            @Override
            public View getCursorView() {
                mCursorView = LayoutInflater.from(mContext).inflate(R.layout.compstyle8_columnbar_cursor, null);
                mCursorLine = mCursorView.findViewById(R.id.comp_columnbar_cursorline);
                mCursorView.setBackgroundColor(cursorBackground);
                // The inflated line's background must be a GradientDrawable; it is recolored in
                // place with cursorLineColor.
                GradientDrawable bg = (GradientDrawable) mCursorLine.getBackground();
                bg.setColor(cursorLineColor);


                // A zero width is replaced by 10 dip and written back to columnLineWidth, so later
                // cursor builds reuse that width.
                if (columnLineWidth == 0) {
                    columnLineWidth = Util.toDip(10);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCursorLine.getLayoutParams();
                params.height = cursorLineHeight;
                params.width = columnLineWidth;

                mCursorLine.setLayoutParams(params);


                // The recolored drawable is set again after the layout params are applied.
                mCursorLine.setBackgroundDrawable(bg);
                mCursorView.setPadding(0, 0, 0, columnBottomLineDistance);
                return mCursorView;
            }
        };
    }


    @Override
    public CompColumnBarBase.IColumnBarItem getiColumnBarItem() {
        return new CompColumnBarBase.IColumnBarItem() {

            @Override
            public View getItemView(int position, TabData tabData) {
                TextView textView = Util.getNewTextView(mContext);
                textView.setText(tabData.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setTextColor(getColumnTextColor());
                textView.setPadding(tagPading, Util.toDip(2), tagPading, Util.toDip(2));
                // Same width rule as the other styles: a positive itemWidth is fixed, while the
                // negative WRAP_CONTENT falls back to wrapping.
                tagviewpar = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(tagviewpar);
                return textView;
            }
        };
    }


    @Override
    protected void initTagWidth() {

        // Up to four tabs are always spread evenly.
        columnAverage = tagsList.size() <= 4 ? true : columnAverage;

        if (columnAverage) {
            int maxNum = maxCount < tagsList.size() ? maxCount : tagsList.size();
            // Padding is removed both from the whole bar and from each tab. With WIDTH 1080,
            // extraWidthPixels 0, tagPading 10 and 4 tabs, the result is (1080 - 20) / 4 - 20 =
            // 245.
            itemWidth = (Variable.WIDTH - extraWidthPixels - tagPading * 2) / maxNum - tagPading * 2;
            isHasFadeView = false;
        } else {
            itemWidth = LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }
        // Column sorting is switched on in both layout modes.
        openColumnSort = true;

    }

    @Override
    public void showColunmBar() {
        super.showColunmBar();
        // The action bar is hidden both through its flag and by setting its visibility to GONE.
        actionBar.setHide_actionBar(true);
        Util.setVisibility(actionBar, View.GONE);
    }

    public CompColumnBarBase setLeftLogo() {
        ImageView shadow = new ImageView(mContext);
        shadow.setScaleType(ImageView.ScaleType.FIT_XY);
        ThemeUtil.setImageResource(shadow, R.drawable.columnstyle8_logo);
        // A 25 dip square logo with a 10 dip left margin ends 35 dip from the left edge, which is
        // where the fade view placed below begins.
        LayoutParams senpar = new LayoutParams(Util.toDip(25), Util.toDip(25));
        senpar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        senpar.setMargins(Util.toDip(10), 0, Util.toDip(5), 0);
        senpar.addRule(RelativeLayout.CENTER_VERTICAL);
        shadow.setId(LEFT_ID);
        addView(shadow, senpar);

        LayoutParams left_par = new LayoutParams(Util.toDip(10),
                LayoutParams.MATCH_PARENT);

        left_par.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The 10 dip fade strip starts 35 dip from the left, just right of the logo.
        left_par.leftMargin = Util.toDip(35);
        mFadeLeftView.setLayoutParams(left_par);



        LayoutParams list_par = (LayoutParams) mScrollLayout.getLayoutParams();
        // The scroll layout's existing params are changed so the tab list starts right of the
        // logo.
        list_par.addRule(RelativeLayout.RIGHT_OF, LEFT_ID);

        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#000000"));
        // Full-width divider at the bottom; its height is 1 pixel, not 1 dip.
        LayoutParams line_par = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line_par.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(line,line_par);
        // Returns this so calls can be chained.
        return this;
    }


}

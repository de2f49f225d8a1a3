/*
 * Column bar style built on CompColumnBarBaseView. It supplies the tab cursor and each tab's item
 * view through anonymous IColumnBarCursor and IColumnBarItem implementations, and it decides
 * whether tabs split the screen width evenly. It also sets the style's fade-edge images and shows
 * or hides a red dot on each tab from message counts. The item views read the inherited itemWidth
 * that initTagWidth computes, and the red-dot update needs views built with showRedPoint on.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;

public class CompColumnBarStyle1 extends CompColumnBarBaseView {
    /**
     * Recreated on every getItemView call, so it holds only the params of the most recently built
     * item.
     */
    protected LinearLayout.LayoutParams tagviewpar;

    public CompColumnBarStyle1(Context mContext) {
        super(mContext);
    }

    /**
     * The instance is always built on the application context, not the context passed in.
     */
    public static CompColumnBarStyle1 getInstance(Context mContext) {
        return new CompColumnBarStyle1(mContext.getApplicationContext());
    }


    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor columnBarCursor) {
        return super.setIColumnBarCursor(columnBarCursor);
    }


    /*
     * 最左、右渐渐消失的View背景;
     * */
    @Override
    protected void initFadeView() {
        super.initFadeView();
        ThemeUtil.setImageResource(mFadeLeftView, R.drawable.comp_columebarstyle1_fadeleft_bg);
        ThemeUtil.setImageResource(mFadeRightView, R.drawable.comp_columebarstyle1_faderight_bg);
    }

    @Override
    public void setMessageCount(HashMap<String, Integer> data) {
        // Runs the base handling first, then recomputes every red dot from msgCountList.
        super.setMessageCount(data);
        updateMessagePoint();
    }

    /**
     * Returns without change when red dots are disabled or either list is null. Views without a
     * comp_item_point child, such as the plain TextViews built when showRedPoint is off, are
     * skipped.
     */
    private void updateMessagePoint() {
        if (!showRedPoint || msgCountList == null || tagViews == null) {
            return;
        }
        for (int i = 0; i < tagViews.size(); i++) {
            View v = tagViews.get(i);
            ImageView redPoint = (ImageView) v.findViewById(R.id.comp_item_point);
            if (redPoint != null) {
                // Each tab view's tag is read as its index into tagsList.
                int tag = (int) v.getTag();
                if(tagsList.get(tag).getTag() instanceof TagBean) {
                    String id = ((TagBean) tagsList.get(tag).getTag()).getId();
                    Integer count = msgCountList.get(id);
                    // A dot is shown only for a positive count: a missing id, 0 or -1 hides it,
                    // and 3 shows it. Tabs whose tag is not a TagBean always hide it.
                    if (count == null || count <= 0) {
                        Util.setVisibility(redPoint, View.GONE);
                    } else {
                        Util.setVisibility(redPoint,View.VISIBLE);
                    }
                }else {
                    Util.setVisibility(redPoint,View.GONE);
                }
            }
        }
    }


    @Override
    public CompColumnBarBase.IColumnBarCursor getiColumnBarCursor() {
        return new CompColumnBarBase.IColumnBarCursor() {
            @Override
            public View getCursorView() {
                // Each call inflates a fresh cursor and overwrites mCursorView and mCursorLine, so
                // those fields refer to the latest cursor.
                mCursorView = LayoutInflater.from(mContext).inflate(R.layout.comp_columnbar_cursor, null);
                mCursorLine = mCursorView.findViewById(R.id.comp_columnbar_cursorline);
                mCursorView.setBackgroundColor(cursorBackground);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mCursorLine.getLayoutParams();
                params.height = cursorLineHeight;
                // A zero columnLineWidth keeps the width given by the cursor layout.
                if (columnLineWidth != 0) {
                    params.width = columnLineWidth;
                }

                // A nonzero corner swaps the flat color for a GradientDrawable of the same color
                // with that radius on every corner.
                if (columnLineCorner != 0) {
                    //添加圆角
                    mCursorLine.setBackground(getDrawableBackGround(cursorLineColor, columnLineCorner));
                } else {
                    mCursorLine.setBackgroundColor(cursorLineColor);
                }
                mCursorLine.setLayoutParams(params);
                // Bottom padding lifts the cursor line columnBottomLineDistance above the bar's
                // bottom edge.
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
                View view;
                TextView textView;
                // A positive itemWidth gives each tab a fixed width. The WRAP_CONTENT value stored
                // by initTagWidth is negative, so it falls through to WRAP_CONTENT here.
                tagviewpar = new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // Only this inflated layout contains the red-dot view that updateMessagePoint
                // looks up. Without red dots, a bare TextView is the whole item.
                if (showRedPoint) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.comp_columbar1_layout, null);
                    view.setLayoutParams(tagviewpar);
                    view.setPadding(tagPading, SizeUtils.dp2px(2), tagPading, SizeUtils.dp2px(2));
                    view.setBackgroundColor(columnTextColorBg);
                    textView = (TextView) view.findViewById(R.id.comp_item_tv);
                } else {
                    textView = Util.getNewTextView(mContext);
                    view = textView;
                    textView.setBackgroundColor(columnTextColorBg);
                    textView.setPadding(tagPading, SizeUtils.dp2px(2), tagPading, SizeUtils.dp2px(2));
                    textView.setLayoutParams(tagviewpar);
                }

                textView.setText(tabData.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setTextColor(getColumnTextColor());
                return view;
            }
        };
    }


    @Override
    protected void initTagWidth() {
        // Three or fewer tabs are always laid out evenly, whatever columnAverage held before.
        columnAverage = tagsList.size() <= 3 ? true : columnAverage;
        // Four tabs are also spread evenly when their titles total at most 12 characters, for
        // example four 3-character titles (12). Four 4-character titles (16) keep the earlier
        // setting.
        if (tagsList.size() == 4) {

            String tag = "";
            for (int i = 0; i < 4; i++) {
                tag = tag + tagsList.get(i).getTitle();
            }
            if (tag.length() <= 12) {
                columnAverage = true;
            }
        }
        if (columnAverage) {
            // Width is shared among at most maxCount tabs. With WIDTH 1080, extraWidthPixels 0, 4
            // tabs and maxCount 5, maxNum is 4 and each tab gets 270. Inside this branch
            // columnAverage is true, so nothing more is subtracted.
            int maxNum = maxCount < tagsList.size() ? maxCount : tagsList.size();
            itemWidth = (Variable.WIDTH - extraWidthPixels) / maxNum - (columnAverage ? 0 : tagPading * 2);
            isHasFadeView = false;
        } else {
            // Tabs that are not averaged size to their text and can overflow the bar, so the fade
            // edges are turned on.
            itemWidth = LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }
    }

    /**
     * The eight radii are x/y pairs for the four corners, all set to the same value.
     */
    public Drawable getDrawableBackGround(int drawableBg, int corner) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(drawableBg);
        gradientDrawable.setCornerRadii(new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
        return gradientDrawable;
    }
}

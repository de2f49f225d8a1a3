/*
 * Configures a tab-layout column bar built on CompColumnBarBaseViewOfTabLayout. It picks the title
 * view class and its maximum zoom from the selected and normal font sizes. It builds either an
 * image or a line page indicator, whose mode, width, corner and vertical placement come from the
 * inherited configuration and underlinePosition. It also applies the style's fade images and a
 * sort icon chosen by module uniqueid. Even tab distribution is switched off whenever isAutoLayout
 * is set, and setOtherConfiguration stores the colors and font sizes that the title and indicator
 * builders read.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CompColumnBarStyle1OfTabLayout extends CompColumnBarBaseViewOfTabLayout {
    /**
     * Cached after the first successful load from cursorIcon, so later getPagerIndicator calls
     * reuse the same drawable.
     */
    private Drawable cursorDrawable;

    public CompColumnBarStyle1OfTabLayout(Context context) {
        super(context);
    }

    public static CompColumnBarStyle1OfTabLayout getInstance(Context context) {
        return new CompColumnBarStyle1OfTabLayout(context);
    }

    @Override
    protected void initFadeView() {
        super.initFadeView();
        ThemeUtil.setImageResource(mFadeLeftView, R.drawable.comp_columebarstyle1_fadeleft_bg);
        ThemeUtil.setImageResource(mFadeRightView, R.drawable.comp_columebarstyle1_faderight_bg);
    }

    @Override
    protected boolean checkAvrage() {
        // With auto layout the tabs are never averaged. Otherwise both checks return the base
        // checkAvrage1 result.
        if (isAutoLayout) return false;
        return super.checkAvrage1();
    }

    @Override
    protected boolean checkAvrage1() {
        if (isAutoLayout) return false;
        return super.checkAvrage1();
    }

    @Override
    protected SimplePagerTitleView getPagerTitleView() {
        float zoomFont;
        // A zero normal font size falls back to a 1.1 scale instead of dividing by zero. Otherwise
        // the maximum scale is the selected-to-normal size ratio.
        if (columnFontSize == 0) {
            zoomFont = 1.1f;
        } else {
            zoomFont = selectedColumnFontSize / columnFontSize;
        }
        // Bold selection uses BlodTransitionPagerTitleView; otherwise a
        // ScaleTransitionPagerTitleView is used. Both are then treated as
        // ScaleTransitionPagerTitleView to set the maximum scale.
        SimplePagerTitleView titleView = selectedItemIsBold ? new BlodTransitionPagerTitleView(mContext) : new ScaleTransitionPagerTitleView(mContext);
        ((ScaleTransitionPagerTitleView) titleView).setMaxScale(zoomFont);
        // With no visible cursor line, the selection is shown instead by swapping the title
        // background between cursorBackground and columnBackgroundColor.
        if (cursorLineHeight <= 0) {
            titleView.setmCheckedBackground(cursorBackground);
            titleView.setmNormalBackground(columnBackgroundColor);
        }
        return titleView;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        // An image indicator is used when a drawable is already cached or the theme resolves
        // cursorIcon to one. Otherwise a colored line with accelerating start and decelerating end
        // motion is built.
        boolean isSetImageIndicator = cursorDrawable != null;
        if (cursorDrawable == null && !TextUtils.isEmpty(cursorIcon)) {
            cursorDrawable = ThemeUtil.getDrawable(cursorIcon);
            isSetImageIndicator = cursorDrawable != null;
        }
        LinePagerIndicator indicator;
        if (isSetImageIndicator) {
            indicator = new CompColumnBarImageIndicator(mContext, cursorDrawable);
        } else {
            LinePagerIndicator lineIndicator = new LinePagerIndicator(mContext);
            lineIndicator.setStartInterpolator(new AccelerateInterpolator());
            lineIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            lineIndicator.setBackgroundColor(cursorBackground);
            lineIndicator.setColors(cursorLineColor);
            indicator = lineIndicator;
        }
        indicator.setLineHeight(cursorLineHeight);
        // An explicit line width selects mode 2 with that width. Without one, is_match_width
        // chooses between modes 0 and 1.
        if (columnLineWidth != 0) {
            indicator.setMode(2);
            indicator.setLineWidth(columnLineWidth);
        } else {
            if (!is_match_width) {
                indicator.setMode(1);
            } else {
                indicator.setMode(0);
            }
        }
        if (columnLineCorner != 0) {
            indicator.setRoundRadius(columnLineCorner);
        }

        if (TextUtils.equals("bottomLeft", underlinePosition)) {
            indicator.setYOffset(columnBottomLineDistance);
            indicator.setLocationOfTitle(1);
        } else if (TextUtils.equals("bottomRight", underlinePosition)) {
            indicator.setYOffset(columnBottomLineDistance);
            indicator.setLocationOfTitle(2);
        } else if (TextUtils.equals("topCenter", underlinePosition)) {
            indicator.setYOffset(getColumnBarHeight() - cursorLineHeight - columnBottomLineDistance);
            indicator.setLocationOfTitle(0);
        } else if (TextUtils.equals("topLeft", underlinePosition)) {
            indicator.setYOffset(getColumnBarHeight() - cursorLineHeight - columnBottomLineDistance);
            indicator.setLocationOfTitle(1);
        } else if (TextUtils.equals("topRight", underlinePosition)) {
            indicator.setYOffset(getColumnBarHeight() - cursorLineHeight - columnBottomLineDistance);
            indicator.setLocationOfTitle(2);
        } else {
            indicator.setYOffset(columnBottomLineDistance);
            indicator.setLocationOfTitle(0);
        }
        return indicator;
    }

    @Override
    public void initColumnSortLayout(RelativeLayout mTabSortContainerLayout) {
        super.initColumnSortLayout(mTabSortContainerLayout);
        // Only acts when a sort view exists and openColumnSort equals 1.
        if (mTabSortView == null || openColumnSort != 1) {
            return;
        }
        // A missing module_data or uniqueid leaves the base sort icon in place, as does a theme
        // with no tab_sort_icon_ drawable for that id.
        String uniqueId = module_data != null ? module_data.get("uniqueid") : "";
        if (!TextUtils.isEmpty(uniqueId)) {
            Drawable bg = ThemeUtil.getDrawable("tab_sort_icon_" + uniqueId);
            if (bg != null) {
                mTabSortView.setImageDrawable(bg);
            }
        }
    }

    @Override
    public void setOtherConfiguration(int columDefaultColor, int columnSelectColo, int cursorLineColor, int columnFontSize, int selectedColumnFontSize) {
        // After the base handling, the five values are also written to this instance's fields,
        // which getPagerTitleView and getPagerIndicator read.
        super.setOtherConfiguration(columDefaultColor, columnSelectColo, cursorLineColor, columnFontSize, selectedColumnFontSize);
        this.columnDefaultColor = columDefaultColor;
        this.columnSelectColor = columnSelectColo;
        this.cursorLineColor = cursorLineColor;
        this.columnFontSize = columnFontSize;
        this.selectedColumnFontSize = selectedColumnFontSize;
    }
}

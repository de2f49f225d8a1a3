/*
 * Gives tab titles a plain one line text view that switches text color and, optionally, background
 * color on onSelected and onDeselected. The colors live in protected fields that the transition
 * subclasses read while the pager scrolls.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.util.SizeUtils;

/**
 * A text tab title that switches between its normal and selected color (and background color,
 * when set) as it is deselected and selected.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    /**
     * Colors are 0 until set. The setters change no color on screen; it follows from the next
     * selection or paging call.
     */
    protected int mNormalColor;
    protected int mSelectedColor;
    /**
     * Background colors, where 0 counts as not set (see updateBackground).
     */
    protected int mNormalBackground;
    protected int mCheckedBackground;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        // Centered one line text with 10dp side padding, cut with an ellipsis at the end when too
        // long.
        setGravity(Gravity.CENTER);
        int padding = SizeUtils.dp2px(10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        updateBackground(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        updateBackground(false);
    }

    /**
     * This title only switches on selection; the transition titles follow the paging.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /**
     * Background colors are used only when one of them was set.
     */
    protected void updateBackground(boolean selected) {
        // With both at 0 the background is left alone. With only one set, switching to the other
        // applies 0, a transparent background.
        if (mNormalBackground != 0 || mCheckedBackground != 0) {
            setBackgroundColor(selected ? mCheckedBackground : mNormalBackground);
        }
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        this.mNormalColor = normalColor;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.mSelectedColor = selectedColor;
    }

    public void setmNormalBackground(int normalBackground) {
        this.mNormalBackground = normalBackground;
    }

    public void setmCheckedBackground(int checkedBackground) {
        this.mCheckedBackground = checkedBackground;
    }
}

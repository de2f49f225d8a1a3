/*
 * Base RelativeLayout for action bars, holding state that subclasses read: a hide flag, the module
 * configuration map, a below-action-bar flag and the bar height. setActionBarHeight stores the
 * height and applies it as a full-width layout. setVisibility turns GONE into a transparent strip
 * the height of the status bar when the bar sits in MainActivity or ModuleActivity, unless
 * hide_actionBar is set.
 */
package com.zenbefen.android.factory.actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.util.ScreenUtil;

import java.util.Map;

public abstract class BaseActionBar extends RelativeLayout {
    private Context mContext;
    protected boolean isBelowActionBar;
    public static final int DEFAULT_BAR_HEIGHT = 45;
    /**
     * Zero until setActionBarHeight is called; the status bar strip in setVisibility does not
     * update it.
     */
    public int barHeight;

    protected boolean hide_actionBar;
    protected Map<String, String> module_data;

    public BaseActionBar(Context context) {
        super(context);
        mContext = context;
    }

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BaseActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Does nothing in this class.
     */
    public void setConfigBackground(Drawable drawable, int bgColor) {
    }

    //设置actionbar是否隐藏
    public void setHide_actionBar(boolean hide_actionBar) {
        this.hide_actionBar = hide_actionBar;
    }

    public int getActionBarHeight() {
        return barHeight;
    }

    public void setActionBarHeight(int height) {
        barHeight = height;
        // -1 is MATCH_PARENT; the new params replace any earlier ones, dropping previous rules and
        // margins.
        LayoutParams layoutParams = new LayoutParams(-1, height);
        setLayoutParams(layoutParams);
    }

    //设置模块配置数据
    public void setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    @Override
    public void setVisibility(int visibility) {
        // With hide_actionBar set every visibility value, GONE included, goes straight to the
        // view.
        if (hide_actionBar) {
            super.setVisibility(visibility);
        } else if (visibility == View.GONE && (mContext instanceof MainActivity ||
                mContext instanceof ModuleActivity)) {
            // Rather than hiding, the bar empties itself and keeps a status bar sized height, so
            // it still reserves space at the top; the instanceof check above makes the Activity
            // cast hold.
            removeAllViewsInLayout();
            setBackgroundColor(Color.TRANSPARENT);
            LayoutParams layoutParams = new LayoutParams(-1, ScreenUtil.getStatusBarHeight((Activity) mContext));
            setLayoutParams(layoutParams);
        } else {
            super.setVisibility(visibility);
        }
    }

    public boolean isBelowActionBar() {
        return isBelowActionBar;
    }

    public void setBelowActionBar(boolean belowActionBar) {
        isBelowActionBar = belowActionBar;
    }

}

/*
 * Builds a pill-shaped search box in code and fills its hint, link, size, margins and colours from
 * a module's config map through setModuleData. The owner reads the size, margins and centering
 * back through the getters to place the box. When the box is tapped, getLink and getParamBundle
 * describe the search page to open. A static weak reference marks which box was tapped, so only
 * that box asks for the shared element animation.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The search box of an action bar: a rounded box with a search icon and a hint. Tapping it opens
 * the module's search page (getLink with getParamBundle); the box last used is kept as the
 * shared element of the page transition. Its size, margins, hint and link come from the module's
 * config.
 */
public class ActionbarSearchLayout extends LinearLayout {

    /**
     * Shared by every instance; held weakly so that a tapped box which has been removed can still
     * be garbage collected.
     */
    private static WeakReference<View> cachedView;

    private final TextView hintView;
    private String link = "";
    private boolean centered;
    private int widgetWidth;
    private int widgetHeight;
    private int leftMargin;
    private int rightMargin;

    public ActionbarSearchLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Marks this view with the transition name "search" for the shared element transition.
        setTransitionName("search");
        int padding = SizeUtils.dp2px(10);
        setPadding(padding, 0, padding, 0);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_menu_search);
        int iconSize = SizeUtils.dp2px(18);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setSingleLine(true);
        hintView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = SizeUtils.dp2px(6);
        addView(hintView, hintParams);

        // Applies the app-wide config straight away, so a box that never receives module data
        // still gets a hint, size and background.
        setModuleData(null);
    }

    /**
     * Reads the box's settings from the module's attrs (the app's attrs when null).
     */
    public void setModuleData(Map<String, String> module_data) {
        // A null map means the global ConfigureUtils.config_map is used.
        Map<String, String> config = module_data != null ? module_data : ConfigureUtils.config_map;
        // navigationSearchLink is preferred, and searchLink is the fallback when it is empty; both
        // empty leave the link as "".
        link = ConfigureUtils.getMultiValue(config, "attrs/navigationSearchLink", "");
        if (TextUtils.isEmpty(link)) {
            link = ConfigureUtils.getMultiValue(config, "attrs/searchLink", "");
        }
        // The hint is taken from searchBoardText, then from searchText, and "搜索" is the default
        // when both are empty.
        String hint = ConfigureUtils.getMultiValue(config, "attrs/searchBoardText", "");
        if (TextUtils.isEmpty(hint)) {
            hint = ConfigureUtils.getMultiValue(config, "attrs/searchText", "搜索");
        }
        hintView.setText(hint);
        // Centering is on only when the value is exactly "1".
        centered = "1".equals(ConfigureUtils.getMultiValue(config, "attrs/navigationSearchCenter", "0"));
        // Variable.WIDTH is used when it is positive; otherwise the display's pixel width is used.
        int screenWidth = Variable.WIDTH > 0 ? Variable.WIDTH : getResources().getDisplayMetrics().widthPixels;
        int widthDp = ConfigureUtils.getMultiNum(config, "attrs/navigationSearchWidth", 0);
        // Without a positive configured width the box takes three fifths of the screen, e.g. 1080
        // px gives 648 px.
        widgetWidth = widthDp > 0 ? SizeUtils.dp2px(widthDp) : screenWidth * 3 / 5;
        widgetHeight = SizeUtils.dp2px(ConfigureUtils.getMultiNum(config, "attrs/navigationSearchHeight", 30));
        leftMargin = SizeUtils.dp2px(ConfigureUtils.getMultiNum(config, "attrs/navigationSearchLeftMargin", 10));
        rightMargin = SizeUtils.dp2px(ConfigureUtils.getMultiNum(config, "attrs/navigationSearchRightMargin", 10));

        int textColor = ConfigureUtils.getMultiColor(config, "attrs/navigationSearchTextColor", "#999999");
        hintView.setTextColor(textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ConfigureUtils.getMultiColor(config, "attrs/navigationSearchBgColor", "#f2f2f2"));
        // A radius of half the height gives fully rounded ends.
        background.setCornerRadius(widgetHeight / 2f);
        setBackground(background);
        // RelativeLayout params are set here, so both the width and the height apply under a
        // RelativeLayout parent.
        setLayoutParams(new RelativeLayout.LayoutParams(widgetWidth, widgetHeight));
    }

    /**
     * Like setModuleData(Map), with the box's width in pixels.
     */
    public void setModuleData(Map<String, String> module_data, int width) {
        setModuleData(module_data);
        // The explicit pixel width replaces the configured width, but only after the full config
        // has been read, because setModuleData(Map) overwrites widgetWidth.
        widgetWidth = width;
        setLayoutParams(new RelativeLayout.LayoutParams(widgetWidth, widgetHeight));
    }

    /**
     * The outlink of the search page.
     */
    public String getLink() {
        return link;
    }

    /**
     * Arguments for the search page: the hint shown, and the shared element transition.
     */
    public Bundle getParamBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("searchHint", hintView.getText().toString());
        // The animation is requested only when this very box is the one stored by setCachedView.
        bundle.putBoolean("useSearchAnimation", getCachedView() == this);
        return bundle;
    }

    /**
     * Whether the box takes the action bar's title place instead of a menu place.
     */
    public boolean getCentered() {
        return centered;
    }

    public int getWidgetWidth() {
        return widgetWidth;
    }

    public int getWidgetHeight() {
        return widgetHeight;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    /**
     * Keeps the box the user tapped for the transition into the search page.
     */
    public static void setCachedView(View view) {
        // Passing null clears the stored view, and getCachedView then returns null.
        cachedView = view == null ? null : new WeakReference<>(view);
    }

    public static View getCachedView() {
        return cachedView == null ? null : cachedView.get();
    }
}

/*
 * Sets up a centred LinearLayout of a given height for refresh headers, and create picks a
 * concrete style by a string code. Subclasses build their child views in their constructors and
 * change them only in the three abstract callbacks.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * Base of the pull-to-refresh headers. The refresh container sizes the header to
 * getHeaderHeight() and reports the pull through onPull, then onRefreshing while the data loads
 * and onRefreshFinish when it is done.
 */
public abstract class SmartRecyclerViewExtendBaseHeader extends LinearLayout {

    protected final Context mContext;
    protected final int headerHeight;

    public SmartRecyclerViewExtendBaseHeader(Context context, int headerHeight) {
        super(context);
        this.mContext = context;
        this.headerHeight = headerHeight;
        setGravity(Gravity.CENTER);
        // Keeps the header at least headerHeight tall even when its children are smaller.
        setMinimumHeight(headerHeight);
    }

    /**
     * The header of a refresh style: "1" and "2" the loading image, "3" the low spinner, anything
     * else the classic arrow and text. A null style uses Variable.HGRefreshStyle.
     */
    public static SmartRecyclerViewExtendBaseHeader create(Context context, String style) {
        if (style == null) {
            // Variable.HGRefreshStyle must not be null either, because a switch on a null string
            // throws NullPointerException.
            style = Variable.HGRefreshStyle;
        }
        switch (style) {
            case "1":
            case "2":
                // "1" also gets the style 2 header; heights are dp converted to pixels for the
                // screen, so 80 dp is 240 px at density 3.
                return new SmartRecyclerViewExtendHeaderStyle2(context, SizeUtils.dp2px(80));
            case "3":
                return new SmartRecyclerViewExtendHeaderStyle3(context, SizeUtils.dp2px(55));
            default:
                return new SmartRecyclerViewExtendHeaderStyle1(context, SizeUtils.dp2px(80));
        }
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    /**
     * The list is pulled down by percent times the header height; at 1 or more a release starts
     * the refresh.
     */
    public abstract void onPull(float percent);

    public abstract void onRefreshing();

    public abstract void onRefreshFinish();
}

package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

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
        setMinimumHeight(headerHeight);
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

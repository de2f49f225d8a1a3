package com.zenbefen.android.factory.smartrefresh.listener;

import com.zenbefen.android.factory.smartrefresh.api.RefreshLayout;

/**
 * Told when the user pulled a SmartRefreshLayout far enough to refresh.
 */
public abstract class SimpleMultiPurposeListener {

    /** Load the content again, then call refreshLayout.finishRefresh(). */
    public abstract void onRefresh(RefreshLayout refreshLayout);
}

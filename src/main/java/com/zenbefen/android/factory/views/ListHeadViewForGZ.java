package com.zenbefen.android.factory.views;

import com.zenbefen.android.util.SizeUtils;

/**
 * The column header shown above a list (ListViewLayout.setColumnHeaderView).
 */
public class ListHeadViewForGZ {

    /**
     * Height in px the list gives the column header when the header has no layout params.
     */
    public static final int HEADVIEWHIGHT = SizeUtils.dp2px(40);
}

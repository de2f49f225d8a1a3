/*
 * Callbacks a news row raises, each with that row's bean, plus a redraw request when the open
 * panel moves.
 */
package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ItemBaseBean;

/**
 * Actions of the "more" panel of a news row (SpecialItemView9).
 */
public interface onItemViewNewsListener {
    void onReadNewsClickListener(ItemBaseBean bean);

    void onConllectClickListener(ItemBaseBean bean);

    void onDownloadClickListener(ItemBaseBean bean);

    void onShareClickListener(ItemBaseBean bean);

    /** The row with the open panel changed; the list should be redrawn. */
    void onReFrashListViewListener();
}

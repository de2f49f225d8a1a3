package com.zenbefen.android.factory.views.listener;

/**
 * Told when a view's window is shown or hidden (View.VISIBLE, INVISIBLE or GONE).
 */
public interface OnWindowVisibilityChangedListener {

    void onWindowVisibilityChanged(int visibility);
}

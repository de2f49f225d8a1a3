/*
 * A callback pair for a list's row views entering and leaving the window, each given the row's
 * view.
 */
package com.zenbefen.android.factory.views.recyclerview.listener;

import android.view.View;

/**
 * Told when a row view of a CCRecyclerView is attached to or detached from the window.
 */
public interface RecyclerChildAttachedListener {

    void onChildViewAttachedToWindow(View view);

    void onChildViewDetachedFromWindow(View view);
}

/*
 * Abstract click filter for menus: subclasses put their action in onClickEffective and get at most
 * one call per 800 ms window.
 */
package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener for action bar menus and titles: it ignores a click that follows the previous
 * accepted click on this listener within MIN_CLICK_INTERVAL ms.
 */
public abstract class MenuClickEffectiveListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 800L;

    private long lastClickTime;

    public abstract void onClickEffective(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no accepted click yet, so the first always passes. If a click
        // was accepted at 1000 ms, a tap at 1700 is dropped and one at 1800 passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onClickEffective(view);
    }
}

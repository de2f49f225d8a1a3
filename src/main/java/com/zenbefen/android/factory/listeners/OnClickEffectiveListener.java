/*
 * Abstract click filter: the subclass's onClickEffective gets at most one call per window, timed
 * with SystemClock.elapsedRealtime, which wall clock changes do not move.
 */
package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that passes a click on to onClickEffective only when the previous accepted click
 * on this listener is at least MIN_CLICK_INTERVAL ms old, so quick repeated taps act once.
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {

    public static final long MIN_CLICK_INTERVAL = 500L;

    private long lastClickTime;

    public abstract void onClickEffective(View view);

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // A rejected tap does not move lastClickTime, so the window runs from the last accepted tap.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        // If a click was accepted at 2000 ms, taps at 2300 and 2450 are dropped, and one at 2500
        // passes because 500 is not below 500.
        lastClickTime = now;
        onClickEffective(view);
    }
}

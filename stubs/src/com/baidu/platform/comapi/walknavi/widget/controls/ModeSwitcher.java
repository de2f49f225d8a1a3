// Stand-in for a class of the Baidu walk-navigation SDK used by the project's DelayedModeRunnable and
// DelayedCloseRunnable: switches the AR scene on or off after a short delay. Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import com.baidu.platform.comapi.util.UiThreadUtil;

class ModeSwitcher {
    private static final long SWITCH_DELAY_MS = 300;

    final NavWidgetPanel panel;

    ModeSwitcher(NavWidgetPanel panel) {
        this.panel = panel;
    }

    void switchAr(boolean on) {
        UiThreadUtil.postDelayed(on ? new DelayedModeRunnable(this) : new DelayedCloseRunnable(this), SWITCH_DELAY_MS);
    }
}

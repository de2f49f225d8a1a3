/*
 * Consumes every touch on the AR status bar by returning true, so taps and drags never reach the
 * views beneath it.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.MotionEvent;
import android.view.View;

class StatusBarTouchListener implements View.OnTouchListener {
    final ArNavWidget panel;

    StatusBarTouchListener(ArNavWidget panel2) {
        this.panel = panel2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

/*
 * Collapses the small map when a touch on the down arrow ends with ACTION_UP. Every event is
 * consumed, so down and move events stop here too.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.MotionEvent;
import android.view.View;

class DownArrowTouchListener implements View.OnTouchListener {
    final ArNavWidget panel;

    DownArrowTouchListener(ArNavWidget panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            panel.hideSmallMap();
        }
        return true;
    }

}

// Stand-in for a class of the Baidu walk-navigation SDK used by the project's ArNavWidget: the counterpart of
// DownArrowTouchListener, it opens the small map when the finger lifts. Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.MotionEvent;
import android.view.View;

class UpArrowTouchListener implements View.OnTouchListener {
    final ArNavWidget panel;

    UpArrowTouchListener(ArNavWidget panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            panel.showSmallMap();
        }
        return true;
    }
}

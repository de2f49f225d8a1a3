/*
 * Returns true for every touch, so the attached view consumes all events and none reach the views
 * below it.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final NavWidgetPanel host;

    ConsumeTouchListener(NavWidgetPanel host2) {
        this.host = host2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

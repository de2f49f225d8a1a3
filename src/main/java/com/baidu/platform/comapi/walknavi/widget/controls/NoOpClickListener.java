/*
 * Accepts clicks and does nothing with them, so the view takes clicks without changing any state.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final NavWidgetPanel host;

    NoOpClickListener(NavWidgetPanel host2) {
        this.host = host2;
    }

    @Override
    public void onClick(View v) {
        // no op
    }
}

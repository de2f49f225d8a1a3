/*
 * Asks the host panel to switch to panel 1 on click. NavWidgetPanel.switchPanel decides what index
 * 1 shows.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

class ShowMapClickListener implements View.OnClickListener {
    final NavWidgetPanel host;

    ShowMapClickListener(NavWidgetPanel host2) {
        this.host = host2;
    }

    @Override
    public void onClick(View v) {
        host.switchPanel(1);
    }
}

/*
 * Reveals the host's POI bar on click, exactly as ShowPanelClickListener does. A null POI bar
 * makes the click do nothing.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

class ShowStatusBarClickListener implements View.OnClickListener {
    final NavWidgetPanel host;

    ShowStatusBarClickListener(NavWidgetPanel host2) {
        this.host = host2;
    }

    @Override
    public void onClick(View v) {
        if (host.poiBar != null) {
            host.poiBar.setVisibility(View.VISIBLE);
        }

    }
}

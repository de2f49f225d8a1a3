/*
 * Makes the host's POI bar visible on click. It does nothing while the host has no POI bar.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final NavWidgetPanel host;

    ShowPanelClickListener(NavWidgetPanel host2) {
        this.host = host2;
    }

    @Override
    public void onClick(View v) {
        if (host.poiBar != null) {
            host.poiBar.setVisibility(View.VISIBLE);
        }
    }
}

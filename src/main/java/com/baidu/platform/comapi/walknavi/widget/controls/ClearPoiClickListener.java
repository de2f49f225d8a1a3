/*
 * Hides the AR status bar on click, cancelling its running animation first. With no navigator the
 * click does nothing.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

class ClearPoiClickListener implements View.OnClickListener {
    final ArNavWidget panel;

    ClearPoiClickListener(ArNavWidget panel2) {
        this.panel = panel2;
    }

    @Override
    public void onClick(View v) {
        if (panel.navigator != null) {
            panel.statusBar.clearAnimation();
            panel.statusBar.setVisibility(View.GONE);
        }

    }
}

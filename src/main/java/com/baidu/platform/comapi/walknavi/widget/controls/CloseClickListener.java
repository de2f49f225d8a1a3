/*
 * Ends navigation through the widget's navigator when the close button is tapped. A null navigator
 * makes the click do nothing.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ArNavWidget panel;

    CloseClickListener(ArNavWidget panel2) {
        this.panel = panel2;
    }

    @Override
    public void onClick(View v) {
        if (panel.navigator != null) {
            panel.navigator.exitNavi();
        }

    }
}

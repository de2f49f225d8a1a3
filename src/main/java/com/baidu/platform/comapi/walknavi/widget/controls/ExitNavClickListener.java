/*
 * Hides the host's nav bar, then ends navigation through the given controller. With a null
 * controller neither step runs, so the bar stays visible.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

import com.baidu.platform.comapi.wnplatform.ui.UiController;

class ExitNavClickListener implements View.OnClickListener {
    final NavWidgetPanel host;
    final UiController target;

    ExitNavClickListener(NavWidgetPanel host, UiController target) {
        this.host = host;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (target != null) {
            host.navBar.setVisibility(View.GONE);
            target.exitNavi();
        }
    }
}

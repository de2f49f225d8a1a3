/*
 * Switches from AR back to normal navigation. It hides the host's nav bar, lets
 * ArNavWidget.dismissNavBar clear the AR flag, then sets view state 0. Nothing happens when the
 * controller returns no AR widget.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

import com.baidu.platform.comapi.walknavi.ui.WalkUiController;
import com.baidu.platform.comapi.wnplatform.ui.UiController;

class ContinueNavClickListener implements View.OnClickListener {
    final NavWidgetPanel host;
    final UiController target;

    ContinueNavClickListener(NavWidgetPanel host, UiController target) {
        this.host = host;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ArNavWidget panel = ((WalkUiController) target).getArNavWidget();
        if (panel != null) {
            host.navBar.setVisibility(View.GONE);
            panel.dismissNavBar();
            if (target instanceof WalkUiController) {
                ((WalkUiController) target).setViewState(0);
            }
        }
    }

}

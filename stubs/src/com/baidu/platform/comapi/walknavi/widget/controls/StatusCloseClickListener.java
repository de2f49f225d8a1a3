// Stand-in for a class of the Baidu walk-navigation SDK used by the project's ArNavWidget: the close button of
// the network status bar hides that bar (the button's parent). Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

class StatusCloseClickListener implements View.OnClickListener {
    final ArNavWidget panel;

    StatusCloseClickListener(ArNavWidget panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (v.getParent() instanceof View) {
            ((View) v.getParent()).setVisibility(View.GONE);
        }
    }
}

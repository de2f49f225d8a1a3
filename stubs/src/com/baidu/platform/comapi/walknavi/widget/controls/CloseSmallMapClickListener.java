// Stand-in for a class of the Baidu walk-navigation SDK used by the project's ArNavWidget: the small map's close button collapses it. Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

class CloseSmallMapClickListener implements View.OnClickListener {
    final ArNavWidget panel;

    CloseSmallMapClickListener(ArNavWidget panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.hideSmallMap();
    }
}

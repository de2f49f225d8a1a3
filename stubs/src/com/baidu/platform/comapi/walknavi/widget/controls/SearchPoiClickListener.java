// Stand-in for a class of the Baidu walk-navigation SDK used by the project's ArNavWidget: the POI search
// button shows the status bar that lists POIs (its clear_poi button hides it again). There is no POI search
// engine here, so the bar shows what the layout holds. Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

class SearchPoiClickListener implements View.OnClickListener {
    final ArNavWidget panel;

    SearchPoiClickListener(ArNavWidget panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.navigator != null) {
            panel.statusBar.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows the host's hint view on click, undoing HideViewClickListener. A null hintView throws
 * NullPointerException here.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

class ShowViewClickListener implements View.OnClickListener {
    final NavWidgetPanel host;

    ShowViewClickListener(NavWidgetPanel host2) {
        this.host = host2;
    }

    @Override
    public void onClick(View v) {
        host.hintView.setVisibility(View.VISIBLE);
    }
}

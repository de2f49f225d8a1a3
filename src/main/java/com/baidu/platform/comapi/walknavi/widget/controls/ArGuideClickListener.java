/*
 * Dismisses the AR first-use guide. It stores that the guide has been seen and hides the guide
 * view when one exists.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

import com.baidu.platform.comapi.walknavi.WalkNaviController;

class ArGuideClickListener implements View.OnClickListener {
    final NavWidgetPanel host;

    ArGuideClickListener(NavWidgetPanel host2) {
        host = host2;
    }

    @Override
    public void onClick(View v) {
        WalkNaviController.getInstance().getPreferences().putBoolean("six_dof_ar_new_guide", false);
        if (host.guideView != null) {
            host.guideView.setVisibility(View.GONE);
        }
        // AR is updated only while IMU positioning is still not ready.
        if (!host.imuReady) {
            host.updateAr(true);
        }
    }
}

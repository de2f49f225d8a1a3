/*
 * Keeps the stored "six_dof_ar_auto" preference and the host panel's autoMode flag in step with a
 * checkbox. Both branches write the same value to both places, so after any toggle the two agree.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.widget.CompoundButton;

import com.baidu.platform.comapi.walknavi.WalkNaviController;

class ArAutoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final NavWidgetPanel host;

    ArAutoCheckedListener(NavWidgetPanel host2) {
        this.host = host2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            WalkNaviController.getInstance().getPreferences().putBoolean("six_dof_ar_auto", true);
            host.autoMode = true;
        } else {
            WalkNaviController.getInstance().getPreferences().putBoolean("six_dof_ar_auto", false);
            host.autoMode = false;
        }
    }
}

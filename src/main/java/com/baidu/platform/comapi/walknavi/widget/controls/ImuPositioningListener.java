/*
 * Records successful IMU positioning in the host's imuReady flag, which ArGuideClickListener
 * reads, and in the shared ArPositioningState. A failed result is ignored, so this code never
 * clears either flag.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import com.baidu.ar.marker.PositioningModuleAddListener;
import com.baidu.platform.comapi.walknavi.WalkNaviController;
import com.baidu.platform.comapi.wnplatform.ArPositioningState;

class ImuPositioningListener implements PositioningModuleAddListener {
    final NavWidgetPanel host;

    ImuPositioningListener(NavWidgetPanel host2) {
        host = host2;
    }

    @Override
    public void addPositioningResult(boolean success) {
        if (success) {
            WalkNaviController.getInstance().log("run IMU callback!!!" + success);
            host.imuReady = true;
            ArPositioningState.getInstance().setImuReady(true);
        }
    }
}

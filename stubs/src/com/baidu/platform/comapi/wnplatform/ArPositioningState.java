// Stand-in for the Baidu navigation SDK's ArPositioningState: whether the motion (IMU) positioning of AR navigation is ready. Not the vendor's code.
package com.baidu.platform.comapi.wnplatform;

public class ArPositioningState {
    private static final ArPositioningState INSTANCE = new ArPositioningState();

    private volatile boolean imuReady;

    public static ArPositioningState getInstance() {
        return INSTANCE;
    }

    public void setImuReady(boolean ready) {
        imuReady = ready;
    }

    public boolean isImuReady() {
        return imuReady;
    }
}

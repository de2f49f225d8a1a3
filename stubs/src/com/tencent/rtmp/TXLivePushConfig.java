// Stand-in for the Tencent LiteAV SDK's TXLivePushConfig: the settings of a pusher. Not the vendor's code.
package com.tencent.rtmp;

public class TXLivePushConfig {
    private int homeOrientation = TXLiveConstants.VIDEO_ANGLE_HOME_DOWN;

    /** @param orientation TXLiveConstants.VIDEO_ANGLE_HOME_RIGHT (landscape) or VIDEO_ANGLE_HOME_DOWN */
    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public int getHomeOrientation() {
        return homeOrientation;
    }
}

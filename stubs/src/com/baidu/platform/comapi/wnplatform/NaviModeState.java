// Stand-in for the Baidu navigation SDK's NaviModeState: the navigation mode as bit flags
// (0x01 normal navigation, 0x02 AR navigation, 0x04 POI search allowed). Not the vendor's code.
package com.baidu.platform.comapi.wnplatform;

public class NaviModeState {
    public static final int FLAG_NORMAL = 0x01;
    public static final int FLAG_AR = 0x02;
    public static final int FLAG_POI_SEARCH = 0x04;

    private static final NaviModeState INSTANCE = new NaviModeState();

    private volatile int modeFlags = FLAG_NORMAL;

    public static NaviModeState getInstance() {
        return INSTANCE;
    }

    public int getModeFlags() {
        return modeFlags;
    }

    public void setModeFlags(int flags) {
        modeFlags = flags;
    }

    public boolean isArNavi() {
        return (modeFlags & FLAG_AR) != 0;
    }

    public boolean isPoiSearchEnabled() {
        return (modeFlags & FLAG_POI_SEARCH) != 0;
    }
}

// Stand-in for the Baidu bike-navigation SDK's BikeNavigateHelper: remembers whether navigation is being switched
// between the light and the normal mode. Not the vendor's code.
package com.baidu.mapapi.bikenavi;

public class BikeNavigateHelper {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();

    private boolean switchNavi;

    public static BikeNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void setIsSwitchNavi(boolean switchNavi) {
        this.switchNavi = switchNavi;
    }

    public boolean isSwitchNavi() {
        return switchNavi;
    }
}

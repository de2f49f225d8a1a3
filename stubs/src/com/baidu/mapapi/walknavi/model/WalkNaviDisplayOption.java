// Stand-in for the Baidu walk-navigation SDK's WalkNaviDisplayOption: which parts of the navigation UI show
// (the SDK's defaults: standard bar layout, small map shown). Not the vendor's code.
package com.baidu.mapapi.walknavi.model;

public class WalkNaviDisplayOption {
    private final boolean customWNaviRgBarLayout;
    private final boolean showBottomSmallMapUI;

    public WalkNaviDisplayOption() {
        this(false, true);
    }

    public WalkNaviDisplayOption(boolean customWNaviRgBarLayout, boolean showBottomSmallMapUI) {
        this.customWNaviRgBarLayout = customWNaviRgBarLayout;
        this.showBottomSmallMapUI = showBottomSmallMapUI;
    }

    public boolean getIsCustomWNaviRgBarLayout() {
        return customWNaviRgBarLayout;
    }

    public boolean getIsShowBottomSmallMapUI() {
        return showBottomSmallMapUI;
    }
}

// Stand-in for the navigation panel of the Baidu walk-navigation SDK that the project's listeners in this
// package act on: the nav bar, the AR guide and hint views, the POI bar and the AR scene widget, all given by
// the caller. Panel 0 is AR navigation, panel 1 the normal map. Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

import com.baidu.platform.comapi.walknavi.WalkNaviController;
import com.baidu.platform.comapi.wnplatform.NaviModeState;

public class NavWidgetPanel {
    final View navBar;
    final View guideView;
    final View hintView;
    final View poiBar;
    ArSceneWidget widgetController;
    volatile boolean imuReady;
    boolean autoMode;
    private final ModeSwitcher modeSwitcher = new ModeSwitcher(this);

    public NavWidgetPanel(View navBar, View guideView, View hintView, View poiBar,
                          ArSceneWidget widgetController) {
        this.navBar = navBar;
        this.guideView = guideView;
        this.hintView = hintView;
        this.poiBar = poiBar;
        this.widgetController = widgetController;
        navBar.setOnTouchListener(new ConsumeTouchListener(this));
        guideView.setOnClickListener(new ArGuideClickListener(this));
    }

    /** Turns AR navigation on or off (the scene widget follows after a short delay). */
    void updateAr(boolean on) {
        int flags = NaviModeState.getInstance().getModeFlags();
        flags = on ? (flags | NaviModeState.FLAG_AR) & ~NaviModeState.FLAG_NORMAL
                : (flags | NaviModeState.FLAG_NORMAL) & ~NaviModeState.FLAG_AR;
        WalkNaviController.getInstance().setNaviMode(flags, true);
        modeSwitcher.switchAr(on);
    }

    /** 0 shows the AR panel, 1 the normal map. */
    void switchPanel(int index) {
        updateAr(index == 0);
    }
}

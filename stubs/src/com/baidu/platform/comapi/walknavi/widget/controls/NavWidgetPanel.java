// Stand-in for the navigation panel of the Baidu walk-navigation SDK that the project's listeners in this
// package act on: the nav bar, the AR guide and hint views, the POI bar and the AR scene widget. Panel 0 is AR
// navigation, panel 1 the normal map. Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.baidu.R;
import com.baidu.platform.comapi.walknavi.WalkNaviController;
import com.baidu.platform.comapi.wnplatform.NaviModeState;
import com.baidu.platform.comapi.wnplatform.ui.UiController;

public class NavWidgetPanel {
    final View navBar;
    final View guideView;
    final View hintView;
    final View poiBar;
    ArSceneWidget widgetController;
    volatile boolean imuReady;
    boolean autoMode;
    private final ModeSwitcher modeSwitcher = new ModeSwitcher(this);

    /**
     * Looks up its views in the walk-navigation layout (wsdk_ar_navi_layout) and wires their controls; the
     * AR scene tells its listeners of the motion positioning, shakes, foot bridges and tunnels.
     */
    public NavWidgetPanel(ViewGroup root, UiController target, ArSceneWidget widgetController) {
        this.navBar = root.findViewById(R.id.wsdk_nav_bar);
        this.guideView = root.findViewById(R.id.wsdk_ar_guide);
        this.hintView = root.findViewById(R.id.wsdk_hint);
        this.poiBar = root.findViewById(R.id.wsdk_poi_bar);
        this.widgetController = widgetController;
        navBar.setOnTouchListener(new ConsumeTouchListener(this));
        root.findViewById(R.id.wsdk_continue_nav).setOnClickListener(new ContinueNavClickListener(this, target));
        root.findViewById(R.id.wsdk_exit_nav).setOnClickListener(new ExitNavClickListener(this, target));
        guideView.setOnClickListener(new ArGuideClickListener(this));
        ((CompoundButton) root.findViewById(R.id.wsdk_ar_auto)).setOnCheckedChangeListener(new ArAutoCheckedListener(this));
        root.findViewById(R.id.wsdk_show_hint).setOnClickListener(new ShowViewClickListener(this));
        hintView.setOnClickListener(new NoOpClickListener(this));
        root.findViewById(R.id.wsdk_hide_hint).setOnClickListener(new HideViewClickListener(this));
        root.findViewById(R.id.wsdk_show_map).setOnClickListener(new ShowMapClickListener(this));
        root.findViewById(R.id.wsdk_show_panel).setOnClickListener(new ShowPanelClickListener(this));
        root.findViewById(R.id.wsdk_show_status_bar).setOnClickListener(new ShowStatusBarClickListener(this));
        widgetController.setPositioningModuleAddListener(new ImuPositioningListener(this));
        widgetController.setOnReciveShakeListener(new ShakeListener(this));
        widgetController.setOnReciveFootBridgeListener(new FootBridgeListener(this));
        widgetController.setOnReciveTunnelListener(new TunnelListener(this));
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

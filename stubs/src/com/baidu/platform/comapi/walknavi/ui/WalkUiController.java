// Stand-in for the Baidu walk-navigation SDK's WalkUiController: the walk-navigation screen, with the AR
// bottom area when its layout is given. Not the vendor's code.
package com.baidu.platform.comapi.walknavi.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.platform.comapi.walknavi.WalkNaviController;
import com.baidu.platform.comapi.walknavi.widget.controls.ArNavWidget;
import com.baidu.platform.comapi.wnplatform.ui.UiController;

public class WalkUiController extends UiController {
    private final Activity activity;
    private final ArNavWidget arNavWidget;
    private int viewState;

    /** @param arRoot the layout holding the AR bottom area, or null for a screen without AR */
    public WalkUiController(Activity activity, ViewGroup arRoot) {
        this.activity = activity;
        this.arNavWidget = arRoot == null ? null : new ArNavWidget(activity, arRoot, this);
    }

    public ArNavWidget getArNavWidget() {
        return arNavWidget;
    }

    /** 0 shows normal navigation; other values are the AR views. */
    public void setViewState(int state) {
        viewState = state;
        if (arNavWidget != null) {
            arNavWidget.setMode(state);
        }
    }

    public int getViewState() {
        return viewState;
    }

    @Override
    public void exitNavi() {
        WalkNaviController.getInstance().stopNavi();
        activity.finish();
    }
}

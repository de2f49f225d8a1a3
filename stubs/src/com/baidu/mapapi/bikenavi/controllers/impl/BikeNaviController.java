// Stand-in for the Baidu bike-navigation SDK's BikeNaviController. There is no map engine here: the navigation
// view is an empty frame and the controller keeps its running/normal state. Not the vendor's code.
package com.baidu.mapapi.bikenavi.controllers.impl;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public class BikeNaviController {
    private FrameLayout naviView;
    private boolean running;
    private boolean normalNavi;

    public View createView(Activity activity) {
        naviView = new FrameLayout(activity);
        running = true;
        return naviView;
    }

    public void pause() {
        running = false;
    }

    public void resume() {
        running = naviView != null;
    }

    /** @param toNormal true to switch from light to normal navigation, false back to the light one */
    public void switchNavi(boolean toNormal) {
        normalNavi = toNormal;
    }

    public void destroy() {
        running = false;
        naviView = null;
    }
}

// Stand-in for the AR scene widget of the Baidu walk-navigation SDK that NavWidgetPanel drives. There is no AR
// renderer here: the widget shows or hides its view and keeps the scene states (e.g. 3 mode switch,
// 4 foot bridge, 5 tunnel) that the listeners turn on and off. Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;

public class ArSceneWidget extends WidgetController {
    private final View view;
    private int sceneStates;
    private int state;
    private boolean rendering = true;

    public ArSceneWidget(View view) {
        this.view = view;
    }

    public void setSceneState(int scene, boolean on) {
        if (on) {
            sceneStates |= 1 << scene;
        } else {
            sceneStates &= ~(1 << scene);
        }
    }

    public boolean isSceneOn(int scene) {
        return (sceneStates & (1 << scene)) != 0;
    }

    public void stopRender() {
        rendering = false;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            rendering = true;
        }
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void reset() {
        sceneStates = 0;
        state = 0;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean isExpanded() {
        return state != 0;
    }

    @Override
    public void setFocusable(boolean focus) {
        view.setFocusable(focus);
    }

    @Override
    public boolean isEnabled() {
        return rendering && view.isEnabled();
    }
}

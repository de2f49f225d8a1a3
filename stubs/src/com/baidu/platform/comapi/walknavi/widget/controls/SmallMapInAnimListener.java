// Stand-in for a class of the Baidu walk-navigation SDK used by the project's ArNavWidget: shows the small
// map's shadow once the map has slid in (hideSmallMap hides it at once). Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;
import android.view.animation.Animation;

class SmallMapInAnimListener implements Animation.AnimationListener {
    final ArNavWidget panel;

    SmallMapInAnimListener(ArNavWidget panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.smallMapShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

// Stand-in for a class of the Baidu walk-navigation SDK used by the project's ArNavWidget: hides the small map
// once it has slid out and tells the small-map listener (the counterpart of onOpen in showSmallMap). Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;
import android.view.animation.Animation;

class SmallMapOutAnimListener implements Animation.AnimationListener {
    final ArNavWidget panel;

    SmallMapOutAnimListener(ArNavWidget panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.smallMapArcLayout.setVisibility(View.GONE);
        if (panel.listener != null) {
            panel.listener.onClose();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

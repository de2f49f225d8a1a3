// Stand-in for a class of the Baidu walk-navigation SDK used by the project's ArNavWidget: hides smallMapCloseBar when its animation ends. Not the vendor's code.
package com.baidu.platform.comapi.walknavi.widget.controls;

import android.view.View;
import android.view.animation.Animation;

class CloseBarFadeAnimListener implements Animation.AnimationListener {
    final ArNavWidget panel;

    CloseBarFadeAnimListener(ArNavWidget panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.smallMapCloseBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

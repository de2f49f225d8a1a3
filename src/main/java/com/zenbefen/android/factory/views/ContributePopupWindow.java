/*
 * A PopupWindow that, from Android N on, sets its height to the screen space below the anchor
 * before each drop-down show, so content does not spread over the anchor.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow for the contribute page's drop-down menus. Shown under an anchor on Android 7 and
 * later, a full height popup would cover the anchor; it is cut to the space below the anchor.
 */
public class ContributePopupWindow extends PopupWindow {

    public ContributePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        fitBelow(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitBelow(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void fitBelow(View anchor) {
        // Earlier versions keep the height given to the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            // Screen height minus the anchor's visible bottom, e.g. 1920 − 300 = 1620 px; this
            // replaces the height given to the constructor.
            setHeight(screenHeight - visible.bottom);
        }
    }
}

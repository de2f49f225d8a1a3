/*
 * A LinearLayout whose only change is in setPressed. The three constructors pass straight on to
 * the platform ones, so the view can be made in code or inflated from XML.
 */
package com.zenbefen.android.factory.main.menu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * An entry of the drawer menu (a module's icon and name, or a footer button). While it is
 * pressed the whole entry dims, so the touch shows on pictures without a pressed state.
 */
public class LeftMenuView2 extends LinearLayout {

    private static final float PRESSED_ALPHA = 0.6f;

    public LeftMenuView2(Context context) {
        super(context);
    }

    public LeftMenuView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftMenuView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Alpha applies to the layout and all its children; 0.6 lets 40% of what is behind show
        // through. Releasing always restores 1, so an alpha set elsewhere does not survive a
        // touch.
        setAlpha(pressed ? PRESSED_ALPHA : 1f);
    }
}

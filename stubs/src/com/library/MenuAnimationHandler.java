// Stand-in for the animation contract of the FAB menu library (com.library): moves a menu's items between
// the main button and their places. Not the library's code.
package com.library;

import android.graphics.Point;

public abstract class MenuAnimationHandler {
    protected FloatingActionMenu menu;

    void setMenu(FloatingActionMenu menu) {
        this.menu = menu;
    }

    /** Moves the items from the centre out to their places; the items are already laid out there. */
    public abstract void animateMenuOpening(Point center);

    /** Moves the items back into the centre and then calls menu.removeItems(). */
    public abstract void animateMenuClosing(Point center);
}

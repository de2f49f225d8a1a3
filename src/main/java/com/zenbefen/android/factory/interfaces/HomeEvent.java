package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/**
 * Implemented by the screens that host modules, for the navigation asked by their pages.
 */
public interface HomeEvent {
    /** Goes back to the home page. */
    void toHome();

    /** The right button of the action bar was tapped. */
    void rightClick();

    /** Opens a child module, described by bundle, inside this screen. */
    void gotoChild(Bundle bundle);

    /** Whether the screen's side menu is open now. */
    boolean isMenuOpen();
}

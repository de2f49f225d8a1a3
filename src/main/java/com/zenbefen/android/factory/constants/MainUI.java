package com.zenbefen.android.factory.constants;

/**
 * Layout of the main screen, named by ui_uniqueid in the app configuration.
 */
public enum MainUI {
    /** Modules as tabs at the bottom. */
    tabbed,
    /** Modules in a menu sliding in from the left. */
    drawer,
    /** Modules in a drawer list. */
    drawerList,
    /** Modules in a menu sliding in from the right. */
    drawerRight
}

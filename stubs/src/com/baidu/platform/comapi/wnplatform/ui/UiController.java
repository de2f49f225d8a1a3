// Stand-in for the Baidu navigation SDK's UiController: the screen of a running navigation. Not the vendor's code.
package com.baidu.platform.comapi.wnplatform.ui;

public abstract class UiController {
    /** Ends the navigation and leaves its screen. */
    public abstract void exitNavi();
}

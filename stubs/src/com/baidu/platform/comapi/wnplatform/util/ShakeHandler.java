// Stand-in for the Baidu navigation SDK's ShakeHandler: hands a shake of the phone to the one registered action. Not the vendor's code.
package com.baidu.platform.comapi.wnplatform.util;

public class ShakeHandler {
    private static final ShakeHandler INSTANCE = new ShakeHandler();

    private Runnable action;

    public static ShakeHandler getInstance() {
        return INSTANCE;
    }

    public void setOnShakeAction(Runnable action) {
        this.action = action;
    }

    public void onShake() {
        if (action != null) {
            action.run();
        }
    }
}

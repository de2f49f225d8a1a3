/*
 * Maps message codes to TigerWindowManager calls. The handler is bound to the main looper, so
 * messages sent from a service or any other thread still touch the window on the UI thread. SHOW
 * and SHOW_ON_REQUEST take the same path, and unknown codes go to Handler's default handling.
 */
package com.zenbefen.android.factory.views.floattigerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows and hides the floating voice ball on the main thread for TigerFloatService: message 0
 * (the app is in front) and 2 (asked to show) show it, 1 hides it.
 */
public class TigerFloatHandler extends Handler {

    public static final int SHOW = 0;
    public static final int HIDE = 1;
    public static final int SHOW_ON_REQUEST = 2;

    private final TigerWindowManager windowManager;
    private final Context context;

    public TigerFloatHandler(TigerWindowManager windowManager, Context context) {
        super(Looper.getMainLooper());
        this.windowManager = windowManager;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW:
            case SHOW_ON_REQUEST:
                // The stored context is passed along; the manager itself switches to the
                // application context when it creates the window.
                windowManager.showTigerWindow(context);
                break;
            case HIDE:
                windowManager.hideTigerWindow();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}

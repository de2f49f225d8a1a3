/*
 * On the UI thread, sets the host's widget controller to scene state 5 with the flag true, when a
 * controller exists.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

class TunnelRunnable implements Runnable {
    final TunnelListener owner;

    TunnelRunnable(TunnelListener host2) {
        owner = host2;
    }

    @Override
    public void run() {
        if (owner.host.widgetController != null) {
            owner.host.widgetController.setSceneState(5, true);
        }
    }
}

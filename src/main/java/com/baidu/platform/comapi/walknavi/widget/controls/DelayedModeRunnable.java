/*
 * When run, puts the panel's widget controller into scene state 3 with the flag false and makes it
 * visible. It is skipped without a controller.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

class DelayedModeRunnable implements Runnable {
    final ModeSwitcher owner;

    DelayedModeRunnable(ModeSwitcher host) {
        owner = host;
    }

    @Override
    public void run() {
        if (owner.panel.widgetController != null) {
            owner.panel.widgetController.setSceneState(3, false);
            owner.panel.widgetController.setVisible(true);
        }
    }
}

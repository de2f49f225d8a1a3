/*
 * When run, stops rendering on the panel's widget controller and hides it. Both steps are skipped
 * when there is no controller.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

class DelayedCloseRunnable implements Runnable {
    final ModeSwitcher owner;

    DelayedCloseRunnable(ModeSwitcher host) {
        owner = host;
    }

    @Override
    public void run() {
        if (owner.panel.widgetController != null) {
            owner.panel.widgetController.stopRender();
            owner.panel.widgetController.setVisible(false);
        }
    }

}

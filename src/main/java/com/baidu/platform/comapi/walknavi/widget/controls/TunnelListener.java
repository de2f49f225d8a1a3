/*
 * Receives tunnel callbacks and ignores the payload. It posts a TunnelRunnable to the UI thread
 * with zero delay so the scene switch happens there.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import com.baidu.ar.OnReciveTunnelFormLuaListener;
import com.baidu.platform.comapi.util.UiThreadUtil;

import java.util.HashMap;

class TunnelListener implements OnReciveTunnelFormLuaListener {
    final NavWidgetPanel host;

    TunnelListener(NavWidgetPanel host2) {
        this.host = host2;
    }

    @Override
    public void onReciveTunnel(HashMap<String, Object> hashMap) {
        UiThreadUtil.postDelayed(new TunnelRunnable(this), 0);
    }
}

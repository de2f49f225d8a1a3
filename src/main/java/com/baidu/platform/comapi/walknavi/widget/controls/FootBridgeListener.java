/*
 * Receives footbridge callbacks and ignores the payload map. It posts a FootBridgeRunnable to the
 * UI thread with zero delay so the scene change runs there.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import com.baidu.ar.OnReciveFootBridgeFormLuaListener;
import com.baidu.platform.comapi.util.UiThreadUtil;

import java.util.HashMap;

class FootBridgeListener implements OnReciveFootBridgeFormLuaListener {
    final NavWidgetPanel host;

    FootBridgeListener(NavWidgetPanel host2) {
        this.host = host2;
    }

    @Override
    public void onReciveFootBridge(HashMap<String, Object> hashMap) {
        UiThreadUtil.postDelayed(new FootBridgeRunnable(this), 0);
    }
}

/*
 * Forwards each shake event to the global ShakeHandler and ignores the payload. Unlike the tunnel
 * and footbridge listeners, it runs on whatever thread delivers the callback.
 */
package com.baidu.platform.comapi.walknavi.widget.controls;

import com.baidu.ar.OnReciveShakeListener;
import com.baidu.platform.comapi.wnplatform.util.ShakeHandler;

import java.util.HashMap;

class ShakeListener implements OnReciveShakeListener {
    final NavWidgetPanel host;

    ShakeListener(NavWidgetPanel host2) {
        this.host = host2;
    }

    @Override
    public void onShake(HashMap<String, Object> hashMap) {
        ShakeHandler.getInstance().onShake();
    }
}

/*
 * Receives IM connection state changes and parsed incoming messages that HGIMEngine relays from
 * its WebSocket status listener.
 */
package com.zenbefen.android.library.im;

import com.zenbefen.android.library.im.bean.HGWsMessage;

/**
 * IM 状态
 */
public interface HGIMCallback {
    void onOpen();

    void onReconnect();

    void onClosing(int code, String reason);

    void onClosed(int code, String reason);

    void onFailure(String message);

    void onReceiveMessage(HGWsMessage message);
}

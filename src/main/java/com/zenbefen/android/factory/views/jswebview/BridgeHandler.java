package com.zenbefen.android.factory.views.jswebview;

/**
 * Handles a message the page sends through WebViewJavascriptBridge; function answers it.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}

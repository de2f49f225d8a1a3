package com.zenbefen.android.factory.views.jswebview;

/**
 * Handler for messages that name no registered handler: it answers with an empty reply, so the
 * page's callback still runs.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}

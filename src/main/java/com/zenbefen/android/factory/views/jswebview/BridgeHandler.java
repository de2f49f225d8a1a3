package com.zenbefen.android.factory.views.jswebview;
public interface BridgeHandler {
}

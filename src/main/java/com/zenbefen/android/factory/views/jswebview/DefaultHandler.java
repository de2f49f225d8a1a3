package com.zenbefen.android.factory.views.jswebview;
public class DefaultHandler implements BridgeHandler {
}

package com.zenbefen.android.factory.views.webview;
public class HogeX5BridgeWebViewClient extends X5BridgeWebViewClient {
}

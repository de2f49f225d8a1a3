package com.zenbefen.android.factory.views.webview;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Chrome events of an X5BridgeWebView for its owner; the app's chrome client (X5WebViewUtil's
 * GeoClient) handles the rest and passes the loading progress on to it.
 */
public class HogeX5BridgeWebChromeClient extends WebChromeClient {
}

package com.zenbefen.android.factory.views.webview;
public class HogeX5BridgeWebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
}

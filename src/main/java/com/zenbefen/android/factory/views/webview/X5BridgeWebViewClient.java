package com.zenbefen.android.factory.views.webview;
public class X5BridgeWebViewClient extends com.tencent.smtt.sdk.WebViewClient {
}

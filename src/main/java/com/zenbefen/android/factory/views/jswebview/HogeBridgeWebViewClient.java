package com.zenbefen.android.factory.views.jswebview;
public class HogeBridgeWebViewClient extends android.webkit.WebViewClient {
}

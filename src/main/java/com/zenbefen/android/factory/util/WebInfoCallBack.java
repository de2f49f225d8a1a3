/*
 * Callbacks a host implements to learn of page start, title change and page finish on an
 * X5BridgeWebView.
 */
package com.zenbefen.android.factory.util;

import com.zenbefen.android.factory.views.webview.X5BridgeWebView;

public interface WebInfoCallBack {

    void onPageStarted(X5BridgeWebView webView, String url);

    void onTitleChange(X5BridgeWebView view);

    void onPageFinished(X5BridgeWebView webView, String url);

}

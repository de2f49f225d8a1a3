/*
 * Sits between an X5BridgeWebView and its owner's HogeX5BridgeWebViewClient. Each URL is first
 * offered to the view's messenger. Page start and finish reach the messenger before the owner
 * hears of them. With a null owner client only the bridge work runs.
 */
package com.zenbefen.android.factory.views.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * WebViewClient of an X5BridgeWebView: it handles the bridge's URLs, gives each loaded page the
 * bridge, and passes everything else to the owner's HogeX5BridgeWebViewClient.
 */
public class X5BridgeWebViewClient extends WebViewClient {

    private final X5BridgeWebView webView;
    private final HogeX5BridgeWebViewClient client;

    public X5BridgeWebViewClient(X5BridgeWebView webView, HogeX5BridgeWebViewClient client) {
        this(webView, client, true);
    }

    /**
     * @param needUrlDecode whether the messages the page returns are URL-decoded
     */
    public X5BridgeWebViewClient(X5BridgeWebView webView, HogeX5BridgeWebViewClient client, boolean needUrlDecode) {
        this.webView = webView;
        this.client = client;
        // The flag is stored in the view's messenger, so the last client built for a view sets it
        // for that view.
        webView.messenger().setNeedUrlDecode(needUrlDecode);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webView.messenger().handleUrl(url)) {
            // Bridge URLs are consumed here and never loaded or passed on.
            return true;
        }
        // With no owner client, false lets the web view load the URL itself.
        return client != null && client.shouldOverrideUrlLoading(view, url, false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The messenger hears of the new page before the owner's hook runs.
        webView.messenger().onPageStarted();
        if (client != null) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The messenger hears of the finished page before the owner's hook runs.
        webView.messenger().onPageFinished();
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (client != null) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}

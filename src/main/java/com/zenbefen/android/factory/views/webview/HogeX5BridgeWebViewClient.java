/*
 * Owner-side callbacks for X5BridgeWebViewClient. Subclass it and override only the events needed.
 * The client may be null there, in which case these calls are skipped.
 */
package com.zenbefen.android.factory.views.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;

/**
 * Page events of an X5BridgeWebView for its owner, passed on by X5BridgeWebViewClient. Bridge
 * URLs never reach it. Every method is a hook; the defaults change nothing.
 */
public class HogeX5BridgeWebViewClient {

    /**
     * A URL the page wants to open; result is what the web view would do, and the return value
     * is true when the owner handled the URL itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url, boolean result) {
        // Returning result unchanged leaves the decision to the web view. X5BridgeWebViewClient
        // always passes false here, so the page loads the URL.
        return result;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}

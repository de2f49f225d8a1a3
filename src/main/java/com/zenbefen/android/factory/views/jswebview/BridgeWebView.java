/*
 * Hosts a BridgeMessenger in a WebView. The messenger runs its scripts through evaluateJavascript.
 * A private WebViewClient gives the messenger each page start, page finish and bridge URL first,
 * and only then passes the event on to the owner's HogeBridgeWebViewClient. The public handler and
 * send methods only delegate, so the messenger holds every handler, pending callback and queued
 * message.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that talks to its pages through WebViewJavascriptBridge (see BridgeMessenger): the app
 * registers handlers the page can call, and calls the page's handlers. The owner gets the page
 * events through setBridgeWebViewClient; the bridge keeps the WebViewClient for itself.
 */
public class BridgeWebView extends WebView {

    /**
     * Protected so subclasses can reach the messenger directly.
     */
    protected final BridgeMessenger messenger;
    private HogeBridgeWebViewClient bridgeWebViewClient;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messenger = new BridgeMessenger(new BridgeMessenger.ScriptRunner() {
            @Override
            public void run(String script) {
                // The script's return value is ignored; replies come back through bridge URLs
                // instead.
                evaluateJavascript(script, null);
            }
        });
        // The bridge script cannot run unless JavaScript is enabled.
        getSettings().setJavaScriptEnabled(true);
        // The bridge installs its client once, through WebView's own method; owners observe page
        // events through setBridgeWebViewClient.
        super.setWebViewClient(new BridgeClient());
    }

    public void setBridgeWebViewClient(HogeBridgeWebViewClient client) {
        this.bridgeWebViewClient = client;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        messenger.registerHandler(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        messenger.setDefaultHandler(handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        messenger.callHandler(handlerName, data, callBack);
    }

    public void send(String data, CallBackFunction callBack) {
        messenger.send(data, callBack);
    }

    private class BridgeClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Bridge URLs are consumed here and never reach the owner's client.
            if (messenger.handleUrl(url)) {
                return true;
            }
            // Other URLs go to the owner with result false; with no owner set, false lets the web
            // view load the URL itself.
            return bridgeWebViewClient != null && bridgeWebViewClient.shouldOverrideUrlLoading(view, url, false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Routes into the String overload so both callback forms take the same decision.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Messages sent while the new page loads are queued until onPageFinished injects the
            // bridge.
            messenger.onPageStarted();
            if (bridgeWebViewClient != null) {
                bridgeWebViewClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bridge is injected and queued messages are sent before the owner is told, so
            // owner code in onPageFinished can call page handlers right away.
            messenger.onPageFinished();
            if (bridgeWebViewClient != null) {
                bridgeWebViewClient.onPageFinished(view, url);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only this older error callback is forwarded to the owner.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (bridgeWebViewClient != null) {
                bridgeWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}

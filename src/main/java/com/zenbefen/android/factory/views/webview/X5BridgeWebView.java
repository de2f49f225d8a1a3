/*
 * Joins an X5WebView to a BridgeMessenger. Scripts from the messenger run in the page through
 * evaluateJavascript, and the public handler methods pass straight to it. The constructor builds
 * the messenger before it installs the default X5BridgeWebViewClient, because that client's
 * constructor writes the URL decode setting into the messenger. Scroll positions go to a single
 * optional listener.
 */
package com.zenbefen.android.factory.views.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.BridgeMessenger;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;

/**
 * X5 web view that talks to its pages through WebViewJavascriptBridge (see BridgeMessenger). Its
 * WebViewClient must be an X5BridgeWebViewClient, which it has until the owner sets its own one
 * (wrapping the owner's HogeX5BridgeWebViewClient). It also reports its scrolling.
 */
public class X5BridgeWebView extends X5WebView {

    private final BridgeMessenger messenger;
    private OnScrollChangedListener onScrollChangedListener;

    public X5BridgeWebView(Context context) {
        this(context, null);
    }

    public X5BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        messenger = new BridgeMessenger(new BridgeMessenger.ScriptRunner() {
            @Override
            public void run(String script) {
                // The script's result is dropped (null callback).
                evaluateJavascript(script, null);
            }
        });
        // In this code the messenger hears about bridge URLs and page loads only through an
        // X5BridgeWebViewClient. A plain WebViewClient set later cuts it off.
        setWebViewClient(new X5BridgeWebViewClient(this, null));
    }

    /**
     * Package-private so that X5BridgeWebViewClient can reach the messenger while owners use the
     * methods below.
     */
    BridgeMessenger messenger() {
        return messenger;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        messenger.registerHandler(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        messenger.setDefaultHandler(handler);
    }

    /**
     * Forwarded unchanged; the messenger decides how and when the page receives it.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        messenger.callHandler(handlerName, data, callBack);
    }

    public void send(String data, CallBackFunction callBack) {
        messenger.send(data, callBack);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after the web view's own handling and gets only the new positions.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t);
        }
    }

    public interface OnScrollChangedListener {
        /**
         * @param l the new horizontal scroll position
         * @param t the new vertical scroll position
         */
        void onScrollChanged(int l, int t);
    }
}

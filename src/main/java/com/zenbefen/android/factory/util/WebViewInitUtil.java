/*
 * Gives a WebView the shared settings in one call: JavaScript, DOM storage and database on, wide
 * viewport, no zoom, playback without a user gesture, no file access and the compatibility mode
 * for mixed content. It also adds the app user agent and a WebChromeClient that hides loadingView
 * once progress reaches 100.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The common settings of the app's web views: JavaScript and storage on, the app's user agent
 * added, and loadingView hidden once the page has loaded. The web view client is left to the
 * view (a bridge web view needs its own).
 */
public class WebViewInitUtil {

    public static void setWebViewSetting(Context context, WebView webView, final View loadingView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        String ua = settings.getUserAgentString();
        // A user agent already holding this text is left unchanged; otherwise Util.getUserAgent()
        // is appended after a space, with a null agent taken as empty.
        if (ua == null || !ua.contains("m2oSmartCity_")) {
            settings.setUserAgentString((ua == null ? "" : ua) + " " + Util.getUserAgent());
        }
        // Replaces any chrome client set on the view before.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // loadingView may be null; it is only hidden, never shown again for later pages.
                if (newProgress >= 100 && loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
    }
}

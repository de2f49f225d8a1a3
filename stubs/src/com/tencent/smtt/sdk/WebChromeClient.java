// Stand-in for the Tencent X5 (TBS) SDK's WebChromeClient: the same callbacks as android.webkit.WebChromeClient,
// called by com.tencent.smtt.sdk.WebView with itself as the view. Not the vendor's code.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;

public class WebChromeClient {

    /** What a page's file input asks for. */
    public abstract static class FileChooserParams {
        public abstract String[] getAcceptTypes();
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** The default does not take over the full screen: the video's view is released at once. */
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Unlike android.webkit.WebChromeClient, whose default does nothing, this hides the view
        // at once.
        callback.onCustomViewHidden();
    }

    /** Older form with a requested orientation; by default handled like the two-argument form. */
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    public void onHideCustomView() {
    }

    /** @return true when the client showed the alert itself and will answer the result */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("X5WebChromeClient", consoleMessage.message());
        return false;
    }

    /** By default the page gets no location. */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
    }

    /** The request stays open until the client grants or denies it. */
    public void onPermissionRequest(PermissionRequest request) {
    }

    /** @return true when the client will answer filePathCallback */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }
}

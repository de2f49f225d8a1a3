/*
 * A named subclass with no members of its own; all the work happens in WebVideoUtil.
 */
package com.zenbefen.android.factory.simpleutil;

import android.app.Activity;
import android.webkit.WebView;

import com.zenbefen.android.factory.util.WebVideoUtil;

/**
 * The native player an article page asks for through the js bridge (embedVideoPlayer), laid
 * over the page at the place the page gives; see WebVideoUtil for the data and the behaviour.
 */
public class NewsDetailWebVideoUtil extends WebVideoUtil {

    /**
     * Hands the activity and the web view straight to WebVideoUtil.
     */
    public NewsDetailWebVideoUtil(Activity activity, WebView webView) {
        super(activity, webView);
    }
}

package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bridge web view of the simple news detail pages.
 */
public class SimpleBridgeWebView extends BridgeWebView {

    public SimpleBridgeWebView(Context context) {
        super(context);
    }

    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

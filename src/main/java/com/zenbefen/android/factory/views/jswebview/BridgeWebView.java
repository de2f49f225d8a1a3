package com.zenbefen.android.factory.views.jswebview;
import android.content.Context;
import android.util.AttributeSet;
public class BridgeWebView extends android.webkit.WebView {
 public BridgeWebView(Context c){super(c);}
 public BridgeWebView(Context c, AttributeSet a){super(c,a);}
}

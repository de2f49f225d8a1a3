package com.zenbefen.android.factory.views.webview;
import android.content.Context;
import android.util.AttributeSet;
public class X5BridgeWebView extends com.tencent.smtt.sdk.WebView {
 public X5BridgeWebView(Context c){super(c);}
 public X5BridgeWebView(Context c, AttributeSet a){super(c,a);}
}

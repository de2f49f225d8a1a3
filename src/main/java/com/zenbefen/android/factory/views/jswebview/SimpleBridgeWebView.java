package com.zenbefen.android.factory.views.jswebview;
import android.content.Context;
import android.util.AttributeSet;
public class SimpleBridgeWebView extends BridgeWebView {
 public SimpleBridgeWebView(Context c){super(c);}
 public SimpleBridgeWebView(Context c, AttributeSet a){super(c,a);}
}

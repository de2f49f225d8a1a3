package com.zenbefen.android.factory.views;
import android.content.Context;
import android.util.AttributeSet;
public class ObservableWebView extends android.webkit.WebView {
 public ObservableWebView(Context c){super(c);}
 public ObservableWebView(Context c, AttributeSet a){super(c,a);}
}

package com.zenbefen.android.factory.views;
import android.content.Context;
import android.util.AttributeSet;
public class ObservableX5WebView extends com.tencent.smtt.sdk.WebView {
 public ObservableX5WebView(Context c){super(c);}
 public ObservableX5WebView(Context c, AttributeSet a){super(c,a);}
}

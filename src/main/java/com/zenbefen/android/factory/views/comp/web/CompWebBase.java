package com.zenbefen.android.factory.views.comp.web;
import android.content.Context;
public abstract class CompWebBase extends android.widget.RelativeLayout {
 public CompWebBase(Context c){super(c);}
}

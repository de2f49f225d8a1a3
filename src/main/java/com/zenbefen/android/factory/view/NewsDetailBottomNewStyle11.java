/*
 * Adds no behaviour of its own: both constructors pass straight to NewsDetailBottomStyle2, so this
 * class gives the style-11 page its own type for that bar.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.views.NewsDetailBottomStyle2;

/**
 * The bottom bar of the style-11 article page (comment box, comments, praise, favourite,
 * share): the style-2 bar, whose favourite and praise views the page updates.
 */
public class NewsDetailBottomNewStyle11 extends NewsDetailBottomStyle2 {

    /**
     * Each constructor only hands its arguments to the style-2 bar.
     */
    public NewsDetailBottomNewStyle11(Context context) {
        super(context);
    }

    public NewsDetailBottomNewStyle11(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

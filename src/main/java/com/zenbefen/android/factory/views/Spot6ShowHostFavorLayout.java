package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The likes floating up in the live room of the show host pusher (style 6); the same hearts as
 * SpotFavorLayout.
 */
public class Spot6ShowHostFavorLayout extends SpotFavorLayout {

    public Spot6ShowHostFavorLayout(Context context) {
        super(context);
    }

    public Spot6ShowHostFavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

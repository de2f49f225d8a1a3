/*
 * Adds no behavior of its own to ExpandableTextView. The three constructors only pass through, so
 * the view can be created in code, inflated from XML, or inflated with a default style attribute.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zenbefen.android.factory.ui.views.ExpandableTextView;

/**
 * The text of a comment in the comment lists: a long comment shows its first lines only, and a
 * tap unfolds and folds it (see ExpandableTextView).
 */
public class HogeExpandableTextView extends ExpandableTextView {

    public HogeExpandableTextView(Context context) {
        super(context);
    }

    public HogeExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HogeExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

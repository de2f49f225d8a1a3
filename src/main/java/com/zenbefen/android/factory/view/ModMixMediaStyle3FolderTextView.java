/*
 * A text view that folds its text to three lines ending in an ellipsis and toggles between folded
 * and fully unfolded on each tap.
 */
package com.zenbefen.android.factory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A brief folded to three lines (ending in "…"); a tap unfolds the whole text, another folds it
 * again.
 */
@SuppressWarnings("AppCompatCustomView")
public class ModMixMediaStyle3FolderTextView extends TextView {

    private static final int FOLDED_LINES = 3;
    private boolean unfolded;

    public ModMixMediaStyle3FolderTextView(Context context) {
        this(context, null);
    }

    public ModMixMediaStyle3FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the line limit is applied, so each tap alternates
                // between no limit (Integer.MAX_VALUE lines) and three lines; the ellipsis setting
                // stays on throughout and only shows while the limit cuts the text.
                unfolded = !unfolded;
                setMaxLines(unfolded ? Integer.MAX_VALUE : FOLDED_LINES);
            }
        });
    }
}

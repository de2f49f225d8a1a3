// Stand-in for the GeneralRoundLayout library's GeneralRoundFrameLayout: a FrameLayout whose children are
// clipped to rounded corners (through a view outline). Not the library's code.
package com.minminaya.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class GeneralRoundFrameLayout extends FrameLayout {
    private float cornerRadius;

    public GeneralRoundFrameLayout(Context context) {
        this(context, null);
    }

    public GeneralRoundFrameLayout(Context context, AttributeSet attrs) {
        // No corner radius is read from the XML attributes, so corners stay square until
        // setCornerRadius; the library reads one from them.
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        setClipToOutline(true);
    }

    /** @param radius in px; 0 gives square corners */
    public void setCornerRadius(float radius) {
        cornerRadius = Math.max(0, radius);
        invalidateOutline();
    }
}

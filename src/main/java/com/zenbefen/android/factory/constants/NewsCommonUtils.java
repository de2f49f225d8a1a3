/*
 * Scales a TextView's text up by a fixed factor for the care mode. The unscaled size is remembered
 * in the view's tag, so repeated calls give the same result.
 */
package com.zenbefen.android.factory.constants;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Helpers shared by the news detail pages.
 */
public class NewsCommonUtils {

    /** How much bigger text is in care mode. */
    private static final float CARE_FONT_SCALE = 1.25f;

    /**
     * Enlarges the text of textView for the care mode. The original size is kept in the view's
     * tag, so calling this again does not enlarge it further.
     */
    public static void setCareStyleFontSize(TextView textView) {
        if (textView == null) {
            return;
        }
        float baseSize;
        // A Float tag is taken as the size stored by an earlier call. Any other tag, or none,
        // means the current size is the base; that size is then stored, replacing the tag.
        if (textView.getTag() instanceof Float) {
            baseSize = (Float) textView.getTag();
        } else {
            baseSize = textView.getTextSize();
            textView.setTag(baseSize);
        }
        // The size is set in pixels to match getTextSize: e.g. a 40px base becomes 50px, and a
        // second call still gives 50px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize * CARE_FONT_SCALE);
    }
}

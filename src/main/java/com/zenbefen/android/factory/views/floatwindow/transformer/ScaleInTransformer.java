/*
 * Scale and pivot are set in pageTransform, which BasePageTransformer calls with each page's
 * offset; the vertical pivot stays at the page's middle.
 */
package com.zenbefen.android.factory.views.floatwindow.transformer;

import android.view.View;

/**
 * Shrinks the pages beside the current one, down to minScale for a page one full page away.
 */
public class ScaleInTransformer extends BasePageTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.85f;

    private final float minScale;

    public ScaleInTransformer() {
        this(DEFAULT_MIN_SCALE);
    }

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    protected void pageTransform(View page, float offset) {
        int width = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        float distance = Math.min(Math.abs(offset), 1f);
        // Linear in the clamped distance: with 0.85, an offset of 0.5 gives 0.925, an offset of 1
        // or more gives 0.85, and the current page at offset 0 keeps 1.
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // A page on the left scales around its right edge and one on the right around its left
        // edge, so the gaps between the pages stay even.
        if (offset < 0) {
            page.setPivotX(width * (DEFAULT_CENTER + DEFAULT_CENTER * distance));
        } else {
            page.setPivotX(width * (DEFAULT_CENTER - DEFAULT_CENTER * distance));
        }
    }
}

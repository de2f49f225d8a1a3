/*
 * Chainable helper that sets a view's translation right away, with no animation.
 */
package com.zenbefen.android.factory.list;

import android.view.View;

/**
 * Places a view at once, e.g. the floating video of a list over the row it plays in:
 * ViewAnimator.putOn(view).translationX(x).translationY(y).
 */
public class ViewAnimator {

    private final View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float x) {
        // A null view is allowed. Each call then does nothing and still returns this, so the chain
        // goes on.
        if (view != null) {
            view.setTranslationX(x);
        }
        return this;
    }

    public ViewAnimator translationY(float y) {
        if (view != null) {
            view.setTranslationY(y);
        }
        return this;
    }
}

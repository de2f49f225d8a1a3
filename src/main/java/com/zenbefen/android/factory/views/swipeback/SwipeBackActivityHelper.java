/*
 * Holds the SwipeBackLayout of one activity. onActivityCreate builds the layout and clears the
 * window background, onPostCreate moves the content into it, and later view lookups go through it.
 */
package com.zenbefen.android.factory.views.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Gives an activity the swipe back: call onActivityCreate in onCreate and onPostCreate in
 * onPostCreate.
 */
public class SwipeBackActivityHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The window becomes transparent so the page below shows during the swipe.
     */
    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Built here but attached only in onPostCreate, once the content exists.
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    /**
     * Wraps the content set in onCreate.
     */
    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public View findViewById(int id) {
        // Null before onActivityCreate, so early lookups return null rather than throwing.
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}

/*
 * Activity base that wires SwipeBackActivityHelper into the lifecycle. The helper is created, and
 * makes the window transparent, before the superclass's onCreate runs. It wraps the content after
 * onPostCreate, and afterwards serves view lookups and swipe control through its SwipeBackLayout.
 */
package com.zenbefen.android.factory.views.swipeback;

import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleActivity;

/**
 * BaseSimpleActivity that can be closed by swiping from its left edge to the right.
 */
public class SwipeBackActivity extends BaseSimpleActivity implements SwipeBackActivityBase {

    protected SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so the window background is set ahead of any content the
        // superclass sets up.
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The content view exists only after onCreate, so attaching here can move it into the
        // swipe layout.
        mHelper.onPostCreate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        // Falls back to the swipe layout when the normal lookup misses; mHelper is null only
        // before onCreate has run.
        if (view == null && mHelper != null) {
            return (T) mHelper.findViewById(id);
        }
        return view;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Translucency comes first, so the activity below is visible while this page slides away.
        SwipeBackUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}

/*
 * Lets a scrolling child first push every child of this layout up by at most actionHeight, and
 * pull them back once the child is at its top. No nested scroll is accepted until both setters
 * have been called.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import com.zenbefen.android.factory.actionbar.BaseActionBar;

/**
 * Page root that slides its action bar out of sight while the list inside is scrolled up, so the
 * column bar below it reaches the top, and slides it back when the list is pulled down at its
 * top. Everything in the layout moves with the bar.
 */
public class NestedRelativeLayout extends RelativeLayout implements NestedScrollingParent {

    private int actionHeight;
    private BaseActionBar actionBar;
    /**
     * Shift of all children in px: 0 with the bar shown, -actionHeight with it hidden, never
     * outside that range.
     */
    private float offset;

    public NestedRelativeLayout(Context context) {
        super(context);
    }

    public NestedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How far the bar slides up: the action bar's height.
     */
    public void setActionHeight(int actionHeight) {
        this.actionHeight = actionHeight;
    }

    public void setActionBar(BaseActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return actionBar != null && actionHeight > 0 && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0 && offset > -actionHeight) {
            // Scrolling up: the bar goes first.
            float newOffset = Math.max(-actionHeight, offset - dy);
            // With actionHeight 120 and offset 0, dy 50 gives -50 and consumes 50. A further dy
            // 100 clamps at -120, consuming 70 and leaving 30 for the list.
            consumed[1] = (int) (offset - newOffset);
            setOffset(newOffset);
        } else if (dy < 0 && offset < 0 && !target.canScrollVertically(-1)) {
            // Pulled down at the list's top: the bar comes back.
            float newOffset = Math.min(0, offset - dy);
            // Here dy is negative, so newOffset lies above offset and consumed[1] is negative, the
            // same sign as dy.
            consumed[1] = (int) (offset - newOffset);
            setOffset(newOffset);
        }
    }

    private void setOffset(float newOffset) {
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            // Translation moves the children without a new layout pass; the layout's own bounds do
            // not change.
            getChildAt(i).setTranslationY(offset);
        }
    }
}

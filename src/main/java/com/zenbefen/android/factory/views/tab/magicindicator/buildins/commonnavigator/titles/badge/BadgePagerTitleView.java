/*
 * Stacks a tab title and an optional badge view in a FrameLayout and forwards every pager callback
 * to the inner title. After FrameLayout's normal layout, onLayout moves the badge to the place the
 * X and Y rules point to, measured from the title's text box rather than from the whole view.
 * Titles, badges and rules can be swapped at any time, and the rule setters ask for a new layout.
 * With autoCheckBadge set, selection sets the badge GONE, and nothing here shows it again.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Wraps a tab title and shows a badge (such as a red dot) at a place given by an X and a Y
 * BadgeRule relative to the title's text. With auto check the badge goes away once its tab is
 * selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;
    private boolean autoCheckBadge;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        // Passing the same title again removes and re-adds nothing.
        if (this.innerPagerTitleView == innerPagerTitleView) {
            return;
        }
        // A title that is not a View still gets the pager callbacks but is never shown.
        if (this.innerPagerTitleView instanceof View) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            // Index 0 keeps the title below a badge added earlier, so the badge draws on top.
            addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public IPagerTitleView getInnerPagerTitleView() {
        return innerPagerTitleView;
    }

    /**
     * Adds the badge with wrap-content size; callers may change its layout params afterwards.
     */
    public void setBadgeView(View badgeView) {
        // Passing the same badge again changes nothing. Null removes the current badge.
        if (this.badgeView == badgeView) {
            return;
        }
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getBadgeView() {
        return badgeView;
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        this.xBadgeRule = xBadgeRule;
        // The new rule only takes effect in onLayout, hence the layout request.
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
        requestLayout();
    }

    public void setAutoCheckBadge(boolean autoCheckBadge) {
        this.autoCheckBadge = autoCheckBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super first places the badge by its layout params, and any axis without a matching rule
        // keeps that place.
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null || !(innerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) innerPagerTitleView;
        int contentLeft = inner.getLeft();
        int contentRight = inner.getRight();
        int contentTop = inner.getTop();
        // For a TextView the text box is taken as centered in the view. Other views use their full
        // bounds.
        if (inner instanceof TextView) {
            TextView textView = (TextView) inner;
            CharSequence text = textView.getText();
            int textWidth = text == null ? 0 : (int) textView.getPaint().measureText(text.toString());
            // Example: an inner view 100 wide with text 60 wide gives contentLeft = left + 20 and
            // contentRight = left + 80. Empty text, or text as wide as the view or wider, keeps
            // the full bounds.
            if (textWidth > 0 && textWidth < inner.getWidth()) {
                contentLeft = inner.getLeft() + (inner.getWidth() - textWidth) / 2;
                contentRight = contentLeft + textWidth;
            }
            Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
            int textHeight = (int) (metrics.bottom - metrics.top);
            // Example: a height of 40 and text 20 high give top + 10. The max keeps the box from
            // starting above the view when the text is taller.
            contentTop = inner.getTop() + Math.max(0, (inner.getHeight() - textHeight) / 2);
        }
        // The size comes from the measure pass; this layout only moves the badge.
        int badgeWidth = badgeView.getMeasuredWidth();
        int badgeHeight = badgeView.getMeasuredHeight();
        int x = badgeView.getLeft();
        if (xBadgeRule != null) {
            switch (xBadgeRule.getAnchor()) {
                case CONTENT_LEFT:
                    x = contentLeft + xBadgeRule.getOffset();
                    break;
                case CONTENT_RIGHT:
                    x = contentRight + xBadgeRule.getOffset();
                    break;
                default:
                    break;
            }
        }
        int y = badgeView.getTop();
        if (yBadgeRule != null) {
            switch (yBadgeRule.getAnchor()) {
                case CONTENT_TOP:
                    y = contentTop + yBadgeRule.getOffset();
                    break;
                case CENTER_Y:
                    // CENTER_Y centers on this whole view's height, not on the text box, and the
                    // offset is added after centering.
                    y = (getHeight() - badgeHeight) / 2 + yBadgeRule.getOffset();
                    break;
                default:
                    break;
            }
        }
        badgeView.layout(x, y, x + badgeWidth, y + badgeHeight);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index, totalCount);
        }
        if (autoCheckBadge && badgeView != null) {
            // onDeselected leaves the badge GONE, so the caller must make it visible again to show
            // it.
            badgeView.setVisibility(GONE);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }
}

/*
 * Puts the titles (a LinearLayout) and a FrameLayout for the indicator on top of each other in one
 * content frame inside a HorizontalScrollView. The indicator therefore scrolls with the titles and
 * shares their coordinates. rebuild() recreates all title views and the indicator from the adapter
 * whenever the adapter, mode, padding or margin changes, or when the adapter notifies. onLayout
 * passes the title bounds to the indicator. The onPage methods then drive the titles, the
 * indicator and the scroll offset, and scrollState decides whether a selection follows a swipe or
 * jumps.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles with an indicator, built from a CommonNavigatorAdapter. The titles scroll
 * sideways so the current one stays near the middle; in adjust mode they share the width and do
 * not scroll. It follows a ViewPager through the onPage methods (see MagicIndicator).
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final FrameLayout contentLayout;
    private final LinearLayout titleContainer;
    private final FrameLayout indicatorContainer;

    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titleViews = new ArrayList<>();

    private boolean adjustMode;
    /**
     * -1 means no padding was set, so the title views keep their own.
     */
    private int itemPaddingHorizontal = -1;
    private int itemPaddingTop;
    private int itemMarginLeft;
    private int itemMarginTop;

    /**
     * Index of the selected title. rebuild clamps it to the new count, and setAdapter resets it to
     * 0.
     */
    private int currentIndex;
    /**
     * While idle, onLayout and onPageSelected place the titles and the indicator directly instead
     * of waiting for scroll events.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        // fillViewport lets the content stretch to the navigator's width when all the titles
        // together are narrower.
        scrollView.setFillViewport(true);
        contentLayout = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(context);
        contentLayout.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentLayout.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Wrap-content width lets the content grow past the screen and scroll;
        // setContentMatchWidth switches it to match-parent in adjust mode.
        scrollView.addView(contentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        currentIndex = 0;
        rebuild();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /**
     * In adjust mode the titles share the whole width equally and the row does not scroll.
     */
    public void setAdjustMode(boolean adjustMode) {
        if (this.adjustMode != adjustMode) {
            this.adjustMode = adjustMode;
            rebuild();
        }
    }

    /**
     * Padding of each title: horizontal on both sides, and at its top.
     */
    public void setTabItemPadding(int horizontal, int top) {
        // Applied to each title view on rebuild. The bottom padding is always 0.
        this.itemPaddingHorizontal = horizontal;
        this.itemPaddingTop = top;
        rebuild();
    }

    /**
     * Margin left of and above each title.
     */
    public void setTabItemMargin(int left, int top) {
        this.itemMarginLeft = left;
        this.itemMarginTop = top;
        rebuild();
    }

    /**
     * Rebuilds the titles from the adapter. The selected tab is kept while it still exists; with
     * justAddData false the row also scrolls back to it at once.
     */
    public void notifyDataSetChanged(boolean justAddData) {
        rebuild();
        if (!justAddData) {
            // The new title views may not be laid out yet at this point. onLayout scrolls to
            // currentIndex again once the pager is idle.
            scrollToIndex(currentIndex, false);
        }
    }

    public int getCurrentPosition() {
        return currentIndex;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        // Null for an index outside the built titles, including when no adapter is set.
        return index >= 0 && index < titleViews.size() ? titleViews.get(index) : null;
    }

    /**
     * Recolors every title: with changeBg the item colors (for a colored bar), otherwise the
     * default colors; the title at selectedPosition shows as selected.
     */
    public void updateTitle(boolean changeBg, int selectedPosition, int defaultColor, int selectColor,
                            int normalItemColor, int selectedItemColor) {
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            // Titles that are not a SimplePagerTitleView, either bare or inside a badge, are
            // skipped.
            SimplePagerTitleView title = simpleTitleOf(titleViews.get(i));
            if (title == null) {
                continue;
            }
            title.setNormalColor(changeBg ? normalItemColor : defaultColor);
            title.setSelectedColor(changeBg ? selectedItemColor : selectColor);
            // onLeave with 0 draws a title fully selected and with 1 fully left, the same pair
            // rebuild uses.
            if (i == selectedPosition) {
                title.onSelected(i, count);
                title.onLeave(i, count, 0f, true);
            } else {
                title.onDeselected(i, count);
                title.onLeave(i, count, 1f, true);
            }
        }
    }

    public void updateTitleTextByPosition(int position, String text) {
        IPagerTitleView titleView = getPagerTitleView(position);
        // A badge title keeps its text in the inner title view. Titles without text are left as
        // they are.
        if (titleView instanceof BadgePagerTitleView) {
            titleView = ((BadgePagerTitleView) titleView).getInnerPagerTitleView();
        }
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(text);
        }
    }

    private static SimplePagerTitleView simpleTitleOf(IPagerTitleView titleView) {
        if (titleView instanceof BadgePagerTitleView) {
            titleView = ((BadgePagerTitleView) titleView).getInnerPagerTitleView();
        }
        return titleView instanceof SimplePagerTitleView ? (SimplePagerTitleView) titleView : null;
    }

    private void rebuild() {
        // Everything is cleared first, so with no adapter the row stays empty and the indicator is
        // null.
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        titleViews.clear();
        indicator = null;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // Example: selected index 5 with a new count of 3 becomes 2; a count of 0 gives 0.
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        setContentMatchWidth(adjustMode);
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = adapter.getTitleView(getContext(), i);
            // Title views that are not Views are left out of titleViews entirely.
            if (!(titleView instanceof View)) {
                continue;
            }
            View view = (View) titleView;
            if (itemPaddingHorizontal >= 0) {
                view.setPadding(itemPaddingHorizontal, itemPaddingTop, itemPaddingHorizontal, 0);
            }
            // In adjust mode each title gets width 0 and weight 1. Example: four titles in a 400
            // px row with no margins get 100 px each.
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.leftMargin = itemMarginLeft;
            params.topMargin = itemMarginTop;
            titleContainer.addView(view, params);
            titleViews.add(titleView);
            if (i == currentIndex) {
                titleView.onSelected(i, count);
                titleView.onLeave(i, count, 0f, true);
            } else {
                titleView.onDeselected(i, count);
                titleView.onLeave(i, count, 1f, true);
            }
        }
        // A non-View indicator still receives the page events, but it is not added to the layout.
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestLayout();
    }

    /**
     * In adjust mode the content is exactly as wide as the navigator.
     */
    private void setContentMatchWidth(boolean matchWidth) {
        // The cast holds because the constructor gave contentLayout FrameLayout params.
        LayoutParams params = (LayoutParams) contentLayout.getLayoutParams();
        params.width = matchWidth ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        contentLayout.setLayoutParams(params);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator == null || titleViews.isEmpty()) {
            return;
        }
        // titleContainer and indicatorContainer both fill contentLayout from its origin, so title
        // positions are already in the indicator's coordinates.
        List<Rect> titleBounds = new ArrayList<>();
        List<Rect> contentBounds = new ArrayList<>();
        for (IPagerTitleView titleView : titleViews) {
            View view = (View) titleView;
            Rect bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            titleBounds.add(bounds);
            contentBounds.add(contentBoundsOf(titleView, bounds));
        }
        indicator.onTitlesLaidOut(titleBounds, contentBounds);
        // Only while idle, so a layout pass during a swipe neither snaps the indicator nor scrolls
        // back to the old tab.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            indicator.onPageScrolled(currentIndex, 0f, 0);
            scrollToIndex(currentIndex, false);
        }
    }

    /**
     * The bounds of a title's text, centered in the title; the whole title when it has no text.
     */
    private static Rect contentBoundsOf(IPagerTitleView titleView, Rect bounds) {
        if (titleView instanceof BadgePagerTitleView) {
            titleView = ((BadgePagerTitleView) titleView).getInnerPagerTitleView();
        }
        if (!(titleView instanceof TextView)) {
            return new Rect(bounds);
        }
        TextView textView = (TextView) titleView;
        CharSequence text = textView.getText();
        int textWidth = text == null ? 0 : (int) (textView.getPaint().measureText(text.toString()) * textView.getScaleX());
        // Empty text, or text at least as wide as the title, uses the whole title.
        if (textWidth <= 0 || textWidth >= bounds.width()) {
            return new Rect(bounds);
        }
        // The text height is the font's top-to-bottom span; the box is centered vertically and
        // clipped at the title's bottom.
        int textHeight = (int) (textView.getPaint().getFontMetrics().bottom - textView.getPaint().getFontMetrics().top);
        // Example: text 60 px wide in a title from 100 to 200 gives left 120 and right 180.
        int left = bounds.left + (bounds.width() - textWidth) / 2;
        int topEdge = bounds.top + Math.max(0, (bounds.height() - textHeight) / 2);
        return new Rect(left, topEdge, left + textWidth, Math.min(bounds.bottom, topEdge + textHeight));
    }

    private void scrollToIndex(int index, boolean smooth) {
        if (adjustMode || index < 0 || index >= titleViews.size()) {
            return;
        }
        View view = (View) titleViews.get(index);
        // Puts the title's center at the center of the scroll view. Example: a title at left 300
        // with width 100, in a 400 px view, gives 300 + 50 - 200 = 150. HorizontalScrollView
        // clamps targets past its ends.
        int target = view.getLeft() + view.getWidth() / 2 - scrollView.getWidth() / 2;
        if (smooth) {
            scrollView.smoothScrollTo(target, 0);
        } else {
            scrollView.scrollTo(target, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleViews.size();
        if (count == 0) {
            return;
        }
        // On the last title, next equals position, so that title only goes through the leave
        // branch.
        int next = Math.min(position + 1, count - 1);
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = titleViews.get(i);
            // Example: position 1 with offset 0.25 gives title 1 onLeave 0.25 and title 2 onEnter
            // 0.25; every other title gets onLeave 1.
            if (i == position) {
                titleView.onLeave(i, count, positionOffset, true);
            } else if (i == next) {
                titleView.onEnter(i, count, positionOffset, true);
            } else {
                titleView.onLeave(i, count, 1f, true);
            }
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (!adjustMode && position < count) {
            View current = (View) titleViews.get(position);
            View nextView = (View) titleViews.get(next);
            float currentCenter = current.getLeft() + current.getWidth() / 2f;
            float nextCenter = nextView.getLeft() + nextView.getWidth() / 2f;
            // Example: centers at 150 and 250 with offset 0.5 give 200. While idle the row is not
            // moved here; scrollToIndex places it.
            float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
            if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
                scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
            }
        }
    }

    public void onPageSelected(int position) {
        int count = titleViews.size();
        if (position < 0 || position >= count) {
            return;
        }
        // The old title is deselected before the new one is selected. The bound check covers a
        // currentIndex past a shorter row.
        if (currentIndex < count && currentIndex != position) {
            titleViews.get(currentIndex).onDeselected(currentIndex, count);
        }
        currentIndex = position;
        titleViews.get(position).onSelected(position, count);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // Selected from code without a swipe: the titles jump to their final state.
            onPageScrolled(position, 0f, 0);
            scrollToIndex(position, true);
        }
    }

    public void onPageScrollStateChanged(int state) {
        // Stored before forwarding, since onPageSelected, onPageScrolled and onLayout all read it.
        scrollState = state;
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}

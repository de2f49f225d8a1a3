/*
 * Pages plain views under the column bar of TabPagerView. setViews wraps the given views in a
 * PagerAdapter on the inherited pager. The adapter adds each view to the pager when its page is
 * needed and removes it when the page is dropped, so the same view objects are reused across
 * swipes.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TabPagerView whose pages are plain views, one per tab.
 */
public class SimplePagerView extends TabPagerView {

    protected List<View> views = new ArrayList<>();
    /** Whether the subclass shows a column per tab; it decides what to do with it. */
    protected boolean isShowColumn = true;

    public SimplePagerView(Context context, int tagPagerLayoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, tagPagerLayoutId, module_data, actionBar);
    }

    public SimplePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the pages; the pager keeps its current index when it still exists.
     */
    public void setViews(List<View> views) {
        // Null becomes an empty list, so the adapter reports zero pages.
        this.views = views != null ? views : new ArrayList<View>();
        mViewPager.setAdapter(new ViewsPagerAdapter(this.views));
    }

    public List<View> getViews() {
        return views;
    }

    private static class ViewsPagerAdapter extends PagerAdapter {

        private final List<View> pages;

        ViewsPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so identity decides the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // A view still attached elsewhere is detached first, because addView rejects a child
            // that already has a parent.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list for the next time its page is needed.
            container.removeView((View) object);
        }
    }
}

/*
 * Pages plain views under the bar of TabPagerViewOfTabLayout. setViewPagerAdapter stores the views
 * and tags, installs an adapter that adds and removes the same view objects, and updates the bar.
 * The class adds a page-select callback on top of the parent's onPageSelected, and a lookup of tag
 * names by index in the parent's tagBeanList.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TabPagerViewOfTabLayout whose pages are plain views, one per tag.
 */
public class SimplePagerViewOfTabLayout extends TabPagerViewOfTabLayout {

    protected List<View> views = new ArrayList<>();
    /**
     * Called after the parent's handling in onPageSelected.
     */
    private OnPageSelectListener pageSelectListener;

    public SimplePagerViewOfTabLayout(Context context, Map<String, String> module_data, BaseActionBar actionBar) {
        super(context, module_data, actionBar);
    }

    /**
     * Shows views under the bar with the tags' names; isSwipePosition is passed to the bar's
     * updateViewPager.
     */
    public void setViewPagerAdapter(List<View> views, List<TagBean> tags, boolean isSwipePosition) {
        // Null becomes an empty list, so the adapter reports zero pages.
        this.views = views != null ? views : new ArrayList<View>();
        setTagBeans(tags);
        setViewPagerAdapter(new ViewsPagerAdapter(this.views));
        updateViewPagerAdapter(isSwipePosition);
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * The name of the tag at index, or "" when there is none.
     */
    public String getTagByIndex(int index) {
        // Every bad case gives "", so callers can use the result as text without checks; for
        // example, with 3 tags, index 3 or -1 returns "".
        if (tagBeanList == null || index < 0 || index >= tagBeanList.size() || tagBeanList.get(index) == null) {
            return "";
        }
        String name = tagBeanList.get(index).getName();
        return name == null ? "" : name;
    }

    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    @Override
    public void onPageSelected(int position) {
        // The parent handles the selection first, then the listener hears of it.
        super.onPageSelected(position);
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position);
        }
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

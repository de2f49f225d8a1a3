/*
 * Pages are supplied in one call to setViewPagerAdapter. It records the fragments and tags,
 * installs a FragmentStatePagerAdapter through the parent and lets the parent update its bar. It
 * then selects startIndex when that page exists. The getters expose the parent's bar and pager.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TabPagerViewOfTabLayout whose pages are fragments; pages far from the current one are
 * destroyed and keep only their saved state.
 */
public class FragmentStatePagerViewOfTabLayout extends TabPagerViewOfTabLayout {

    /**
     * Checked on every setViewPagerAdapter call, not only the first.
     */
    private final int startIndex;
    protected List<Fragment> fragments = new ArrayList<>();

    /**
     * startIndex is the page shown when the pages are first set.
     */
    public FragmentStatePagerViewOfTabLayout(Context context, int startIndex, Map<String, String> module_data, BaseActionBar actionBar) {
        super(context, module_data, actionBar);
        this.startIndex = startIndex;
    }

    public void setViewPagerAdapter(List<Fragment> fragments, List<TagBean> tags, boolean isSwipePosition, FragmentManager fragmentManager) {
        // Null becomes an empty list, so the adapter reports zero pages.
        this.fragments = fragments != null ? fragments : new ArrayList<Fragment>();
        setTagBeans(tags);
        setViewPagerAdapter(new PagesAdapter(fragmentManager, this.fragments));
        updateViewPagerAdapter(isSwipePosition);
        // Page 0 is the pager's default, so only a later page that exists is selected; an
        // out-of-range startIndex leaves the first page showing.
        if (startIndex > 0 && startIndex < this.fragments.size()) {
            setCurrentIndex(startIndex);
        }
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private static class PagesAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> pages;

        /**
         * The pages learn that they are shown through setUserVisibleHint, as they expect.
         */
        PagesAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // The state adapter may call this again after destroying a page, and it gets the same
            // instance back from the list.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}

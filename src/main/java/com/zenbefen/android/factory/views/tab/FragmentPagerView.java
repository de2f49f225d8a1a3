/*
 * Keeps the fragments given to setViews and hands them to a FragmentPagerAdapter on the inherited
 * pager; the column bar and page callbacks come from TabPagerView.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbefen.android.factory.actionbar.HogeActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TabPagerView whose pages are fragments, all kept in memory once created.
 */
public class FragmentPagerView extends TabPagerView {

    protected List<Fragment> fragments = new ArrayList<>();

    public FragmentPagerView(Context context, int tagPagerLayoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context, tagPagerLayoutId, module_data, actionBar);
    }

    public void setViews(List<Fragment> fragments, FragmentManager fragmentManager) {
        this.fragments = fragments != null ? fragments : new ArrayList<Fragment>();
        // The offscreen limit equals the page count, at least 1, so every page stays attached once
        // created; for example, 5 fragments give a limit of 5.
        mViewPager.setOffscreenPageLimit(Math.max(1, this.fragments.size()));
        mViewPager.setAdapter(new PagesAdapter(fragmentManager, this.fragments));
    }

    private static class PagesAdapter extends FragmentPagerAdapter {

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
            // Returns a prebuilt fragment; the adapter calls this only when it has no fragment for
            // that position yet.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}

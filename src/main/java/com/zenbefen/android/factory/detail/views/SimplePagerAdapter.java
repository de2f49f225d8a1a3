/*
 * Supplies fragments from a caller-provided list to a ViewPager, and update swaps out the final
 * page.
 */
package com.zenbefen.android.factory.detail.views;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * fragment适配器
 */

public class SimplePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Object> fragments = new ArrayList<Object>();
    public SimplePagerAdapter(FragmentManager fm, ArrayList<Object> fragments) {
        super(fm);
        // The caller's list object itself is kept, so update changes that list as well.
        this.fragments = fragments;
    }

    /**
     * replaces the last fragment
     * @param fragment
     */
    public void update(Object fragment) {
        // Needs at least one entry, because on an empty list remove(-1) throws.
        fragments.remove(fragments.size() - 1);
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Entries that are not Fragment instances fail this cast.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager recreate all pages on notifyDataSetChanged,
        // which is what lets update show the new last fragment.
        return POSITION_NONE;
    }
}

/*
 * Pages a list of sort fragments in a ViewPager and lets setList replace that list at runtime.
 * Each item id comes from the fragment's identity hash. getItemPosition reports fragments no
 * longer in the list as POSITION_NONE, so after a swap the pager drops the removed fragments and
 * keeps those still listed.
 */
package com.zenbefen.android.factory.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbefen.android.factory.fragment.ModSpotStyle6SortFragment;

import java.util.List;

public class Spot6SortPagerAdapter extends FragmentPagerAdapter {

    private List<ModSpotStyle6SortFragment> fragmentList;

    public Spot6SortPagerAdapter(FragmentManager fm, List<ModSpotStyle6SortFragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // A missing or empty list yields no fragment instead of an index error.
        if (fragmentList == null || fragmentList.size() == 0) {
            return null;
        }
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds its fragment tag from this id, so a different instance
        // placed at an old position is not mistaken for the cached one.
        return System.identityHashCode(fragmentList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments still listed report their current index; any other fragment gets POSITION_NONE
        // and is removed by the pager.
        int index = fragmentList == null ? -1 : fragmentList.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    /**
     * Fragments still in the list are kept rather than destroyed when paged away.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (fragmentList == null || !fragmentList.contains(object)) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Replaces the list reference itself, then notifies the pager so it re-queries positions
     * through getItemPosition.
     */
    public void setList(List<ModSpotStyle6SortFragment> list) {
        this.fragmentList = list;
        notifyDataSetChanged();
    }
}

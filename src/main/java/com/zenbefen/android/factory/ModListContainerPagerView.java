/*
 * Turns the columns of a list container into pager pages. Callers give the columns with setTabList
 * (and setNetList for the server order), then call show, which builds one fragment per column
 * through createColumnFragment. show hands them to a SimpleFragmentPagerAdapter, made once and
 * updated later, passes the columns to the column bar for sorting, and selects a column. Both show
 * and onPageSelected go through onColumnSelected, which records the last column, sets each page's
 * visible hint and tells the listener. The index field is a one-shot request that show uses and
 * then resets.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.EmptyFragment;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.SimpleFragmentPagerAdapter;
import com.zenbefen.android.factory.views.tab.TabPagerViewOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pages of a list container (ModListContainerStyle1): one page per column of the column bar.
 * Each column links to a module ("sign", "sign/Template", "sign?key=value", a web page ...); its
 * page is that module's fragment, told it sits in a list container and which column it shows.
 */
public class ModListContainerPagerView extends TabPagerViewOfTabLayout {

    /** Told which column the user moved to. */
    public interface OnColumnBarPageSelectedListener {
        void columnBarPageSelected(TagBean bean);
    }

    private final Activity mActivity;
    private final FragmentManager fragmentManager;
    /**
     * Only passed on to the column bar with its sort parameters.
     */
    private final FinalDb fdb;

    /**
     * The same list instance is given to the adapter and is refilled on every show, so the adapter
     * sees the new pages.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private SimpleFragmentPagerAdapter pagerAdapter;
    private ArrayList<TagBean> tabList = new ArrayList<>();
    /**
     * Null means the column bar gets tabList as the server order too.
     */
    private ArrayList<TagBean> netList;
    private OnColumnBarPageSelectedListener columnBarPageSelectedListener;

    private String lastFromContainerSign;
    /** The column to show once the columns are there; -1 keeps the current one. */
    private int index = -1;
    private boolean canScroll = true;
    /**
     * -1 until the first column is selected, so that first selection never sets
     * columnBarNeedChanged.
     */
    private int lastSelected = -1;
    private boolean columnBarNeedChanged;

    /** True while this container is itself a page of another list container. */
    public boolean isSubListContainer;
    /** Set when the container was left, so the column is reported again when it comes back. */
    public boolean needReselectLastPosition;

    public ModListContainerPagerView(Activity activity, Map<String, String> module_data, BaseActionBar actionBar,
                                     FragmentManager fragmentManager, FinalDb fdb) {
        super(activity, module_data, actionBar);
        this.mActivity = activity;
        this.fragmentManager = fragmentManager;
        this.fdb = fdb;
        // The column bar is made from a Context only; it needs the module (its column_url api).
        setModuleData(module_data);
        enableTabBar(true);
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** The sign of the container this one is nested in, if any. */
    public void setLastFromContainerSign(String lastFromContainerSign) {
        this.lastFromContainerSign = lastFromContainerSign;
    }

    /** Told when the user sorts, adds or removes columns in the column bar's sort page. */
    public void setTabListener(TabSortBaseViewNew.ITabSort listener) {
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setTabSortListener(listener);
        }
    }

    /** The column asked for when the container was opened ("index" of its arguments). */
    public void setDynamicChangeTabIndex(int index) {
        // An index of 0 or below is ignored, which leaves the index as it was.
        if (index > 0) {
            this.index = index;
        }
    }

    public void setSubListContainer(boolean subListContainer) {
        this.isSubListContainer = subListContainer;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnColumnBarPageSelectedListener(OnColumnBarPageSelectedListener listener) {
        this.columnBarPageSelectedListener = listener;
    }

    /**
     * Whether the column just selected is another one than before, so what an earlier column
     * changed on the bars (colours, logo) has to be put back.
     */
    public boolean isColumnBarNeedChanged() {
        return columnBarNeedChanged;
    }

    /** The columns as the server sent them, before the user's sorting. */
    public void setNetList(ArrayList<TagBean> netList) {
        this.netList = netList;
    }

    /** The columns to show, in the user's order; show() then builds their pages. */
    public void setTabList(ArrayList<TagBean> tabList) {
        // A null list becomes an empty one, so show builds no pages and selects nothing.
        this.tabList = tabList != null ? tabList : new ArrayList<TagBean>();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        // The flag is kept here and also given to the pager, which is what stops swiping.
        mViewPager.setCanScroll(canScroll);
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    /**
     * Shows or hides the column bar. The container is not laid below the action bar, so the bar
     * goes under a shown action bar and the pages under the bar.
     */
    @Override
    public void enableTabBar(boolean enable) {
        super.enableTabBar(enable);
        // Example: a shown action bar 150px high that the container is not laid below, with a
        // 120px column bar, gives the bar a top margin of 150 and the pages a top padding of 270;
        // with the bar disabled the padding is 150.
        int top = actionBar != null && !actionBar.isBelowActionBar() && actionBar.getVisibility() == VISIBLE ? actionBar.getActionBarHeight() : 0;
        ((LayoutParams) mCompColumnBarBase.getLayoutParams()).topMargin = top;
        mViewPager.setPadding(0, top + (enable ? mCompColumnBarBase.getColumnBarHeight() : 0), 0, 0);
    }

    /** Shows or hides the column bar without changing whether the pages can be swiped. */
    public void enableOpenColmn(boolean enable) {
        // Only the bar changes; canScroll and the pager's swiping stay as they were.
        enableTabBar(enable);
    }

    /**
     * Builds the pages of the columns set with setTabList and selects the asked-for column.
     *
     * @param isChangedTab the columns changed (sorted, added or removed), not only loaded
     * @param justAddData  columns were only added at the end
     */
    public void show(boolean isChangedTab, boolean justAddData) {
        // A new fragment is made for every column, even when justAddData says columns were only
        // added.
        List<Fragment> newFragments = new ArrayList<>();
        for (int i = 0; i < tabList.size(); i++) {
            newFragments.add(createColumnFragment(tabList.get(i)));
        }
        fragments.clear();
        fragments.addAll(newFragments);

        setTagBeans(tabList);
        if (pagerAdapter == null) {
            pagerAdapter = new SimpleFragmentPagerAdapter(fragmentManager, fragments, tabList);
            // The openColumnSort setting is read only when the adapter is first made.
            pagerAdapter.openColumnSort(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0) == 1);
            setViewPagerAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateViews(isChangedTab, fragments, tabList);
        }
        updateViewPagerAdapter(justAddData);
        // The column bar's start column is the requested index, or 0 when none was asked for.
        mCompColumnBarBase.setColumnSortParams(tabList, netList != null ? netList : tabList,
                Math.max(index, 0), fdb);
        initColumnSort();

        // Example: index 2 with 5 columns selects 2; no index, current page 4 and now 3 columns
        // selects min(4, 2) = 2; an empty list gives -1 and nothing is selected.
        int selected = index >= 0 && index < tabList.size() ? index : Math.min(getCurrentIndex(), tabList.size() - 1);
        // Resetting the index lets a later show keep the current column instead of jumping back.
        index = -1;
        if (selected >= 0) {
            setCurrentIndex(selected);
            // Reported directly as well, so each show ends with the hints set and the listener
            // told of the shown column.
            onColumnSelected(selected);
        }
    }

    /** Hands a bundle of a later call (e.g. a push) to the page of the column. */
    public void setDynamicBundle(int position, Bundle bundle) {
        // A position out of range, or a page that is not a BaseSimpleFragment, gets no bundle.
        if (position >= 0 && position < fragments.size() && fragments.get(position) instanceof BaseSimpleFragment) {
            ((BaseSimpleFragment) fragments.get(position)).setDynamicBundle(bundle);
        }
    }

    /** The container was hidden or shown in its host: the page on screen is told too. */
    public void notifyOnHiddenChanged(boolean hidden) {
        Fragment current = getCurrentFragment();
        // A page not yet added to its manager is not told.
        if (current != null && current.isAdded()) {
            current.onHiddenChanged(hidden);
        }
    }

    /** The container came back: a web page on screen is told it shows again. */
    public void onResumeForH5() {
        Fragment current = getCurrentFragment();
        // Only web pages get this call; other pages are left alone.
        if (current instanceof X5OutLinkFragment && current.isAdded()) {
            current.setUserVisibleHint(true);
        }
    }

    /** The container was left: its column is reported again when it comes back. */
    public void onPause() {
        // The flag is only set here; callers read the public field and clear it.
        needReselectLastPosition = true;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        onColumnSelected(position);
    }

    private void onColumnSelected(int position) {
        if (position < 0 || position >= tabList.size()) {
            return;
        }
        // Example: last 1 and now 3 gives true; selecting 3 again gives false; the very first
        // selection gives false.
        columnBarNeedChanged = lastSelected != -1 && lastSelected != position;
        lastSelected = position;
        // Only the page on screen counts as seen, for lazy loading and page reports.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Pages not yet added are skipped.
            if (fragment.isAdded()) {
                fragment.setUserVisibleHint(i == position);
            }
        }
        if (columnBarPageSelectedListener != null) {
            columnBarPageSelectedListener.columnBarPageSelected(tabList.get(position));
        }
    }

    private Fragment getCurrentFragment() {
        int position = getCurrentIndex();
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    /** The fragment of the module the column links to, or a blank page when there is none. */
    private Fragment createColumnFragment(TagBean tag) {
        Bundle bundle = new Bundle();
        String link = tag.getLinkUrl();
        // This container's own uniqueid; a nested container gives its outer sign through
        // lastFromContainerSign, and that sign is used instead.
        String containerSign = ConfigureUtils.getMultiValue(module_data, "uniqueid", "");
        bundle.putInt("isFromListContainer", 1);
        bundle.putString("sign_of_listcontainer",
                TextUtils.isEmpty(lastFromContainerSign) ? containerSign : lastFromContainerSign);
        bundle.putString("column_id", tag.getId());
        bundle.putString("column_name", tag.getName());
        bundle.putString("title", tag.getName());
        if (!TextUtils.isEmpty(link)) {
            bundle.putString("sign", link);
            bundle.putString("outLink", link);
            // Example: "news?id=5" has '?' at 4, so "id=5" is stored as mxu_params and parsed into
            // the bundle; links starting with "http" keep their query, and a trailing '?' adds
            // nothing.
            int query = link.indexOf('?');
            if (query >= 0 && query < link.length() - 1 && !link.startsWith("http")) {
                bundle.putString("mxu_params", link.substring(query + 1));
                Go2Util.parseParamsToBundle(link.substring(query + 1), bundle);
            }
        }
        // An empty link, or one that gives no fragment, gets an EmptyFragment with the same
        // bundle, so pages stay one per column and line up with tabList's indexes.
        Fragment fragment = TextUtils.isEmpty(link) ? null : ConfigureUtils.getFragment(mActivity, bundle);
        if (fragment == null) {
            fragment = new EmptyFragment();
            fragment.setArguments(bundle);
        } else if (fragment.getArguments() == null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}

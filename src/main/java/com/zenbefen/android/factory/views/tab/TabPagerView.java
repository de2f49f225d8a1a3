/*
 * Both constructors inflate the layout and register this view as the pager's page listener. Each
 * page callback goes to the column bar (cursor move, selected position, scroll state), and a
 * selection also goes to pageSelectListener. The bar is built from module_data and holds this view
 * so it can turn the pager. initView hides the bar, so it stays hidden until enableTabBar(true) is
 * called.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.Map;

/**
 * Pages under a column bar. The layout given to the constructor holds the ViewPager (id
 * viewpager), the box the column bar goes in (id tab_layout) and the line under the bar (id
 * tab_divider). The bar is the configured CompColumnBarBase style; paging moves its cursor and
 * tapping it turns the pager. Subclasses supply the pages.
 */
public abstract class TabPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    protected Context mContext;
    protected Map<String, String> module_data;
    protected HogeActionBar actionBar;
    /**
     * Must be present in the layout, because initView uses it without a null check.
     */
    protected MyViewPager mViewPager;
    protected View tabLayout;
    protected View tabDivider;
    protected CompColumnBarBase mCompColumnBarBase;
    protected OnPageSelectListener pageSelectListener;
    /**
     * Bound to the main looper, so posts run on the UI thread whichever thread creates the view.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public TabPagerView(Context context, int tagPagerLayoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        this.mContext = context;
        this.module_data = module_data;
        this.actionBar = actionBar;
        initView(tagPagerLayoutId);
    }

    /**
     * The XML constructor uses the default layout and the app's column bar config.
     */
    public TabPagerView(Context context, AttributeSet attrs) {
        // module_data and actionBar stay null here, so the bar skips both setters.
        super(context, attrs);
        this.mContext = context;
        initView(R.layout.default_tag_pager_layout);
    }

    private void initView(int layoutId) {
        // Inflated without attaching, so it can be added below with match-parent params.
        View view = LayoutInflater.from(mContext).inflate(layoutId, this, false);
        mViewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tab_layout);
        tabDivider = view.findViewById(R.id.tab_divider);
        // Registered before the bar exists, so every callback checks the bar for null.
        mViewPager.addOnPageChangeListener(this);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // CompUtil may return no bar; the pager then works alone and the bar callbacks are
        // skipped.
        mCompColumnBarBase = CompUtil.getColumnBar(mContext, module_data);
        if (mCompColumnBarBase != null) {
            if (module_data != null) {
                mCompColumnBarBase.setModule_data(module_data);
            }
            if (actionBar != null) {
                mCompColumnBarBase.setActionBar(actionBar);
            }
            mCompColumnBarBase.setTagPagerView(this);
            // The bar is added only when tab_layout is a container; otherwise it is built but
            // never shown.
            if (tabLayout instanceof ViewGroup) {
                // the bar's own height (35 dp unless configured), so the pager below keeps the rest
                ((ViewGroup) tabLayout).addView(mCompColumnBarBase, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Util.toDip(ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/columnHeight", 35))));
            }
        }
        // The bar shows once a caller enables it.
        enableTabBar(false);
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    public CompColumnBarBase getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public void enableTabBar(boolean enable) {
        // The divider follows the bar, so hiding the bar never leaves the line showing alone.
        Util.setVisibility(tabLayout, enable ? VISIBLE : GONE);
        Util.setVisibility(tabDivider, enable ? VISIBLE : GONE);
    }

    /**
     * Whether the pages can be swiped; when false they change only through the bar or code.
     */
    public void setEnablePager(boolean enable) {
        mViewPager.setCanScroll(enable);
    }

    public void setTabDividerBgColor(int color) {
        if (tabDivider != null) {
            tabDivider.setBackgroundColor(color);
        }
    }

    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public void setCurrentIndex(int index) {
        // Jumps without the scroll animation; onPageSelected still fires when the index changes.
        mViewPager.setCurrentItem(index, false);
    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mCompColumnBarBase != null) {
            // positionOffset runs from 0 to 1 toward the next page, so the cursor can sit between
            // two columns; for example, position 1 and 0.5 mean halfway between the second and
            // third.
            mCompColumnBarBase.move(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.updatePosition(position, false);
        }
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.onPageScrollStateChanged(state);
        }
    }
}

/*
 * Hosts a ViewPager of pages under a column tab bar and keeps the bar and pager in step.
 * Construction inflates tab_pager_view, registers this view as the pager's page listener and
 * builds the bar from module_data through CompUtil. A caller then supplies data with setTagBeans
 * and an adapter with setViewPagerAdapter, which links the bar to the pager. Page scroll events
 * are forwarded to the bar's tab layout, and page selection also updates the bar's checked item
 * and edge fades using the tag count. The view also pads a tab-sort container under the bar and
 * can show a select-count button and an overlay of count options.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

public abstract class TabPagerViewOfTabLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {
    protected Context mContext;
    protected MyViewPager mViewPager;
    protected PagerAdapter mPagerAdapter;

    /**
     * Passed to CompUtil when the bar is built, so it must be set before initView runs.
     */
    protected Map<String, String> module_data;

    protected List<TagBean> tagBeanList;

    /**
     * Created once in initView and used by nearly every method here, so initView must run before
     * any of them.
     */
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;

    protected ImageView mList_container_bg;
    protected BaseActionBar actionBar;

    protected RelativeLayout mTabSortContainerLayout;

    public TabPagerViewOfTabLayout(Context context, Map<String, String> module_data) {
        super(context);
        this.mContext = context;
        this.module_data = module_data;
        initView();
    }

    public TabPagerViewOfTabLayout(Context context, Map<String, String> module_data, BaseActionBar actionBar) {
        super(context);
        this.actionBar = actionBar;
        this.mContext = context;
        this.module_data = module_data;
        initView();
    }


    /**
     * Inflated from XML: module_data and actionBar stay unset, so the bar is built without module
     * data and the sort container is padded by the bar height alone.
     */
    public TabPagerViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Passes the new data to the existing bar rather than rebuilding it.
     */
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        mCompColumnBarBase.setModuleData(module_data);
    }

    /**
     * The button is added inside the bar at its end, vertically centered with a 15dp right margin,
     * and each call adds another one.
     */
    public void addSelectCount(OnClickListener onClickListener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_gold_mail_style2_select_count, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(CENTER_VERTICAL);
        params.rightMargin = SizeUtils.dp2px(15);
        mCompColumnBarBase.addView(view, params);
        view.setOnClickListener(onClickListener);
    }

    /**
     * Size of the last non-null tag list, used by onPageSelected to detect the last page.
     */
    private int tagCount;

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_pager_view, null);
        mList_container_bg = (ImageView) view.findViewById(R.id.list_container_bg);

        mViewPager = (MyViewPager) view.findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(this);

        mCompColumnBarBase = CompUtil.getColumnBarOfTabLayout(mContext, module_data);

        mTabSortContainerLayout = (RelativeLayout) view.findViewById(R.id.tab_sort_layout);
        // Posted so the heights are read after construction. If the bar sits below the action bar
        // the padding is the bar height alone; otherwise the action bar height is added while it
        // is visible, e.g. a 48 bar plus a 56 action bar gives 104 top padding.
        mCompColumnBarBase.post(new Runnable() {
            @Override
            public void run() {
                if (actionBar != null && actionBar.isBelowActionBar()) {
                    mTabSortContainerLayout.setPadding(0, mCompColumnBarBase.getColumnBarHeight(), 0, 0);
                } else {
                    mTabSortContainerLayout.setPadding(0, mCompColumnBarBase.getColumnBarHeight() + ((actionBar != null && actionBar.getVisibility() == View.VISIBLE) ? actionBar.getActionBarHeight() : 0), 0, 0);
                }
            }
        });

        // The bar is added after the inflated page view, so it is drawn over it.
        this.addView(view);
        this.addView(mCompColumnBarBase);
    }

    public void setViewPagerAdapter(PagerAdapter mPagerAdapter) {
        // An IllegalStateException from setting the adapter or linking the bar is only logged, and
        // mPagerAdapter stays assigned even if the pager did not accept it.
        try {
            this.mPagerAdapter = mPagerAdapter;
            mViewPager.setAdapter(mPagerAdapter);
            mCompColumnBarBase.setCompBar(mViewPager, TabPagerViewOfTabLayout.this);
        } catch (IllegalStateException e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Relinks the bar to the pager and its current adapter without changing the adapter.
     */
    public void setCompColumnBarData() {
        mCompColumnBarBase.setCompBar(mViewPager, TabPagerViewOfTabLayout.this);
    }

    public void enableTabBar(boolean enable) {
        if (enable) {
            Util.setVisibility(mCompColumnBarBase, View.VISIBLE);
        } else {
            Util.setVisibility(mCompColumnBarBase, View.GONE);
        }
    }

    public void updateViewPagerAdapter(boolean justAddData) {
        mCompColumnBarBase.updateViewPager(justAddData);
    }

    public void setTagBeans(List<TagBean> tagBeanList) {
        this.tagBeanList = tagBeanList;
        // A null list still goes to the bar but leaves tagCount at its previous value.
        if (tagBeanList != null) {
            tagCount = tagBeanList.size();
        }
        mCompColumnBarBase.setTagBeanList(tagBeanList);
    }

    /**
     * 跳转至指定栏目
     */
    public void setCurrentIndex(int i) {
        // Jumps without animation; index 0 gets its fade state set directly here, the same state
        // onPageSelected gives position 0.
        mViewPager.setCurrentItem(i, false);

        if (i == 0) {
            mCompColumnBarBase.setFadeView(false, true);
        }
    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCompColumnBarBase.getTabLayout().onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mCompColumnBarBase.getTabLayout().onPageSelected(position);

        mCompColumnBarBase.SelectChecked(position);

        // The fade flags depend on the page: first page (false, true), last page (true, false),
        // any other (true, true). With 5 tags position 4 is last; with one tag position 0 takes
        // the first branch.
        if (position == 0) {
            mCompColumnBarBase.setFadeView(false, true);
        } else if (position == tagCount - 1) {
            mCompColumnBarBase.setFadeView(true, false);
        } else {
            mCompColumnBarBase.setFadeView(true, true);
        }
    }

    public void initColumnSort() {
        mCompColumnBarBase.initColumnSortLayout(mTabSortContainerLayout);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mCompColumnBarBase.getTabLayout().onPageScrollStateChanged(state);
    }

    /**
     * Clears only the field; the pager keeps whatever adapter it was given.
     */
    public void resetPagerAdapter() {
        this.mPagerAdapter = null;
    }

    /**
     * The count-options overlay while it is shown and null otherwise, which makes selected act as
     * a toggle.
     */
    private View view;

    /**
     * Shows the overlay when isSelect is true and none is shown, returning its first count option;
     * any other call, including isSelect true while shown, un-highlights v and removes the
     * overlay, returning null.
     */
    public TextView selected(View v, boolean isSelect, OnClickListener onClickListener) {
        TextView tv_gold_mail_style2_select_count1 = null;
        if (isSelect && view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_gold_mail_style2_count_option, null);
            tv_gold_mail_style2_select_count1 = (TextView) view.findViewById(R.id.tv_gold_mail_style2_select_count1);
            tv_gold_mail_style2_select_count1.setOnClickListener(onClickListener);
            TextView tv_gold_mail_style2_select_count2 = (TextView) view.findViewById(R.id.tv_gold_mail_style2_select_count2);
            tv_gold_mail_style2_select_count2.setOnClickListener(onClickListener);
            TextView tv_gold_mail_style2_select_count3 = (TextView) view.findViewById(R.id.tv_gold_mail_style2_select_count3);
            tv_gold_mail_style2_select_count3.setOnClickListener(onClickListener);
            TextView tv_gold_mail_style2_select_count4 = (TextView) view.findViewById(R.id.tv_gold_mail_style2_select_count4);
            tv_gold_mail_style2_select_count4.setOnClickListener(onClickListener);
            TextView tv_gold_mail_style2_select_count5 = (TextView) view.findViewById(R.id.tv_gold_mail_style2_select_count5);
            tv_gold_mail_style2_select_count5.setOnClickListener(onClickListener);
            // The outer area shares the listener with the five options.
            view.findViewById(R.id.ll_gold_mail_style2_outside).setOnClickListener(onClickListener);

            TextView tv_gold_mail_style2_select = (TextView) v.findViewById(R.id.tv_gold_mail_style2_select);
            ImageView iv_gold_mail_style2_select = (ImageView) v.findViewById(R.id.iv_gold_mail_style2_select);
            tv_gold_mail_style2_select.setTextColor(0xFF00B3FF);
            iv_gold_mail_style2_select.setImageDrawable(getResources().getDrawable(R.drawable.icon_gold_mail_style2_selected));

            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The overlay is added to the bar's parent, placed below the bar and also pushed down
            // by the bar's current height.
            layoutParams.addRule(BELOW, mCompColumnBarBase.getId());
            layoutParams.topMargin = mCompColumnBarBase.getHeight();
            ((ViewGroup) mCompColumnBarBase.getParent()).addView(view, layoutParams);
        } else {
            TextView tv_gold_mail_style2_select = (TextView) v.findViewById(R.id.tv_gold_mail_style2_select);
            ImageView iv_gold_mail_style2_select = (ImageView) v.findViewById(R.id.iv_gold_mail_style2_select);
            tv_gold_mail_style2_select.setTextColor(0xff999999);
            iv_gold_mail_style2_select.setImageDrawable(getResources().getDrawable(R.drawable.icon_gold_mail_style2_select));

            ((ViewGroup) mCompColumnBarBase.getParent()).removeView(view);
            // Cleared so the next call with isSelect true builds a fresh overlay.
            view = null;
        }
        return tv_gold_mail_style2_select_count1;
    }
}

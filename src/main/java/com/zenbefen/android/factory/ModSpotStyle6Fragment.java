/*
 * Shows a list module as a pager of category pages with an optional tab strip. getContentView
 * reads the arguments and config, inflates the layout and finds the views, then requests the
 * category list. A valid response is saved to the local database under its URL and turned into one
 * ModSpotStyle6SortFragment per category. A failed request falls back to the saved copy, or to one
 * default page. Separately, a permission request for the logged-in user decides whether the menu
 * icon is shown; that icon opens the ModSpotStyle6SpotList page.
 */
package com.zenbefen.android.factory;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.Spot6SortPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpotTypeBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.ModSpotStyle6SortFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modspotstyle6.R;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpotJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModSpotStyle6Fragment extends BaseSimpleFragment {
    /**
     * Taken from the arguments, then replaced by the configured height unless this is a "more"
     * module, and applied as bottom padding.
     */
    private int menuHeight;
    /**
     * Parsed categories; the tab navigator's adapter reads this field for its count and titles, so
     * reassigning it changes the tabs.
     */
    private ArrayList<SpotTypeBean> columnContent;
    /**
     * The same list instance is handed to the pager adapter; it is created in getContentView
     * before the first request, because the response callbacks add to it.
     */
    private List<ModSpotStyle6SortFragment> fragmentList;
    private TagBean tagBean;
    private String mColumnName;
    private String id_2;
    /**
     * Result of the permission request; it also stops setUserVisibleHint and onResume from
     * requesting again once permission is granted.
     */
    private boolean getMemberGroup;
    private ImageView icon_spot6_menu_list;
    /**
     * Passed as mxu_params when the menu icon opens its page; it stays null unless the tag has a
     * non-empty id.
     */
    private String params;
    private Spot6SortPagerAdapter adapter;
    private int selectedColor;
    private MagicIndicator titleView;
    private MyViewPager mViewPager;
    private RelativeLayout mRlTitleView;

    /**
     * A value of 1 hides the action bar entirely; a missing argument reads as 0.
     */
    protected int isFromListContainer;
    private int searchActionBarBg;
    private int searchActionBarTitleColor;
    private boolean isShowSearch;
    private boolean isHuaDianStyle;

    public ModSpotStyle6Fragment() {
    }

    /**
     * For example, a tag with id "12" gives params "&sid=12".
     */
    public ModSpotStyle6Fragment(Map<String, String> module_data, TagBean bean) {
        this.module_data = module_data;
        this.tagBean = bean;

        if (bean != null && !Util.isEmpty(bean.getId())) {
            params = "&sid=" + bean.getId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extra = mActivity.getIntent().getBundleExtra("extra");
        // Without an "extra" bundle on the launching intent, sign falls back to the empty string.
        sign = extra != null ? extra.getString("sign") : "";
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();

        // Bundle.getInt returns 0 for a missing key, so these fields default to 0.
        if (getArguments() != null) {
            searchActionBarBg = getArguments().getInt("ActionBarBg");
            searchActionBarTitleColor = getArguments().getInt("ActionBarTitleColor");
            isFromListContainer = getArguments().getInt("isFromListContainer");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only after the first load has created the adapter, when a user token exists and
        // permission is not yet known, so a page becoming visible after login re-checks.
        if (isVisibleToUser && adapter != null && !getMemberGroup && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            getMemberGroup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            if (getMemberGroup && TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {//已有会员组权限但已退出登录的情况
                getMemberGroup = false;
                icon_spot6_menu_list.setVisibility(View.GONE);
            } else if (!getMemberGroup && !TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                getMemberGroup();
                icon_spot6_menu_list.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        if (!TextUtils.isEmpty(mColumnName)) {
            actionBar.setTitle(mColumnName);
        }

        // Both the flag and the view visibility are set, so the bar stays hidden.
        if (isFromListContainer == 1) {
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (getArguments() != null) {
            menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
            // The id is resolved in order: the "id" argument, then the "id" entry parsed from
            // mxu_params, then "column_id". For example, with no "id" argument and mxu_params
            // holding id 5, id_2 becomes "5".
            id_2 = getArguments().getString("id");
            String mxuParams = getArguments().getString("mxu_params");
            if (TextUtils.isEmpty(id_2) && getArguments().containsKey("mxu_params")) {
                Map<String, String> paramsMap = Go2Util.parseParams(mxuParams);
                if (paramsMap != null && paramsMap.size() > 0) {
                    id_2 = paramsMap.get("id");
                }
            }
            if (TextUtils.isEmpty(id_2) && getArguments().containsKey("column_id")) {
                id_2 = getArguments().getString("column_id");
            }
            mColumnName = getArguments().getString("column_name");
        }

        if (!ConfigureUtils.isMoreModule(sign)) {//非更多模块时使用配置的菜单高度
            // Prefers menuActualHeight, falls back to menuHeight, then to 0.
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }

        String isShowBtn = ConfigureUtils.getMultiValue(module_data, "attrs/isShowSearch", "0");
        // Only the exact value "1" turns search on; anything else, including the default "0",
        // leaves it off.
        if (!Util.isEmpty(isShowBtn) && TextUtils.equals("1", isShowBtn)) {
            isShowSearch = true;
        } else {
            isShowSearch = false;
        }

        mContentView = mLayoutInflater.inflate(R.layout.spot6_fragment_layout, null);
        isHuaDianStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isHuaDianSpot", "0"));
        // The bottom padding reserves room for the menu; the HuaDian style skips it.
        if (!isHuaDianStyle) {
            mContentView.setPadding(0, 0, 0, Util.toDip(menuHeight));
        }
        icon_spot6_menu_list = (ImageView) mContentView.findViewById(R.id.icon_spot6_menu_list);
        initBaseViews(mContentView);
        // The progress view shows until a response arrives. initViews must run before
        // getAppModuleData because the callbacks use mViewPager and mRlTitleView.
        showProgressView(false, mContentView);
        initViews();
        setListener();
        fragmentList = new ArrayList<>();
        getAppModuleData();

        return mContentView;
    }

    private void setListener() {
        // The retry handler is attached only when the base views provide a retry text; it shows
        // progress again and repeats the request.
        if (mFailureRetryText != null) {
            mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    showProgressView(false, mContentView);
                    getAppModuleData();
                }
            });
        }
    }

    private void getAppModuleData() {
        final String url = ConfigureUtils.getUrl(api_data, "get_tuwenol_sort");
        // The saved copy is read before the request so the error callback can fall back to it.
        final DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response is saved only when it is JSON and passes validation; otherwise the
                // saved copy is left untouched and one default page is shown.
                if (JsonUtil.isJson(response) && ValidateHelper.isValidData(mContext, response)) {
                    Util.save(fdb, DBListBean.class, response, url);
                    showContentView(false, mContentView);
                    adapterModuleData(response);
                } else {
                   showDefaultFragment();
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // On a network error, the saved data is rebuilt into pages; with nothing saved,
                // one default page is shown.
                if (bean != null) {
                    adapterModuleData(bean.getData());
                    showContentView(false, mContentView);
                } else {
                    showDefaultFragment();
                }
            }
        });
    }

    /**
     * Builds a single page from id_2 with the tab strip hidden and swiping off.
     */
    private void showDefaultFragment() {
        showContentView(false, mContentView);
        Util.setVisibility(mRlTitleView, View.GONE);

        ModSpotStyle6SortFragment fragment;
        String top_id = id_2;

        fragment = ModSpotStyle6SortFragment.newInstance(sign, top_id, null, isShowSearch,
                searchActionBarBg, searchActionBarTitleColor, id_2);
        fragmentList.add(fragment);

        // The adapter is created once and then reused on reloads through setList.
        if (adapter == null) {
            adapter = new Spot6SortPagerAdapter(getChildFragmentManager(), fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        mViewPager.setCanScroll(false);
        // Opens the page at the inherited index.
        mViewPager.setCurrentItem(index);
    }

    private void initViews() {
        mRlTitleView = (RelativeLayout) mContentView.findViewById(R.id.rl_title_view);
        mViewPager = (MyViewPager) mContentView.findViewById(R.id.view_pager);

        // Highlight color for the selected title and the indicator line, defaulting to "#2f8ddf".
        selectedColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#2f8ddf");

        icon_spot6_menu_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("mxu_params", params);
                // The destination is the ModSpotStyle6SpotList module under the same sign, with
                // params as mxu_params.
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModSpotStyle6SpotList", null), null, "", bundle);
            }
        });
        // Checks permission when the views are created, but only for a logged-in user.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            getMemberGroup();
        }
    }

    private void adapterModuleData(final String bean) {
        // Cleared first so that a reload replaces the pages instead of stacking them.
        fragmentList.clear();

        ModSpotStyle6SortFragment fragment;
        columnContent = SpotJsonUtil.getSpotSortList(bean);
        /**
         *    分类的数量为0或1时,tab隐藏掉
         *    两个分类以上才显示tab
         */
        if (columnContent == null || columnContent.size() == 0) {
            Util.setVisibility(mRlTitleView, View.GONE);
            fragment = ModSpotStyle6SortFragment.newInstance(sign, id_2, null, isShowSearch,
                    searchActionBarBg, searchActionBarTitleColor, id_2);
            fragmentList.add(fragment);
        } else if (columnContent.size() == 1) {
            Util.setVisibility(mRlTitleView, View.GONE);
            // A single category supplies its own id and fid, where the empty case used id_2 with
            // no fid.
            fragment = ModSpotStyle6SortFragment.newInstance(sign, columnContent.get(0).getId(),
                    columnContent.get(0).getFid(), isShowSearch,
                    searchActionBarBg, searchActionBarTitleColor, id_2);
            fragmentList.add(fragment);
        } else {
            customActionBar();
            // Only the first page receives isShowSearch; the others always get false. For example,
            // with three categories, page 0 follows the setting and pages 1 and 2 have no search.
            for (int i = 0, len = columnContent.size(); i < len; i++) {
                SpotTypeBean typeBean = columnContent.get(i);
                if (i == 0) {
                    fragment = ModSpotStyle6SortFragment.newInstance(sign, typeBean.getId(), typeBean.getFid(), isShowSearch,
                            searchActionBarBg, searchActionBarTitleColor, id_2);
                } else {
                    fragment = ModSpotStyle6SortFragment.newInstance(sign, typeBean.getId(), typeBean.getFid(), false,
                            searchActionBarBg, searchActionBarTitleColor, id_2);
                }
                fragmentList.add(fragment);
            }
        }
        if (adapter == null) {
            adapter = new Spot6SortPagerAdapter(getChildFragmentManager(), fragmentList);
            mViewPager.setAdapter(adapter);
        } else {
            adapter.setList(fragmentList);
        }
        // Swiping is turned off when there is only one page.
        if (fragmentList.size() == 1) {
            mViewPager.setCanScroll(false);
        } else {
            mViewPager.setCanScroll(true);
        }
        mViewPager.setCurrentItem(index);
    }

    private void customActionBar() {
        // A new indicator and navigator are built on each load with two or more categories.
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode is set only for fewer than 5 tabs; 5 or more keep the default layout.
        if (columnContent.size() < 5) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Returns 0 when columnContent is null.
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);

                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                scaleTransitionPagerTitleView.setSelectedColor(selectedColor);
                scaleTransitionPagerTitleView.setTextSize(14);
                // With a max scale of 1, the selected title changes color but not size.
                scaleTransitionPagerTitleView.setMaxScale(1f);
                scaleTransitionPagerTitleView.setText(columnContent.get(index).getName());
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setColors(selectedColor);
                // The line height is converted from 1.5 dp to pixels.
                indicator.setLineHeight(Util.dip2px(1.5f));
                return indicator;
            }
        });
        titleView.setNavigator(commonNavigator);
        // The pager listener forwards scroll events to titleView so the indicator follows swipes;
        // initCusActionBar then places the strip.
        setViewPagerListener();
        initCusActionBar();
    }

    protected void initCusActionBar() {
        // The strip spans Variable.WIDTH and is 35 dp tall, centered vertically. removeAllViews
        // drops a strip left from an earlier load.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Variable.WIDTH, Util.toDip(35));
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        titleView.setLayoutParams(params);
        mRlTitleView.removeAllViews();
        mRlTitleView.addView(titleView);
    }

    private void setViewPagerListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleView.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                titleView.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                titleView.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    protected void dynamicChangeTab() {
        // The delay allows for the pager being set up first. Index 0 is skipped since a new pager
        // starts there anyway, and a null pager means the view is gone.
        Util.getHandler(this.mContext).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (index != 0 && mViewPager != null) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                }, Variable.DYNAMIC_TAB_DELAY);
    }

    @Override
    public void left2Right() {
    }

    private void getMemberGroup() {
        // The query adds Variable.GID as the id.
        String url = ConfigureUtils.getUrl(api_data, "plus_get_live_report_right") + "&id=" + Variable.GID;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response that starts with "{" is checked with isHasOperatePermission, any
                // other with isHasReportAuthority. No error listener is given, so a failed request
                // leaves the flag and the icon as they were.
                if (!TextUtils.isEmpty(response) && response.startsWith("{")) {
                    getMemberGroup = SpotJsonUtil.isHasOperatePermission(response);
                } else {
                    getMemberGroup = SpotJsonUtil.isHasReportAuthority(response);
                }

                // The icon visibility follows the permission result.
                if (getMemberGroup) {
                    Util.setVisibility(icon_spot6_menu_list, View.VISIBLE);
                } else {
                    Util.setVisibility(icon_spot6_menu_list, View.GONE);
                }
            }
        }, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references to the adapter, pager, page list, layout_4 and content view; the pager
        // and layout_4 are emptied first.
        if (adapter != null) {
            adapter = null;
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
        }
        if (fragmentList != null) {
            fragmentList.clear();
            fragmentList = null;
        }
        if (layout_4 != null) {
            layout_4.removeAllViews();
            layout_4 = null;
        }
        if (mContentView != null) {
            mContentView = null;
        }
    }

}

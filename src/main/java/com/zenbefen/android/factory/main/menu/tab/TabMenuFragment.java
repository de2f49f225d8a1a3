/*
 * Builds the main bottom tab bar from the configured module list and swaps the child fragment
 * shown above it as tabs are picked. onCreateView reads layout and behaviour settings from the
 * shared configuration map, inflates the layout once, then setAppDataToView fills `titles` from
 * ConfigureUtils.mAppList and wires the column bar. The bar's page-select callback drives
 * switchModual, which rebuilds the shared `bundle` and passes it through changeChild to goChild,
 * where the child fragment is looked up in fmap by sign or created. A synthetic float_menu tab
 * opens a pop-up menu or an activity instead of a page, and an optional red dot polls a message
 * count. Events received through EventUtil can hide the bar, change the tab or refresh the dot.
 */
package com.zenbefen.android.factory.main.menu.tab;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.base.EmptyFragment;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.IGoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SwithTabbarFloatUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.TopEditLayoutManager;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;
import com.zenbefen.android.factory.views.floatwindow.FloatingActionActivity;
import com.zenbefen.android.factory.views.floatwindow.FloatingActionStyle2Activity;
import com.zenbefen.android.factory.views.floatwindow.FloatingActionStyle3Activity;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SizeUtils;
import com.library.DefaultAnimationHandler2;
import com.library.FloatingActionMenu;
import com.lihang.ShadowLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TabMenuFragment extends BaseFragment {
    /**
     * Tab entries built from the configured module list, at most five; a tab's index in this list
     * is the position used by switchModual and containsModual.
     */
    private ArrayList<TabData> titles = new ArrayList<>();
    private CompColumnBarBase mCompColumnBarBase;
    /**
     * Child fragment chosen by goChild: the cached one from fmap, a new one from
     * ConfigureUtils.getFragment, or an EmptyFragment when configuration yields none.
     */
    private Fragment fragment;
    private View divider;
    /**
     * Arguments shared by every tab switch; switchModual strips per-jump keys before each change,
     * goChild adds sign, maintab, index and outlink query pairs, and switchModual(Bundle) can
     * replace the whole object.
     */
    private Bundle bundle;

    /**
     * Governs re-selection of the sign already shown: a ModInformationStyle2 module lets the first
     * repeat return early, and later repeats go through with force_change set.
     */
    private boolean isFirstFocus = true;
    /**
     * Index of the tab treated as shown; it is also the key used to fetch that tab's icon from
     * iConViewMap.
     */
    private int mPos = 0;
    private int mLastPos = 0;
    /**
     * Child fragments keyed by module sign, handed to Util.changeMainFragment together with
     * oldSign on each switch.
     */
    private HashMap<String, Fragment> fmap = new HashMap<>();
    private String oldSign = null;// 当前栏目的sign
    /**
     * Set when float data arrives, through the float_success event or tabFloatSuccess, so the next
     * showFloatActionMenu rebuilds centerBottomMenu from the new list.
     */
    private boolean updateFloatView;//更新浮动数据
    /**
     * Module id of the synthetic tab added by setFloatViewBean; selecting a tab with this sign
     * opens the float menu instead of a page.
     */
    private final String FLOAT_MENU = "float_menu";
    /**
     * Item view of the float tab; centerBottomMenu is anchored to it and it carries the rotate
     * animation or the swapped icon.
     */
    private View floatView;//浮动栏目按钮
    private FloatingActionMenu centerBottomMenu;
    /**
     * Stops a second float-data request from starting while one is pending; only the error
     * callback resets it.
     */
    private boolean isConnet;//false未请求
    /**
     * Icon ImageView of each tab keyed by tab index; getItemView fills it and setAppDataToView
     * clears it before each rebuild.
     */
    private HashMap<Integer,View> iConViewMap = new HashMap<>();
    /**
     * Drawable id of the resource named menu_picture; 0 means none exists, and then tab_layout_bg
     * stays hidden.
     */
    private int tabRidBg;
    private ImageView tab_layout_bg;
    private View tab_btn_shade;
    /**
     * When true, the next getMessageData call skips the polling-interval check; each call clears
     * it.
     */
    private boolean updateMessageView;
    private FrameLayout tab_child_layout;
    private FrameLayout columnBarLayout;
    /**
     * Value of Variable.CURRENT_MAIN_TAB_INDEX captured at the start of switchModual(int); goChild
     * restores it when a module opens outside the tab area.
     */
    private int lastSelectIndex;
    //配置
    private int listBg, shadebg, tabBarImgLeftOffsetY;
    /**
     * Pixel height of the whole bar; in style 5 the middle icon uses it as its size.
     */
    private int menuHeight;
    /**
     * Pixel height of the visible bar; in style 5 the side items get top padding of menuHeight
     * minus this value.
     */
    private int menuActualHeight;
    private int menuIconSize;
    /**
     * Layout style from ConfigureUtils.getMenuStyle(); getItemView switches on it, and styles 4
     * and 5 also change which tab is home and where the float item goes.
     */
    private int menuStyle = -1;
    /**
     * Width and height in dp of each item in the pop-up float menu.
     */
    private int bottomPopBtnWidth;
    private boolean showTabbarPoint;
    /**
     * Sign of the tab whose message view shows the red dot; when it is empty getMessageData
     * returns at once.
     */
    private String showTabbarPointSign;
    private boolean tabbarIsBlod;
    /**
     * When true, float data is fetched on demand and the float icon swaps on open; when false and
     * the page style is not 4, login is required and the float tab rotates.
     */
    private boolean tabBarInteractiveModelStyle;
    /**
     * Page style: 2 and 3 open an activity from showFloatActionMenu, 4 opens a third activity and
     * also places the float tab, and any other value uses the in-place pop-up menu.
     */
    private String tabBarInteractivePageStyle;
    /**
     * Read only by style 3, which bottom-aligns items and enlarges the middle icon.
     */
    private boolean tabbarMiddleItemIsEnlarged;
    /**
     * When true, a TopEditLayoutManager is created in onCreateView and shown over the child area
     * on each onResume.
     */
    private boolean showAuthEntranceInMain;
    private TopEditLayoutManager manager;
    /**
     * Shadow values from the tabBarBottomShadow JSON; an offset of 0 makes initTabLayout hide the
     * shadow.
     */
    private float shadowOffsetY = 0, shadowRadius = 0;
    private int shadowColor = 0x0;
    private TabImageUtil tabImageUtil;
    /**
     * When set, selecting tabForbidIndex refreshes the location and shows tab 0 instead, and that
     * tab's icon is replaced by a location-based image; -1 means no such tab.
     */
    private boolean isTabGotoForbid = false;
    private int tabForbidIndex = -1;

    /**
     * Message counts keyed by tab sign; only showTabbarPointSign is written here, and a
     * polling_interval entry is read if present.
     */
    private Map<String, String> messageNumMap = new HashMap<>();
    /**
     * Red-dot TextViews keyed by tab sign, registered only when showTabbarPoint is on.
     */
    private Map<String, TextView> messageTvMap = new HashMap<>();
    /**
     * Number of tabs shown, the module count capped at 5.
     */
    private int tabCount;
    private ViewStub mRequestLoadingViewStub;
    private ViewStub mLoadingFailureViewStub;
    /**
     * Configured initial tab, also stored in Variable.TABBAR_SELECT_INDEX; each switch to this
     * index posts changeTabTo0.
     */
    private int tabbarSelectIndex;
    private ShadowLayout shadowLayout;

    /**
     * Resolves against the inflated root instead of the fragment's view, so it works only after
     * onCreateView has set mContentView.
     */
    @Override
    protected View findViewById(int viewId) {
        return mContentView.findViewById(viewId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Settings are re-read on every onCreateView, even when mContentView is reused; dp values
        // become pixels here, so the default 50 dp gives 150 px at density 3.
        menuHeight = Util.dip2px(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 50));
        menuActualHeight = Util.dip2px(ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", 40));
        menuIconSize = Util.dip2px(ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuIconSize", "40")));
        showTabbarPoint = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showTabbarPoint", "0"));
        showTabbarPointSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showTabbarPointSign", "");
        tabBarInteractiveModelStyle = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractiveModelStyle", "0"));
        tabBarInteractivePageStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarInteractivePageStyle", "1");
        tabbarMiddleItemIsEnlarged = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabbarMiddleItemIsEnlarged", "0"));
        showAuthEntranceInMain = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/showAuthEntranceInMain", "0"));
        listBg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff");
        shadebg = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/tabBarInteractiveMaskColor", "#b2000000");
        tabbarIsBlod = TextUtils.equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabbarIsBlod", ""), "1");
        // Kept in dp and converted where the float menu items are built.
        bottomPopBtnWidth = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/bottom_pop_btn_width", "38"));
        // The chained assignment keeps the field and the global Variable.TABBAR_SELECT_INDEX
        // equal.
        tabbarSelectIndex = Variable.TABBAR_SELECT_INDEX = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabbarSelectIndex", "0"));
        tabBarImgLeftOffsetY = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarImgLeftOffsetY", "0"));
        menuStyle = ConfigureUtils.getMenuStyle();

        // When the map is null or empty the shadow fields stay 0, which initTabLayout treats as no
        // shadow.
        Map<String, Object> map = JsonUtil.jsonToHashMap(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabBarBottomShadow", ""));
        if (map != null && map.size() != 0) {
            shadowColor = ConfigureUtils.parseColor((String) map.get("shadowColor"));
            shadowOffsetY = SizeUtils.dp2px(ConvertUtils.toFloat((String) map.get("shadowOffsetY")));
            shadowRadius = SizeUtils.dp2px(ConvertUtils.toFloat((String) map.get("shadowRadius")));
        }

        tabImageUtil = new TabImageUtil(mContext);
        // The forbidden index is read only when the flag is on; otherwise it stays -1 and every
        // check against it fails.
        isTabGotoForbid = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/tabbar_click_forbid", "0"));
        if (isTabGotoForbid) {
            tabForbidIndex = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/tabbar_forbid_index", -1);
        }

        // The root is built only once; a later onCreateView reuses it, so the views, the event
        // registration and the tab data are not set up again.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.main_tab, null);
            if ("com.zenbefen.android.app.fanshipin".equals(Util.getPackageName(mContext))) {
                mContentView.setBackgroundColor(listBg);
            }
            // The stubs are found first because initTabLayout may call
            // showLoadingFailureContainer, which inflates a stub.
            initBaseViewStub();
            initTabLayout();

            SystemBarTintUtil.initBarFragmentForLollipop(getActivity(), 0, mContentView, ConfigureUtils.config_map, null);
            // Registration routes events to onEventMainThread; onDetach unregisters it.
            EventUtil.getInstance().register(this);
            setAppDataToView();
            // Runs after setAppDataToView because the location icon is written into iConViewMap,
            // which that method fills.
            if (isTabGotoForbid && tabForbidIndex != -1) {
                loadLocationIcon();
            }
        }
        // A reused root may still be attached to an earlier container, and Android rejects adding
        // a view that already has a parent, so it is removed first.
        ViewGroup viewGroup = (ViewGroup) mContentView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mContentView);
        }
        if (showAuthEntranceInMain) {
            // onResume dereferences manager under the same flag, so this assignment must stay in
            // step with it.
            manager = new TopEditLayoutManager();
        }
        return mContentView;
    }

    /**
     * Must run before any show* method because they inflate these stubs on first use.
     */
    public void initBaseViewStub() {
        mRequestLoadingViewStub = (ViewStub) mContentView.findViewById(R.id.request_loading_layout_viewstub);
        mLoadingFailureViewStub = (ViewStub) mContentView.findViewById(R.id.loading_failure_layout_viewstub);
    }


    //显示请求加载层
    @Override
    protected void showProgressView(boolean isNeedFlag, View mContentLayout) {
        // The loading layer is inflated on first use; a ViewStub can inflate only once, so later
        // calls reuse mRequestLayout.
        if (mRequestLayout == null) {
            mRequestLayout = (LinearLayout) mRequestLoadingViewStub.inflate();
            mRequestLayout.setBackgroundColor(listBg);

        }
        // Each layer is faded only when its visibility actually changes, so repeated calls do not
        // restart animations.
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.GONE) {
            if (isNeedFlag) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mRequestLayout.setVisibility(View.VISIBLE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFlag) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (mContentLayout != null && mContentLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFlag) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mContentLayout.setVisibility(View.GONE);
        }
    }

    //显示失败提示层
    @Override
    protected void showLoadingFailureContainer(boolean isNeedFlag, View mContentLayout) {
        // The failure layer is inflated once; tapping it retries setAppDataToView, which reruns
        // the tab build.
        if (mLoadingFailureLayout == null) {
            mLoadingFailureLayout = (LinearLayout) mLoadingFailureViewStub.inflate();
            mLoadingFailureLayout.setBackgroundColor(listBg);
            initFailureLayout(mLoadingFailureLayout);
            mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setAppDataToView();
                }
            });
        }
        //分别对应三种状态的布局
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFlag) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.GONE) {
            if (isNeedFlag) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            Util.setVisibility(mLoadingFailureLayout, View.VISIBLE);
        }
        // Callers must pass a non-null content layout, since it is dereferenced here without a
        // check.
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFlag) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            Util.setVisibility(mContentLayout, View.GONE);
        }
    }

    //显示正常后台数据的布局（如列表.web等）
    @Override
    protected void showContentView(boolean isNeedFlag, View mContentLayout) {
        // Mirror of showProgressView: loading and failure layers are hidden and the content layer
        // is shown, each only if its state differs.
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFlag) {
                mRequestLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mRequestLayout.setVisibility(View.GONE);
        }
        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (isNeedFlag) {
                mLoadingFailureLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mLoadingFailureLayout.setVisibility(View.GONE);
        }
        if (mContentLayout != null && mContentLayout.getVisibility() == View.GONE) {
            if (isNeedFlag) {
                mContentLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            }
            mContentLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // manager is non-null here only because onCreateView created it under the same flag.
        if (showAuthEntranceInMain) {
            manager.showTopEditView(tab_child_layout, true);
        }
    }

    /**
     * Finds the tab views and adds the column bar; if no bar can be made, the failure layer is
     * shown and the divider, background image and shadow are left unset.
     */
    private void initTabLayout() {
        tab_child_layout = (FrameLayout) findViewById(R.id.tab_child_layout);
        columnBarLayout = (FrameLayout) findViewById(R.id.tab_layout);
        shadowLayout = (ShadowLayout) findViewById(R.id.tab_layout_shade);
        tab_layout_bg = (ImageView) findViewById(R.id.tab_layout_bg);
        tab_btn_shade = findViewById(R.id.tab_btn_shade);
        tab_btn_shade.setBackgroundColor(shadebg);

        mCompColumnBarBase = CompUtil.getColumnBar(mContext, null);
        if (null == mCompColumnBarBase) {
            showLoadingFailureContainer(false, tab_child_layout);
            return;
        }

        // The bar fills the width and has the menuHeight pixel height read in onCreateView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, menuHeight);
        columnBarLayout.addView(mCompColumnBarBase, params);
        //分割线
        divider = findViewById(R.id.divider);
        RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        // Divider height comes from a dp value that defaults to 1.
        dividerParams.height = Util.dip2px(ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/menuDividerHeight", 1));
        divider.setBackgroundColor(ConfigureUtils.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuDividerColor", "#00ffffff")));

        tabRidBg = ReflectResourceUtil.getDrawableId(mContext, "menu_picture");

        if (tabRidBg != 0) {//客户端有个图片要显示在menu上
            ThemeUtil.setBackground(mContext, tab_layout_bg, tabRidBg);
            Util.setVisibility(tab_layout_bg, View.VISIBLE);
        }

        // An offset of 0 hides the shadow and sets a background colour of 0, which is transparent.
        if (shadowOffsetY == 0) {
            shadowLayout.setShadowHidden(true);
            shadowLayout.setLayoutBackground(0);
        } else {
            shadowLayout.setShadowHidden(false);
            shadowLayout.setShadowColor(shadowColor);
            shadowLayout.setShadowOffsetY(shadowOffsetY);
            // Shadow limit is the radius plus 10 px, so a 4 dp radius at density 3 (12 px) gives
            // 22.
            shadowLayout.setShadowLimit((int) shadowRadius + 10);
        }

        // The mask is shown while the float menu is open; tapping it closes the menu.
        tab_btn_shade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWindow();
            }
        });
    }

    /**
     * Needs a non-empty module list and a built bar; otherwise it shows the failure layer, whose
     * tap calls this method again.
     */
    protected void setAppDataToView() {
        if (ConfigureUtils.mAppList == null || ConfigureUtils.mAppList.size() == 0 || mCompColumnBarBase == null) {
            showLoadingFailureContainer(false, tab_child_layout);
            return;
        }
        titles.clear();
        // setFloatViewBean changes the shared ConfigureUtils.mAppList before the count, so the
        // float item falls within the first five; in style 4 a second call finds 3 or 5 entries
        // and adds nothing.
        setFloatViewBean();
        iConViewMap.clear();
        // The count is capped at five, so seven modules give tabs 0 to 4 and the last two are not
        // shown.
        tabCount = ConfigureUtils.mAppList.size() > 5 ? 5 : ConfigureUtils.mAppList.size();
        for (int i = 0; i < tabCount; i++) {
            //设置首页
            if (menuStyle == 5) {
                if (i == tabCount / 2) {
                    Variable.MainModuleSign = ConfigureUtils.mAppList.get(tabCount / 2).getModule_id();
                }
            } else {
                if (i == 0) {
                    Variable.MainModuleSign = ConfigureUtils.mAppList.get(i).getModule_id();
                }
            }
            TabData tabData = new TabData(ConfigureUtils.mAppList.get(i).getName(), ConfigureUtils.mAppList.get(i));
            titles.add(tabData);
            LogUtil.d("\u4e3b\u6a21\u5757\u540d\u79f0--->>>" + ConfigureUtils.mAppList.get(i).getName());
        }

        // The selected state is listed first because ColorStateList uses the first state set that
        // matches; the negative attribute means not selected.
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{-android.R.attr.state_selected}};
        // Color.parseColor throws IllegalArgumentException if a configured colour string is
        // malformed.
        int[] colors = new int[]{(Color.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextPressColor", "#666666"))), (Color.parseColor(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextNormalColor", "#333333")))};
        final ColorStateList csl = new ColorStateList(states, colors);
        int textSize = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/menuTextSize", "15"));
        // showColunmBar comes last in the chain, after the count, the callbacks and the tag list
        // are set.
        mCompColumnBarBase
                .setMaxCount(tabCount)
                .isMainTab(true)
                .setColumnAverage(true)
                .showDriver(false).setIColumnBarCursor(
                        new CompColumnBarBase.IColumnBarCursor() {
                            @Override
                            public View getCursorView() {
                                // The cursor line is hidden, so the cursor is only a coloured
                                // background block behind the selected item.
                                View cursorViewGroup = LayoutInflater.from(mContext).inflate(R.layout.comp_columnbar_cursor, null);
                                cursorViewGroup.findViewById(R.id.comp_columnbar_cursorline).setVisibility(View.GONE);
                                cursorViewGroup.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/tabmoduleselectcolor", "#ffffff"));
                                return cursorViewGroup;
                            }
                        })
                .setIColumnBarItem(
                        new CompColumnBarBase.IColumnBarItem() {
                            @Override
                            public View getItemView(final int index, final TabData data) {
                                // The tag is the ModuleBean passed to the TabData constructor in
                                // setAppDataToView.
                                ModuleBean moduleBean = (ModuleBean) data.getTag();
                                View converView = mLayoutInflater.inflate(R.layout.main_tab_item, null);
                                ImageView tabIcon = (ImageView) converView.findViewById(R.id.iv_tab_icon);
                                TextView tabTextBig = (TextView) converView.findViewById(R.id.tv_tab_text_big);
                                TextView tabText = (TextView) converView.findViewById(R.id.tv_tab_text);
                                TextView messageTv = (TextView) converView.findViewById(R.id.tv_tab_message);
                                FrameLayout tabDest = (FrameLayout) converView.findViewById(R.id.iv_icon_layout);
                                RelativeLayout rl = (RelativeLayout) converView.findViewById(R.id.tab_main_layout);

                                tabText.setTextColor(csl);
                                tabTextBig.setTextColor(csl);
                                tabText.setTextSize(textSize);
                                tabTextBig.setTextSize(textSize);

                                String id = moduleBean.getId();
                                String sign = moduleBean.getModule_id();
                                Map<String, String> nameMap = null;
                                String titleName = "";
                                // The name may hold entries separated by ";"; the one for
                                // Variable.APP_LANGUAGE is used if non-empty, otherwise the whole
                                // name, and an exception leaves titleName empty.
                                try {
                                    nameMap = Util.getSplitMap(moduleBean.getName(), ";");
                                    String titleCn = nameMap != null ? nameMap.get(Variable.APP_LANGUAGE) : "";
                                    titleName = ConvertUtils.outFirstNotEmpty(titleCn, moduleBean.getName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String titleEn = moduleBean.getEname();

                                ViewGroup.LayoutParams params = tabIcon.getLayoutParams();

                                // Each dot view is registered under its tab sign so
                                // setMessageView2Data can find it.
                                if (showTabbarPoint) {
                                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) messageTv.getLayoutParams();
                                    if (menuStyle == 2 || menuStyle == 4) {
                                        params1.topMargin = Util.dip2px(6);
                                    }
                                    if (menuStyle == 3) {
                                        ViewGroup.LayoutParams params2 = tabDest.getLayoutParams();
                                        // In style 3 the icon container is widened by 8 dp and the
                                        // label padded to make room for the dot.
                                        params2.width = menuIconSize + Util.dip2px(8);
                                        tabText.setPadding(0, 0, Util.dip2px(8), 0);
                                    }
                                    messageTvMap.put(sign, messageTv);
                                }

                                switch (menuStyle) {
                                    case 4:
                                        tabIcon.setVisibility(View.VISIBLE);
                                        params.height = params.width = menuIconSize;
                                        // Style 4 always shows the float icon for the float_menu
                                        // tab, while style 2 does so only when the page style is
                                        // 4; other tabs load their configured images.
                                        if (TextUtils.equals(sign, FLOAT_MENU)) {
                                            floatView = converView;
                                            ThemeUtil.setImageResource(tabIcon, R.drawable.tab_float_icon);
                                        }else {
                                            loadApngTabImage(index, sign, tabIcon);
                                        }
                                        break;
                                    case 2:
                                        tabIcon.setVisibility(View.VISIBLE);
                                        params.width = menuIconSize;
                                        params.height = menuIconSize;
                                        if (TextUtils.equals(sign, FLOAT_MENU) && TextUtils.equals(tabBarInteractivePageStyle, "4")) {
                                            floatView = converView;
                                            ThemeUtil.setImageResource(tabIcon, R.drawable.tab_float_icon);
                                        }else {
                                            tabImageUtil.loadTabImage(sign, tabIcon, menuIconSize, menuIconSize);
                                        }
                                        break;
                                    case 3:
                                        tabIcon.setVisibility(View.VISIBLE);
                                        tabText.setVisibility(View.VISIBLE);
                                        tabText.setText(titleName);
                                        if (tabbarMiddleItemIsEnlarged) {
                                            rl.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                        }
                                        // The enlarged middle item needs more than one tab; with 5
                                        // tabs it is index 2, and a 40 dp bar, 15 sp text and
                                        // density 3 give 120 - 45 - 18 = 57 px for the icon.
                                        if (tabCount>1 && index == tabCount / 2 && tabbarMiddleItemIsEnlarged) {
                                            tabText.setTextSize(textSize + 2);
                                            int size = menuActualHeight - Util.dip2px(textSize) - Util.dip2px(6);//middle item icon size
                                            params.width = size;
                                            params.height = size;
                                            ViewGroup.LayoutParams params2 = tabDest.getLayoutParams();
                                            params2.width = size + Util.dip2px(8);

                                            // The left margin is applied only for a positive
                                            // offset; it casts the container params to
                                            // RelativeLayout params.
                                            if (tabBarImgLeftOffsetY > 0) {
                                                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) params2;
                                                params1.leftMargin = SizeUtils.dp2px(tabBarImgLeftOffsetY);
                                            }
                                            tabImageUtil.loadTabImage(sign, tabIcon, size, size);
                                        } else {
                                            params.width = menuIconSize;
                                            params.height = menuIconSize;
                                            tabImageUtil.loadTabImage(sign, tabIcon, menuIconSize, menuIconSize);
                                        }
                                        if (tabbarIsBlod) {
                                            tabText.getPaint().setFakeBoldText(true);
                                        }
                                        break;
                                    case 5:
                                        // In style 5 the middle tab shows only an icon, a square
                                        // of the full bar height.
                                        if (index == tabCount / 2) {
                                            tabIcon.setVisibility(View.VISIBLE);
                                            params.width = menuHeight;
                                            params.height = menuHeight;
                                            tabImageUtil.loadTabImage(sign, tabIcon, menuHeight, menuHeight);
                                        } else {
                                            tabIcon.setVisibility(View.VISIBLE);
                                            tabText.setVisibility(View.VISIBLE);
                                            tabText.setText(titleName);
                                            if (tabbarIsBlod) {
                                                tabText.getPaint().setFakeBoldText(true);
                                            }
                                            params.width = menuIconSize;
                                            params.height = menuIconSize;
                                            // Side items are pushed down by the height difference
                                            // so the middle icon stands above them.
                                            converView.setPadding(0, menuHeight - menuActualHeight, 0, 0);
                                            tabImageUtil.loadTabImage(sign, tabIcon, menuIconSize, menuIconSize);
                                        }
                                        break;
                                    case 6:
                                        tabIcon.setVisibility(View.VISIBLE);
                                        tabText.setVisibility(View.VISIBLE);
                                        // Style 6 fixes only the icon height, and FIT_CENTER
                                        // scales the image within it.
                                        tabIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        tabText.setText(titleName);
                                        if (tabbarIsBlod) {
                                            tabText.getPaint().setFakeBoldText(true);
                                        }
                                        params.height = menuIconSize;
                                        tabImageUtil.loadTabImage(sign, tabIcon, 0, 0);
                                        break;
                                    case 7:
                                        tabIcon.setVisibility(View.VISIBLE);
                                        tabText.setVisibility(View.VISIBLE);
                                        tabText.setText(titleName);
                                        if (tabbarIsBlod) {
                                            tabText.getPaint().setFakeBoldText(true);
                                        }
                                        params.width = menuIconSize;
                                        params.height = menuIconSize;
                                        loadApngTabImage(index, sign, tabIcon);
                                        break;
                                    case 8:
                                        tabIcon.setVisibility(View.VISIBLE);
                                        params.width = params.height = menuIconSize;
                                        loadApngTabImage(index, sign, tabIcon);
                                        break;
                                    default:
                                        tabTextBig.setVisibility(View.VISIBLE);
                                        tabText.setVisibility(View.VISIBLE);
                                        tabTextBig.setText(titleName);
                                        tabText.setText(titleEn);
                                        if (tabbarIsBlod) {
                                            tabText.getPaint().setFakeBoldText(true);
                                        }
                                        break;
                                }

                                // switchModual, goChild and loadLocationIcon later look up icons
                                // here by tab index.
                                iConViewMap.put(index, tabIcon);
                                return converView;
                            }
                        })
                .setPageSelectListener(new OnPageSelectListener() {

                    @Override
                    public void onPageSelect(int index) {
                        // The forbidden tab starts a location refresh and shows tab 0's content
                        // instead of its own.
                        if (isTabGotoForbid && tabForbidIndex == index) {
                            refreshLocation();
                            switchModual(0);
                        } else {
                            switchModual(index);
                        }
                    }
                }).setTagsList(titles).showColunmBar();
        // The configured initial tab is selected, but style 5 then moves the selection to the
        // middle tab.
        if (tabbarSelectIndex != 0) {
            mCompColumnBarBase.setCurrentIndex(tabbarSelectIndex);
        }
        if (menuStyle == 5) {
            mCompColumnBarBase.setCurrentIndex(tabCount / 2);
        }
    }

    /**
     * On success the district is stored globally, a RefreshData event is posted and the location
     * icon reloaded; a null location or a failure does nothing.
     */
    private void refreshLocation() {
        LocationUtil.getLocation(mContext, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation bdLocation) {
                if (bdLocation == null) {
                    return;
                }
                Variable.MIX8_CITY_NAME = bdLocation.getDistrict();
                EventUtil.getInstance().post("sign", Constants.RefreshData, null);
                loadLocationIcon();
            }

            @Override
            public void onReceiveLocationFail() {
            }
        });
    }

    /**
     * The fetched image replaces the icon of tabForbidIndex only when the URL is non-empty and
     * iConViewMap has more entries than that index.
     */
    private void loadLocationIcon() {
        tabImageUtil.loadByLocation(new TabImageUtil.OnImageLoad() {
            @Override
            public void onSuccess(String iconUrl) {
                if (TextUtils.isEmpty(iconUrl)) {
                    return;
                }
                if (tabForbidIndex != -1 && iConViewMap != null && iConViewMap.size() > tabForbidIndex) {
                    View itemView = iConViewMap.get(tabForbidIndex);
                    if (itemView instanceof ImageView) {
                        ImageLoaderUtil.loadingImg(mContext, iconUrl, new LoadingImageListener() {
                            @Override
                            public <T> void onResourceReady(T resource) {
                                // The loaded resource is treated as a Bitmap.
                                Bitmap bitmap = (Bitmap) resource;
                                ((ImageView) itemView).setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadFailed() {

                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    //按菜单样式插入浮动按钮item
    private void setFloatViewBean() {
        // Style 4 puts the float item in the middle: 2 modules become 3 with it at index 1, 4
        // become 5 with it at index 2, and other counts get none.
        if (menuStyle == 4) {
            ModuleBean floatMenu = new ModuleBean();
            floatMenu.setModule_id(FLOAT_MENU);
            floatMenu.setId("-1");
            if (ConfigureUtils.mAppList.size() == 2) {
                ConfigureUtils.mAppList.add(1, floatMenu);

            } else if (ConfigureUtils.mAppList.size() == 4) {
                ConfigureUtils.mAppList.add(2, floatMenu);
            }
        } else if (TextUtils.equals(tabBarInteractivePageStyle, "4")) {
            // Page style 4 replaces the third module with the float item when there are more than
            // two, so the replaced module is dropped from the shared list.
            ModuleBean floatMenu = new ModuleBean();
            floatMenu.setModule_id(FLOAT_MENU);
            floatMenu.setId("-1");
            if (ConfigureUtils.mAppList.size() > 2) {
                ConfigureUtils.mAppList.remove(2);
                ConfigureUtils.mAppList.add(2, floatMenu);
            }
        }
    }

    /**
     * 选择主Tab
     *
     * @param position
     */
    public void switchModual(final int position) {
        //再次选中首页Tab时通知刷新
        lastSelectIndex = Variable.CURRENT_MAIN_TAB_INDEX;
        // lastSelectIndex is read before CURRENT_MAIN_TAB_INDEX is updated below; selecting tab 0
        // while it is current posts a reload event.
        if (position == 0 && position == lastSelectIndex) {
            EventUtil.getInstance().post(sign, Constants.ACTION_EVENT_BUS_TO_FLUTTER, Constants.SELECTED_TAB_BAR_AGAIN_2_RELOAD_DATA);
        }

        // Every switch is broadcast with the new position, including the float tab.
        EventUtil.getInstance().post("main_tab_change_sign", "main_tab_change_action", position);
        TabData bean;
        // While Variable.selectedPosition is set, tab 2 shows tab 0's module with selectedPosition
        // in the bundle, tab 0 gets 0 when currentHomePosition matches, and other cases drop the
        // key.
        if (Variable.selectedPosition != -1) {//选中模块显示首页
            if (bundle == null) {
                bundle = new Bundle();
            }
            if (position == 2) {
                bean = titles.get(0);
                bundle.putInt("selectedPosition", Variable.selectedPosition);
            } else {
                bean = titles.get(position);
                if (position == 0 && Variable.currentHomePosition == Variable.selectedPosition) {
                    bundle.putInt("selectedPosition", 0);
                } else if (bundle.containsKey("selectedPosition")) {//已经显示首页就删除选中位置
                    bundle.remove("selectedPosition");
                }
            }
        } else {
            bean = titles.get(position);
            if (bundle != null && bundle.containsKey("selectedPosition")) {//已经选择主tab首页的话再点首页,切换刷新
                bundle.remove("selectedPosition");
            }
        }
        // Posted whenever the configured initial tab is selected, not only on re-selection.
        if (position == tabbarSelectIndex) {
            EventUtil.getInstance().post("", "changeTabTo0", "");
        }
        final ModuleBean moduleBean = (ModuleBean) bean.getTag();
        final String sign = moduleBean.getModule_id();
        // The globals change before the float check, so picking the float tab also makes it the
        // current index.
        Variable.LAST_SELECT_TAB_INDEX = Variable.CURRENT_MAIN_TAB_INDEX;//上一个tab
        Variable.CURRENT_MAIN_TAB_INDEX = position;//当前选中第几个tab

        String text = moduleBean.getName();
        NewsReportDataUtil.onTabClick(mContext, text);
        // For the float tab the previous tab's icon stays selected and pressed, and the method
        // returns without changing mPos or the child page.
        if (TextUtils.equals(FLOAT_MENU, sign)) {
            if (iConViewMap != null && iConViewMap.size() > 0 && iConViewMap.get(mPos) != null) {
                iConViewMap.get(mPos).setSelected(true);
                iConViewMap.get(mPos).setPressed(true);

            }
            swithFloatModule();
            return;
        } else {
            // When leaving for another tab while a float tab exists, the forced state on the
            // previous icon is cleared.
            if (floatView != null && iConViewMap != null && position != mPos) {//设置悬浮Tab点击的状态
                if (iConViewMap.size() > 0 && iConViewMap.get(mPos) != null) {
                    iConViewMap.get(mPos).setSelected(false);
                    iConViewMap.get(mPos).setPressed(false);
                }
            }
            // An open float menu is closed and the float tab is reset when another tab is picked.
            if (centerBottomMenu != null && centerBottomMenu.isOpen()) {//已弹出底部菜单，点击其他Tab的时候
                centerBottomMenu.close(true);
                floatView.setSelected(false);
                floatView.setPressed(false);
            }
        }

        mPos = position;
        // With an empty sign only mPos changes and the child page stays as it was.
        if (!Util.isEmpty(sign)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // Keys left by earlier deep jumps are removed so they do not carry into the new tab.
            if (bundle.containsKey("index")) {
                bundle.remove("index");
            }
            if (bundle.containsKey("force_change")) {
                bundle.remove("force_change");
            }
            if (bundle.containsKey("live7_channel_id")) {
                bundle.remove("live7_channel_id");
            }
            if (bundle.containsKey("info_module_id")) {
                bundle.remove("info_module_id");
            }
            if (bundle.containsKey("firstColumn")) {
                bundle.remove("firstColumn");
            }
            if (bundle.containsKey("change_position")) {
                bundle.remove("change_position");
            }
            if (bundle.containsKey("columnIndex")) {
                bundle.remove("columnIndex");
            }
            if (bundle.containsKey("column_id")) {
                bundle.remove("column_id");
            }
            if (bundle.containsKey("outLink")) {
                bundle.remove("outLink");
            }
            if (bundle.containsKey("maintab")) {
                bundle.remove("maintab");
            }
            bundle.putString("sign", ((ModuleBean) bean.getTag()).getModule_id());
            changeChild(bundle);
            // The content layer is shown without animation after the child changes.
            showContentView(false, tab_child_layout);
        }
    }

    /**
     * Handles an external jump: the bundle becomes the shared one, and a module that is also a tab
     * is shown in place while any other opens through startExtraModule.
     */
    public void switchModual(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        this.bundle = bundle;
        sign = bundle.getString("sign");

        Map<String, String> map = ConfigureUtils.getModuleData(sign);
        if (map == null) {
            return;
        }
        String id = map.get("id");
        // mPos becomes -1 when the module is not a tab.
        mPos = containsModual(id);
        if (titles.size() > mPos && mPos >= 0) {
            bundle.putString("sign", ((ModuleBean) titles.get(mPos).getTag()).getModule_id());
            changeChild(bundle);
        } else {
            Go2Util.startExtraModule(mContext, bundle);
        }
    }

    /**
     * Page style 4 opens an activity at once; model style fetches the float list if needed;
     * otherwise login is required before the menu opens.
     */
    public void swithFloatModule() {
        if (TextUtils.equals(tabBarInteractivePageStyle, "4")) {
            startActivity(new Intent(mContext, FloatingActionStyle3Activity.class));
            mActivity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        } else if (tabBarInteractiveModelStyle) {
            // A fetch starts only when the list is null, or when it is empty and no request is
            // pending; success marks the menu stale and opens it.
            if (ConfigureUtils.mAppFloatList == null || (ConfigureUtils.mAppFloatList.size() == 0 && !isConnet)) {
                isConnet = true;
                SwithTabbarFloatUtil.getSwithTabFloatData(mContext, new SwithTabbarFloatUtil.HandleTabFloatListener() {
                    @Override
                    public void tabFloatSuccess() {
                        updateFloatView = true;
                        showFloatActionMenu();
                    }

                    @Override
                    public void tabFloatError() {
                        isConnet = false;
                    }
                });
            } else {
                showFloatActionMenu();
            }
        } else {
            if (!MemberManager.isUserLogin()) {
                LoginUtil login = LoginUtil.getInstance(mContext);
                login.goLogin("sign", getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        showFloatActionMenu();
                    }
                });
            } else {
                showFloatActionMenu();
            }
        }
    }

    /**
     * An empty list does nothing, page styles 2 and 3 open activities, and a single item navigates
     * straight to it; otherwise the pop-up menu is built once and then toggled.
     */
    private void showFloatActionMenu() {
        if (ConfigureUtils.mAppFloatList == null || ConfigureUtils.mAppFloatList.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(tabBarInteractivePageStyle) && TextUtils.equals(tabBarInteractivePageStyle, "2")) {
            startActivity(new Intent(mContext, FloatingActionActivity.class));
            return;
        } else if (!TextUtils.isEmpty(tabBarInteractivePageStyle) && TextUtils.equals(tabBarInteractivePageStyle, "3")) {
            startActivity(new Intent(mContext, FloatingActionStyle2Activity.class));
            return;
        }
        if (ConfigureUtils.mAppFloatList.size() == 1) {
            final ModuleBean bean = ConfigureUtils.mAppFloatList.get(0);
            Go2Util.goTo(mContext, bean.getModule_id(), bean.getOutlink(), "", null);
            return;
        }

        // The menu is rebuilt when missing or when new float data has arrived, and is anchored on
        // floatView.
        if (centerBottomMenu == null || updateFloatView) {
            DefaultAnimationHandler2 animationHandler = new DefaultAnimationHandler2();
            List<FloatingActionMenu.Item> items = new ArrayList<FloatingActionMenu.Item>();
            int size = ConfigureUtils.mAppFloatList.size();
            for (int index = 0; index < size; index++) {
                final ModuleBean bean = ConfigureUtils.mAppFloatList.get(index);
                ImageView itemIcon = new ImageView(mContext);
                ImageLoaderUtil.loadingImg(mContext, bean.getIcon(), itemIcon, Util.dip2px(bottomPopBtnWidth), Util.dip2px(bottomPopBtnWidth));
                items.add(new FloatingActionMenu.Item(itemIcon, Util.dip2px(bottomPopBtnWidth), Util.dip2px(bottomPopBtnWidth)));
                itemIcon.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        Go2Util.goTo(mContext, bean.getModule_id(), bean.getOutlink(), "", null);
                        closeWindow();
                    }
                });
            }

            centerBottomMenu = new FloatingActionMenu(floatView, 200, 340, Util.dip2px(100),
                    items, animationHandler, true, null, false);
            centerBottomMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
                @Override
                public void onMenuOpened(FloatingActionMenu menu) {
                    Util.setVisibility(tab_btn_shade, View.VISIBLE);
                    // Without model style the float tab turns by 45 degrees on open and back on
                    // close; with it the icon image is swapped.
                    if (!tabBarInteractiveModelStyle) {
                        RotateAnimation addAnimation = getRotateAnim(0f, 45f);
                        floatView.startAnimation(addAnimation);
                    }else {
                        ThemeUtil.setImageResource((ImageView) floatView.findViewById(R.id.iv_tab_icon),R.drawable.tab_float_icon_active);
                    }
                }

                @Override
                public void onMenuClosed(FloatingActionMenu menu) {
                    Util.setVisibility(tab_btn_shade, View.GONE);
                    if (!tabBarInteractiveModelStyle) {
                        RotateAnimation addAnimation = getRotateAnim(45f, 0f);
                        floatView.startAnimation(addAnimation);
                    }else {
                        ThemeUtil.setImageResource((ImageView) floatView.findViewById(R.id.iv_tab_icon),R.drawable.tab_float_icon);
                    }
                }
            });
            updateFloatView = false;
        }
        // Each call toggles the menu between open and closed.
        if (centerBottomMenu != null && centerBottomMenu.isOpen()) {
            centerBottomMenu.close(true);
        } else if (centerBottomMenu != null) {
            centerBottomMenu.open(true);
        }
    }

    private void closeWindow() {
        if (centerBottomMenu != null && centerBottomMenu.isOpen()) {
            centerBottomMenu.close(true);
        }
    }

    protected RotateAnimation getRotateAnim(Float start, Float end) {
        // Rotates about the view's centre over 300 ms, and fillAfter keeps the end angle until the
        // opposite rotation runs.
        RotateAnimation animation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setStartOffset(0);
        return animation;
    }

    /**
     * 判断fragment是否在数组中
     */
    public int containsModual(String id) {
        if (titles == null) {
            return -1;
        }
        int size = titles.size();
        for (int i = 0; i < size; i++) {
            TabData data = titles.get(i);
            if (data == null) {
                return -1;
            }
            ModuleBean moduleBean = (ModuleBean) data.getTag();
            if (moduleBean != null && TextUtils.equals(moduleBean.getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * When the module's api settings set needVerifyPassword to 1, Util.isNeedCheck decides through
     * its callback whether goChild runs; a null module map still reaches goChild.
     */
    public void changeChild(Bundle bundle) {
        final Map<String, String> map;
        sign = bundle.getString("sign");
        map = ConfigureUtils.getModuleData(sign);
        Map<String, String> attrs = null;
        if (map != null) {
            attrs = ConfigureUtils.toMap(map.get("api"));
        }
        if (attrs != null && TextUtils.equals("1", ConfigureUtils.getMultiValue(attrs, "needVerifyPassword", ""))) {
            String activity_go = ConfigureUtils.getUrl(attrs, "activity_go");
            Util.isNeedCheck(mContext, activity_go, sign, new IGoNextListener() {
                @Override
                public void goNext(boolean isCanGoNext) {
                    if (isCanGoNext) {
                        goChild(map);
                    }
                }
            });
        } else {
            goChild(map);
        }
    }

    /**
     * Works on the field bundle, which both switchModual methods set before calling changeChild;
     * tabar_navi modules open outside the tab area.
     */
    private void goChild(Map<String, String> map) {
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(map, "attrs/tabar_navi", "0"))) {
            ModuleBean moduleBean = ConfigureUtils.getModuleBeanBySign(sign);
            String moduleOutLink = moduleBean == null ? "" : moduleBean.getOutlink();
            if (!TextUtils.isEmpty(moduleOutLink) && !moduleOutLink.startsWith("http://") && !moduleOutLink.startsWith("https://")) {
                Go2Util.goTo(mContext, "", moduleOutLink, "", null);
            } else {
                // The tab index was already advanced by switchModual, so it is reset because this
                // module leaves the tab area.
                Variable.CURRENT_MAIN_TAB_INDEX = lastSelectIndex;//上一个tab
                bundle.putString("sign", sign);
                Go2Util.startExtraModule(mContext, bundle);
            }
            return;
        }

        ModuleBean moduleBean = ConfigureUtils.getModuleBeanBySign(sign);
        String outlink = moduleBean == null ? "" : moduleBean.getOutlink();
        // A non-http outlink changes the target: "mod?index=2&column_id=7" sets sign to mod and
        // puts index 2 and column_id 7 in the bundle; without "?" the whole outlink becomes the
        // sign.
        if (!TextUtils.isEmpty(outlink) && !outlink.startsWith("http://") && !outlink.startsWith("https://")) {
            if (outlink.contains("?")) {
                String[] sz = outlink.split("\\?");
                sign = sz[0];
                if (sz.length > 1 && sz[1].contains("&")) {
                    String[] params = sz[1].split("&");
                    for (int d = 0; d < params.length; d++) {
                        if (params.length > 1 && params[d].contains("=")) {
                            String[] param = params[d].split("=");
                            if (param.length > 1) {
                                bundle.putString(param[0], param[1]);
                            }
                        }
                    }
                } else {
                    if (sz.length > 1 && sz[1].contains("=")) {
                        String[] param = sz[1].split("=");
                        if (param.length > 1) {
                            bundle.putString(param[0], param[1]);
                        }
                    }
                }
            } else {
                sign = outlink;
            }
        }

        // The bar and the new tab's animated icon are updated before any early return, so
        // re-selection still restarts the animation.
        mCompColumnBarBase.setApngCurrentIndex(mPos);
        tabImageUtil.startApngAnimation((ImageView) iConViewMap.get(mPos));//启动切换后的
        // Re-selecting the sign already shown with no index, channel or column key returns early,
        // keeping the current fragment; this check runs only when Variable.selectedPosition is -1.
        if (map != null && Variable.selectedPosition == -1) {
            boolean isInformationStyle2 = TextUtils.equals("ModInformationStyle2", map.get("native_ui"));
            String index = bundle.getString("index");
            String live7_channel_id = bundle.getString("live7_channel_id");
            String column_id = bundle.getString("column_id");
            if (TextUtils.equals(oldSign, sign) && TextUtils.isEmpty(index) && TextUtils.isEmpty(live7_channel_id)
                    && TextUtils.isEmpty(column_id)) {
                if (!isInformationStyle2) {
                    isFirstFocus = false;
                    return;
                } else if (!isFirstFocus) {
                    bundle.putBoolean("force_change", true);
                } else {
                    isFirstFocus = false;
                    return;
                }
            }
        }
        ThirdStatisticsUtil.onEventUmeng(mContext, sign);
        mCompColumnBarBase.updatePosition(mPos, true);
        // A cached fragment is reused; otherwise a new one is created with sign and maintab set,
        // and an EmptyFragment is used if none comes back.
        fragment = fmap.get(sign);//获取个要显示的fragment
        if (fragment == null) {
            bundle.putString("sign", sign);
            bundle.putBoolean("maintab", true);
            fragment = ConfigureUtils.getFragment(mContext, bundle);
            if (fragment == null) {//异常
                fragment = new EmptyFragment();
            }
        }

        try {
            // ModInformationStyle2 modules get a default index from attrs/moduleIndex unless one
            // was given; a null map throws here and the catch skips the default.
            if (TextUtils.equals("ModInformationStyle2", map.get("native_ui"))) {
                String moduleIndex = ConfigureUtils.getMultiValue(map, "attrs/moduleIndex", "0");
                if (!bundle.containsKey("index")) {
                    bundle.putString("index", moduleIndex);
                }
            }
        } catch (Exception e) {
        }
        try {
            // changeMainFragment returns the sign now shown, which becomes oldSign for the next
            // re-selection check; an exception leaves oldSign and mLastPos as they were.
            oldSign = Util.changeMainFragment(getChildFragmentManager().beginTransaction(), R.id.tab_child_layout, fmap, oldSign, sign, fragment, bundle);
            mLastPos = mPos;
            if (showTabbarPoint) {
                // The dot is refreshed after each switch, subject to the polling interval.
                getMessageData(false);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onDetach() {
        // Undoes the login and event registrations made while the fragment was in use.
        super.onDetach();
        try {
            LoginUtil.getInstance(mContext).unregister(this);
            EventUtil.getInstance().unregister(this);
            Field childFmField = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFmField.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        // A float_success event only marks the menu stale; it is rebuilt on next open.
        if (null != event && TextUtils.equals(event.action, "float_success")) {
            updateFloatView = true;
        } else if (TextUtils.equals(event.action, "message_success")) {//获取个人中心对应的通知消息
            if (showTabbarPoint) {
                updateMessageView = true;
                getMessageData(true);
            }
        } else if (EventUtil.isEvent(event, "hide_main_tab_sign", "hide_main_tab_action")) {
            // An object of 2 hides the bar, divider and background image; any other value shows
            // them, the image only if its resource exists.
            if (((Integer) event.object).intValue() == 2) {
                Util.setVisibility(columnBarLayout, View.GONE);
                Util.setVisibility(divider, View.GONE);
                Util.setVisibility(tab_layout_bg, View.GONE);
            } else {
                Util.setVisibility(columnBarLayout, View.VISIBLE);
                Util.setVisibility(divider, View.VISIBLE);
                if (tabRidBg != 0) {
                    Util.setVisibility(tab_layout_bg, View.VISIBLE);
                }
            }
            return;
        }
        if (EventUtil.isEvent(event, "mainTab", "changeTab")) {
            // Defaults to tab 2 when the event object is not an Integer.
            int i = 2;
            try {
                i = (Integer) event.object;
            } catch (Exception e) {
            }
            mCompColumnBarBase.setCurrentIndex(i);
        } else if (EventUtil.isEvent(event, "info_tab_change_sign", "info_tab_change_action")) {
            int index = (Integer) event.object;
            // Index 0 reselects the current tab; any other index passes -1 to setCurrentIndex.
            mCompColumnBarBase.setCurrentIndex(index == 0 ? mPos : -1);
        } else if (TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action) || TextUtils.equals("AUTHORITY_PRMS_FAIL", event.action)) {
            // Login success or a permission failure refreshes the message dot.
            getMessageData(false);
        }
    }

    /**
     * Apng图片加载
     */
    private void loadApngTabImage(final int index, final String sign, final ImageView tabImage) {
        // Both callbacks post to the UI thread before touching the ImageView; once the pressed
        // image loads, only tab 0 starts animating.
        tabImageUtil.loadApngTabImage(sign, new TabImageUtil.OnApngImageLoad() {
            @Override
            public void onNormalImgLoad() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tabImageUtil.setApngTabSelector(sign, tabImage);
                    }
                });
            }

            @Override
            public void onPressImgLoad() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tabImageUtil.setApngTabSelector(sign, tabImage);
                        if (index == 0) {
                            tabImageUtil.startApngAnimation(tabImage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the shared bundle, which is null until the first switch or external jump.
     */
    public Bundle getBundle() {
        return bundle;
    }

    /**
     * A true flag comes from message_success: it skips the polling check and stores the new count
     * as baseline, and the dot shows 0; a false flag shows the count only if above that baseline.
     */
    private void getMessageData(final boolean flag) {
        //没配置，取消切换
        if (TextUtils.isEmpty(showTabbarPointSign)) {
            return;
        }
        //判断是否刷新
        try {
            // Skips the request when the last showMessageTime lies within polling_interval
            // seconds: with 60 and a 30 s gap, 30000 < 60000 returns early.
            if (!updateMessageView && messageNumMap != null && messageNumMap.size() > 0) {
                if (!TextUtils.isEmpty(messageNumMap.get("polling_interval"))
                        && System.currentTimeMillis() - mSharedPreferenceService.get("showMessageTime", 0L) < ConvertUtils.toInt(messageNumMap.get("polling_interval")) * 1000) {
                    //在轮询时间内，直接返回
                    return;
                }
            }
        } catch (Exception e) {
            updateMessageView = false;
            e.printStackTrace();
        }
        updateMessageView = false;

        // The baseline count is stored per user id.
        final String msg_count_key = Constants.ALL_MESSAGE_COUNT + Variable.SETTING_USER_ID;
        final String oldCount = mSharedPreferenceService.get(msg_count_key, "0");

        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/system_message_count", null);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {

                // An empty or error response sets the dot count to 0.
                if (TextUtils.isEmpty(data) || data.contains("ErrorCode")) {
                    messageNumMap.put(showTabbarPointSign, "0");
                } else {
                    int messageCount = 0;
                    try {
                        JSONObject json = new JSONObject(data);
                        // Total is notice_num plus sys_num, so 3 and 2 give 5; a parse error gives
                        // 0.
                        messageCount = ConvertUtils.toInt(JsonUtil.parseJsonBykey(json, "notice_num")) + ConvertUtils.toInt(JsonUtil.parseJsonBykey(json, "sys_num"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        messageCount = 0;
                    }
                    if (flag) {
                        mSharedPreferenceService.put(msg_count_key, messageCount + "");
                    }
                    // With flag false and a stored baseline of 3, a total of 5 shows 5; a total
                    // not above the baseline, or flag true, shows 0.
                    if (messageCount > ConvertUtils.toInt(oldCount) && !flag) {//有新的消息
                        messageNumMap.put(showTabbarPointSign, messageCount + "");
                    } else {
                        messageNumMap.put(showTabbarPointSign, "0");
                    }
                    setMessageView2Data(false);
                }
                // The views are updated after both the error and success paths.
                setMessageView2Data(false);
            }
        }, null);
    }

    /**
     * For each registered dot whose sign has a count, 1, or more than 1 unread, shows an 8 dp red
     * circle; more than 1 when read shows a numbered pill, and otherwise the view is hidden. Every
     * call here passes false.
     */
    private void setMessageView2Data(boolean haveRead) {
        if (messageTvMap == null || messageTvMap.size() == 0) {
            return;
        }
        if (messageNumMap == null || messageNumMap.size() == 0) {
            return;
        }
        Iterator<String> signIt = messageTvMap.keySet().iterator();
        while (signIt.hasNext()) {
            String signKey = signIt.next();
            final TextView messageTv = messageTvMap.get(signKey);

            for (String numkey : messageNumMap.keySet()) {
                if (TextUtils.equals(signKey, numkey)) {//找到对应消息显示view
                    FrameLayout.LayoutParams parmas = (FrameLayout.LayoutParams) messageTv.getLayoutParams();
                    if (ConvertUtils.toInt(messageNumMap.get(numkey)) == 1 || (ConvertUtils.toInt(messageNumMap.get(numkey)) > 1 && !haveRead)) {
                        parmas.width = Util.dip2px(8f);
                        parmas.height = Util.dip2px(8f);
                        parmas.leftMargin = Util.dip2px(10);
                        ThemeUtil.setSolideBgWithoutPush(messageTv, Color.parseColor("#ff0000"), Util.dip2px(4.0f));
                        Util.setVisibility(messageTv, View.VISIBLE);
                    } else if (ConvertUtils.toInt(messageNumMap.get(numkey)) > 1) {
                        parmas.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                        parmas.height = Util.dip2px(14);
                        messageTv.setText(messageNumMap.get(numkey));
                        ThemeUtil.setSolideBgWithoutPush(messageTv, Color.parseColor("#ff0000"), Util.dip2px(5.0f));
                        Util.setVisibility(messageTv, View.VISIBLE);
                    } else {
                        Util.setVisibility(messageTv, View.GONE);
                    }
                }
            }
        }
    }
}

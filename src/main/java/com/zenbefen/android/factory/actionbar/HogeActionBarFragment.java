/*
 * Wraps a subclass's content view in a RelativeLayout root and puts a top bar configured from
 * module and global settings above it. onCreateView loads the module's settings from the fragment
 * arguments through getModuleData. It then builds either a MultiAppsActionBar (multi-app mode,
 * main module) or a HogeActionBar, and lays the content out below the bar or below a notch spacer.
 * initActionBar then fills the bar's left items, right items, logo and title, using module values
 * first and global config_map values as fallbacks. Menu taps reach onMenuClick and go to
 * configured action links or to the host's HomeEvent callbacks; onResume and setUserVisibleHint
 * set the status bar text mode. The root is built once, cached in layout_4 and returned again on
 * later onCreateView calls.
 */
package com.zenbefen.android.factory.actionbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.SpecialGo2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.permission.PermissionHelper;
import com.zenbefen.android.factory.util.ui.ActionBarWeatherManager;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.NotchScreenUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.NestedRelativeLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.thirdlibrary.easypermissions.EasyPermissions;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.ellerton.japng.android.api.PngAndroid;
import net.ellerton.japng.error.PngException;

/**
 * Acts as both menu-click and back-long-click listener, but registers itself only on the
 * HogeActionBar built in the non-multi-app branch of onCreateView.
 */
public class HogeActionBarFragment extends Fragment implements HogeActionBar.OnMenuClickListener , HogeActionBar.OnBackLongClickListener{
    /**
     * View id given to whichever bar is built; the content view and the progress bar use
     * RelativeLayout.BELOW with this id, so it must differ from NOTCH_AUTO_ID.
     */
    public static final int ACTIONBAR_ID = 1;
    /**
     * Set in initActionBar just before initOldActionBar reads it; always false for the "weather"
     * sign.
     */
    private boolean globalShouldShowNavLogo;  //全局设置的应用左上角logo icon
    //生活版显示在左还是右侧的菜单
    public static final int MENU_INFO = 1;
    /**
     * Menu ids passed to addRightMenu and matched in onMenuClick: MENU_INFO pairs with
     * navigate_right_action, MENU_INFO_2 with navigate_right_action_2 and MENU_INFO_3 with
     * navigate_right_action_3.
     */
    public static final int MENU_INFO_2 = 11;
    public static final int MENU_INFO_3 = 111;
    public static final int MENU_HOME_LOGO = 10001; //用于增加了应用左上角logo显示
    /**
     * Menu id for the weather view on either side; onMenuClick has no case for it, so weather taps
     * are left to the weather view itself.
     */
    public static final int WEATHER_ICON_MID = 10042; //天气,用于左侧或者右侧显示天气
    /**
     * Filled in initActionBarCommon from the module's navBarBackgroundImage, falling back to the
     * global value.
     */
    protected Drawable mActionBarBgDrawable; //顶部栏的背景图片，装修时定义
    protected Context mContext;
    protected Activity mActivity;
    protected HogeActionBar actionBar;
    protected MultiAppsActionBar multiAppsActionBar;
    protected SystemBarTintManager tintManager = null;
    /**
     * Null until the first onCreateView; its null check is what makes the view tree get built only
     * once.
     */
    protected RelativeLayout layout_4 = null; //根布局
    /**
     * Status bar height in pixels, measured once in onCreate and used as the height of the notch
     * spacer when it is shown.
     */
    protected int barHeight;
    /**
     * Module key read from the "sign" argument; used for every module lookup and passed along to
     * navigation calls.
     */
    protected String sign = null;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected LayoutInflater mLayoutInflater;
    protected boolean hide_actionBar;
    /**
     * Resolved in getModuleData from the module, then the global config, then "1", so dark mode is
     * the default when neither is set.
     */
    protected boolean moduleBatteryBar;  // true 设置为沉浸模式，电池栏显示为黑色
    /**
     * Read when the fragment is constructed; onMenuClick compares it with sign to decide whether a
     * drawerList app opens the user center.
     */
    private String mainModule = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "mainModule", "");
    /**
     * When true, addTitleView shows the loading string instead of the configured title, so it has
     * to be set before onCreateView runs.
     */
    protected boolean isH5Web = false; //该模块是否是h5的web
    /**
     * Each item added to the left or right side by initOldActionBar adds one to these counters.
     */
    protected int leftMenuCount = 0; //左侧menu的数量
    protected int rightMenuCount = 0; //右侧menu的数量
    protected String navigate_left_action; //导航栏左侧菜单链接地址
    protected String navigate_right_action; //导航栏右侧菜单链接地址s
    protected String navigate_right_action_2; //导航栏第二侧菜单链接地址
    protected String navigate_right_action_3; //导航栏第三侧菜单链接地址
    /**
     * Raw "key:width;key:width" text, parsed into navigateRightActionWidthMap by
     * getNavigateRightActionWidthMap.
     */
    private String navigateRightActionCustomWidth; //导航栏右侧功能icon宽度类型
    protected ActionBarWeatherManager weatherManager;
    /**
     * View id of the notch spacer, so the content view can sit below it.
     */
    private final int NOTCH_AUTO_ID = 2;
    private View notchAutoView = null;
    /**
     * Taken from notchAuto() or set by resetNotch; onConfigurationChanged reads it to decide
     * whether to show the spacer again in portrait.
     */
    private boolean showNotchSpace = false;

    /**
     * Maps an icon key such as "navigate_right_2_action_icon" to a width string in dp; empty when
     * nothing is configured, so getRightIconSize falls back to 38.
     */
    private Map<String, String> navigateRightActionWidthMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both context fields hold the host activity taken at creation; later code that reads them
        // assumes the fragment was created attached.
        mContext = getActivity();
        mActivity = getActivity();
        mLayoutInflater = LayoutInflater.from(mContext);
        barHeight = ScreenUtil.getStatusBarHeight(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first call; after that the cached tree is returned as it is, so
        // settings that change later are not applied again.
        if (layout_4 == null) {
            getModuleData();
            // The nested layout is used only for that exact subclass name, and only when its
            // module turns on openColumnBarTop.
            if (getClass().getName().equals("com.zenbefen.android.factory.ModListContainerStyle1Fragment")&& ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openColumnBarTop","0"))) {
                layout_4 = new NestedRelativeLayout(mContext);
            }else{
                layout_4 = new RelativeLayout(mContext);
            }

            LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            layout_4.setLayoutParams(layoutParams);
            // Created before the branch, so actionBar is never null afterwards; in the multi-app
            // branch it is not added to the layout, and the other branch replaces it with a fresh
            // instance.
            actionBar = new HogeActionBar(mContext, null);
            // The multi-app bar is used only when the app runs in multi-app mode and this fragment
            // shows the main module.
            if (ConfigureUtils.isMultiAppModle() && TextUtils.equals(sign, Variable.MainModuleSign)) {

                multiAppsActionBar = new MultiAppsActionBar(mContext, null);
                multiAppsActionBar.setModule_data(module_data);
                multiAppsActionBar.setHide_actionBar(hide_actionBar);
                // This branch sets up the tint manager directly, so an override of setTintManager
                // affects only the other branch.
                tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout_4, module_data,multiAppsActionBar);
                multiAppsActionBar.setId(HogeActionBarFragment.ACTIONBAR_ID);
                LayoutParams content_params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                // Content goes below the bar unless HIDE_ACTIONBAR is "1"; in that case it goes
                // below the notch spacer when the screen needs one, and otherwise fills the root
                // behind the bar.
                if (isBelowActionBar()) {
                    content_params.addRule(RelativeLayout.BELOW, HogeActionBarFragment.ACTIONBAR_ID);
                }  else if (NotchScreenUtil.needShowNotch(mContext)){
                    initNotchView();
                    content_params.addRule(RelativeLayout.BELOW, NOTCH_AUTO_ID);
                }
                // Content is added before the bar so that the bar, as a later child, is drawn on
                // top of any content that overlaps it.
                layout_4.addView(getContentView(mLayoutInflater), content_params);
                layout_4.addView(multiAppsActionBar);
            }else{
                actionBar = new HogeActionBar(mContext, null);
                actionBar.setModule_data(module_data);
                actionBar.setHide_actionBar(hide_actionBar);

                // Overridable hook; the default passes actionBar to SystemBarTintUtil with the
                // root layout and module data.
                setTintManager();

                actionBar.setMenuClickListener(this);
                actionBar.setOnBackLongClickListener(this);
                actionBar.setId(HogeActionBarFragment.ACTIONBAR_ID);
                actionBar.setBelowActionBar(isBelowActionBar());
                LayoutParams content_params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
                // Same placement rule as the multi-app branch: below the bar, below the notch
                // spacer, or filling the root.
                if (isBelowActionBar()) {
                    content_params.addRule(RelativeLayout.BELOW, HogeActionBarFragment.ACTIONBAR_ID);
                }else if (NotchScreenUtil.needShowNotch(mContext)){
                    initNotchView();
                    content_params.addRule(RelativeLayout.BELOW, NOTCH_AUTO_ID);

                }
                layout_4.addView(getContentView(mLayoutInflater), content_params);
                layout_4.addView(actionBar);

                // Runs only after the bar is in the layout, and only in this branch; the multi-app
                // bar gets no menus, logo or title from this class.
                initActionBar();
            }

            // The nested layout is told the bar height from the global navigationBarHeight setting
            // (45dp by default) and given the bar view.
            if (layout_4 instanceof NestedRelativeLayout){
                ((NestedRelativeLayout) layout_4).setActionHeight(SizeUtils.dp2px(ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/navigationBarHeight",45)));
                ((NestedRelativeLayout) layout_4).setActionBar(actionBar);
            }
        }
        // A view can have only one parent, and adding an attached view throws, so the cached root
        // is detached from its old container before it is returned.
        ViewGroup parent = (ViewGroup) layout_4.getParent();
        if (parent != null) {
            parent.removeView(layout_4);
        }
        return layout_4;
    }

    /**
     * The spacer starts 0 pixels tall so it takes no space, and grows to barHeight only when
     * notchAuto() returns true; it is added to the root before the content that refers to its id.
     */
    private void initNotchView() {
        if (NotchScreenUtil.needShowNotch(mContext)) {
            notchAutoView = new View(mContext);
            notchAutoView.setId(NOTCH_AUTO_ID);
            notchAutoView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            notchAutoView.setBackgroundColor(ResourceUtils.getColor(R.color.black));
            layout_4.addView(notchAutoView);
        }
        showNotchSpace = notchAuto();
        if (showNotchSpace && notchAutoView != null && notchAutoView.getLayoutParams() != null) {
            notchAutoView.getLayoutParams().height = barHeight;
        }
    }

    /**
     * With a spacer on a notched screen: landscape hides the spacer (and the bottom UI, unless the
     * host is MainActivity); portrait shows the bottom UI again and makes the spacer visible again
     * only when showNotchSpace or Variable.showStatusBarInVideo is set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (notchAutoView != null && NotchScreenUtil.needShowNotch(mContext)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!(getActivity() instanceof MainActivity)) {
                    ScreenUtil.hideBottomUIMenu(mContext);
                }
                notchAutoView.setVisibility(View.GONE);
            } else {
                if (!(getActivity() instanceof MainActivity)) {
                    ScreenUtil.showBottomUIMenu(mContext);
                }
                if (showNotchSpace || Variable.showStatusBarInVideo) {
                    notchAutoView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Subclasses override this to supply the page content; it is called once, while the root is
     * first built, with the inflater created in onCreate.
     */
    protected View getContentView(LayoutInflater mLayoutInflater) {
        return null;
    }

    protected void setTintManager(){
        tintManager = SystemBarTintUtil.initBarFragmentForLollipop(mActivity, 0, layout_4, module_data,actionBar);
    }
    /**
     * The status bar mode is set only for the listed host types (MainActivity, ModuleActivity,
     * BaseActivity, or a host whose class name is WebActivity): dark text when moduleBatteryBar is
     * true, light otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null && ((mActivity instanceof MainActivity || mActivity instanceof ModuleActivity )|| TextUtils.equals(mActivity.getComponentName() != null ? mActivity.getComponentName().getClassName() : null, "com.zenbefen.android.factory.WebActivity")
                ||mActivity instanceof BaseActivity)) {
            if (moduleBatteryBar) {
                SystemBarTintUtil.StatusBarDarkMode(mActivity);
            } else {
                SystemBarTintUtil.StatusBarLightMode(mActivity);
            }
        }
        // Each right menu whose action contains "updateAvatar=1" is refreshed with the matching
        // icon key as its default, so the avatar follows login changes made while the fragment was
        // hidden.
        if (!TextUtils.isEmpty(navigate_right_action) && navigate_right_action.contains("updateAvatar=1")){
            String default_avatar = ConfigureUtils.getMultiValue(module_data,"attrs/navigate_right_action_icon","");
            updateUserAvatar(actionBar.getMenu(MENU_INFO), default_avatar);
        }
        if (!TextUtils.isEmpty(navigate_right_action_2) && navigate_right_action_2.contains("updateAvatar=1")){
            String default_avatar = ConfigureUtils.getMultiValue(module_data,"attrs/navigate_right_2_action_icon","");
            updateUserAvatar(actionBar.getMenu(MENU_INFO_2), default_avatar);
        }
        if (!TextUtils.isEmpty(navigate_right_action_3) && navigate_right_action_3.contains("updateAvatar=1")){
            String default_avatar = ConfigureUtils.getMultiValue(module_data,"attrs/navigate_right_3_action_icon","");
            updateUserAvatar(actionBar.getMenu(MENU_INFO_3), default_avatar);
        }
    }

    /**
     * Acts only on CircleImageView menus, which getRightMenuView creates for avatar actions.
     * Logged in with an avatar URL: the image is loaded with the default icon's resource id.
     * Logged in without an avatar, or logged out: the default drawable is set, and nothing changes
     * when it does not resolve.
     */
    private void updateUserAvatar(View ivMenu, final String navigate_right_action_icon){
        if (ivMenu instanceof CircleImageView){
            CircleImageView ivAvatar = (CircleImageView) ivMenu;
            Drawable mDefAvatar = ThemeUtil.getDrawable(navigate_right_action_icon);
            int defaultAvatarResId = ThemeUtil.getImageRid(navigate_right_action_icon);
            if (MemberManager.isUserLogin()){
                if (!TextUtils.isEmpty(Variable.SETTING_USER_AVATAR)) {
                    ImageLoaderUtil.loadingImg(mContext,Variable.SETTING_USER_AVATAR, ivAvatar, defaultAvatarResId);
                } else if (mDefAvatar != null) {
                    ivAvatar.setImageDrawable(mDefAvatar);
                }
            }else {
                if (mDefAvatar != null) {
                    ivAvatar.setImageDrawable(mDefAvatar);
                }
            }
        }
    }

    /**
     * Without arguments every field keeps its default (null or false), and initActionBar also
     * returns early.
     */
    protected void getModuleData() {
        if (getArguments() != null) {
            sign = getArguments().getString("sign");
            module_data = ConfigureUtils.getModuleData(sign);
            // api_data is the module's "api" entry turned into a map, or null when the module has
            // no data.
            api_data = (module_data != null) ? ConfigureUtils.toMap(module_data.get("api")) : null;
            hide_actionBar = ConvertUtils.toBoolean(getArguments().getString("HIDE_ACTIONBAR"));
            moduleBatteryBar = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleBatteryBar", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/moduleBatteryBar", "1")));
            //设置左侧右侧action
            navigate_left_action = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action", "");
            navigate_right_action = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", "");
            navigate_right_action_2 = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action", "");
            navigate_right_action_3 = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action", "");
            navigateRightActionCustomWidth = ConfigureUtils.getMultiValue(module_data, "attrs/navigateRightActionCustomWidth", "");
            // Must follow the read of navigateRightActionCustomWidth, which the parser uses.
            navigateRightActionWidthMap = getNavigateRightActionWidthMap();
        }
    }

    /**
     * Splits the text on ";" and then each entry on ":". Entries without a colon are skipped, and
     * a later duplicate key overwrites an earlier one. Example:
     * "navigate_right_action_icon:40;navigate_right_2_action_icon:44" gives
     * navigate_right_action_icon=40 and navigate_right_2_action_icon=44.
     */
    private Map<String, String> getNavigateRightActionWidthMap() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(navigateRightActionCustomWidth)) {
            String[] lines = navigateRightActionCustomWidth.split(";");
            if (lines.length > 0) {
                for (String line : lines) {
                    String[] array = line.split(":");
                    // With more than one colon, the value becomes the whole line with "key:"
                    // removed, so "k:a:b" maps k to "a:b" rather than "a".
                    if (array.length > 2) {
                        array[1] = line.replace(array[0] + ":", "");
                    }
                    if (array.length > 1) {
                        map.put(array[0], array[1]);
                    }
                }
            }
        }
        return map;
    }

    /**
     * Call only after onCreateView has built the bar and the root; the progress bar goes below the
     * bar and is added only when it already carries RelativeLayout params.
     */
    protected void initActionBarProgressBar() {
        ProgressBar actionBarProgressBar = actionBar.initActionBarProgressBar();
        LayoutParams params = (LayoutParams) actionBarProgressBar.getLayoutParams();
        if (params != null) {
            params.addRule(RelativeLayout.BELOW, HogeActionBarFragment.ACTIONBAR_ID);
            actionBarProgressBar.setLayoutParams(params);
            layout_4.addView(actionBarProgressBar);
        }
    }

    /**
     * Steps run in order: no arguments does nothing; a hidden bar becomes GONE; in drawerRight
     * apps the bar becomes INVISIBLE, which keeps its space so content below it stays offset.
     * Otherwise the items are built, then colors and title size are applied.
     */
    protected void initActionBar() {
        if (getArguments() == null) {
            return;
        }

        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
            return;
        }
        // In drawerRight apps the bar is blanked when the sign is in mAppMap or is not a "more"
        // module.
        if (ConfigureUtils.getMainUI() == MainUI.drawerRight && (ConfigureUtils.mAppMap.get(sign) != null || !ConfigureUtils.isMoreModule(sign))) {
            actionBar.setVisibility(View.INVISIBLE);
            return;
        }

        //应用左上角logo icon是否显示，全局默认不显示
        globalShouldShowNavLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/globalShouldShowNavLogo", "0")) && !TextUtils.equals("weather", sign);
        // Must run after globalShouldShowNavLogo is set on the line above, since initOldActionBar
        // reads it to decide on the logo.
        initOldActionBar(module_data);
        initActionBarCommon();
    }

    /**
     * Each style has its own fallback: divider uses firstNavbarDividerColor, then
     * navbarDividerColor, then "#333333"; title color uses module firstTitleColor, then module
     * navBarTitleColor, then global navBarTitleColor, then "#ffffff".
     */
    protected void initActionBarCommon() {
        actionBar.setDividerColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarDividerColor", ConfigureUtils.getMultiValue(module_data, "attrs/navbarDividerColor", "#333333")));
        mActionBarBgDrawable = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackgroundImage", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", "")));

        //背景色
        int color;
        // When the module has no navBarBackground, the global one is used; otherwise
        // firstNavbarBackground wins, with the module's navBarBackground as its fallback.
        if (TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data,"attrs/navBarBackground",""))){
            color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "");
        }else{
            color = ConfigureUtils.getMultiColor(module_data, "attrs/firstNavbarBackground", ConfigureUtils.getMultiValue(module_data, "attrs/navBarBackground", ""));
        }

        actionBar.setConfigBackground(mActionBarBgDrawable, color);

        //标题颜色
        actionBar.setTitleColor(ConfigureUtils.getMultiColor(module_data, "attrs/firstTitleColor", ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"))));
        //标题字号
        float title_text_size = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map,"attrs/naviTitleSize",0);
        // A global naviTitleSize of 0 (or unset) keeps the bar's own title size.
        if (title_text_size != 0) {
            actionBar.setTitleTextSize(title_text_size) ;
        }
    }

    /**
     * 老app顶部栏样式
     */
    private void initOldActionBar(Map<String, String> module_data) {
        // Left icon and main right icon names from the module; an empty value means none is
        // configured.
        String navi_back = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_left_action_icon", "");
        String navi_setting = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action_icon", "");

        //设置左侧menu布局
        switch (ConfigureUtils.getMainUI()) {
            case tabbed:
                // Holds the negation of ConfigureUtils.isMoreModule(sign): true for modules that
                // are not "more" modules.
                boolean isMoreModule = !ConfigureUtils.isMoreModule(sign);
                // Tabbed priority: left-side weather (showWeather on, showWeatherRight off, not a
                // more module), then the configured left icon, then a back arrow for null module
                // data, more modules, tabar_navi or level-2 modules; otherwise nothing.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeather", ""), false) && !ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeatherRight", "")) && isMoreModule) {
                    //显示天气
                    addWeatherView(module_data);
                    leftMenuCount = leftMenuCount + 1 ;
                } else if (!TextUtils.isEmpty(navi_back)) {
                    addLeftMenu(navi_back);
                    leftMenuCount = leftMenuCount + 1 ;
                } else if (module_data == null || ConfigureUtils.isMoreModule(sign) || ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/tabar_navi", "0")) || ModuleData.isModuleLevel2(module_data)) {
                    actionBar.setBackView(R.drawable.nav_back_selector);
                    leftMenuCount = leftMenuCount + 1 ;
                }
                break;
            case drawer:
            case drawerList:
                // Drawer UIs: level-2 modules get a back arrow; top-level pages in sliding, module
                // or main hosts get the modules icon; any other host gets a back arrow.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", ""))) {
                    actionBar.setBackView(R.drawable.nav_back_selector);
                    leftMenuCount = leftMenuCount + 1 ;
                } else if (mContext instanceof BaseSlidingActivity || mContext instanceof ModuleActivity || mContext instanceof MainActivity) {
                    actionBar.setBackView(R.drawable.navbar_icon_modules_selector, false);
                    leftMenuCount = leftMenuCount + 1 ;
                } else {
                    actionBar.setBackView(R.drawable.nav_back_selector);
                    leftMenuCount = leftMenuCount + 1 ;
                }
                break;
        }

        //设置顶部栏右侧menu布局,目前只支持3个自定义menu
        switch (ConfigureUtils.getMainUI()) {
            case tabbed:
                // Slots 3 and 2 are added when their action is set, while the main slot further
                // down is added only when its icon name is set.
                if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action", ""))) {
                    String navi_setting_3 = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_3_action_icon", "");
                    addRightMenu(MENU_INFO_3, navi_setting_3, navigate_right_action_3,getRightIconSize("attrs/navigate_right_3_action_icon"));
                    rightMenuCount = rightMenuCount + 1 ;
                }

                if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action", ""))) {
                    String navi_setting_2 = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_2_action_icon", "");
                    addRightMenu(MENU_INFO_2, navi_setting_2, navigate_right_action_2,getRightIconSize("attrs/navigate_right_2_action_icon"));
                    rightMenuCount = rightMenuCount + 1 ;
                }

                if (!TextUtils.isEmpty(navi_setting)) {
                    addRightMenu(MENU_INFO, navi_setting, navigate_right_action,getRightIconSize("attrs/navigate_right_action_icon"));
                    rightMenuCount = rightMenuCount + 1 ;
                }
							if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeather", ""), false) && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showWeatherRight", ""))) {
                    //显示到右侧
                    addWeatherView(module_data);
                    rightMenuCount = rightMenuCount + 1 ;
                }
                break;
            case drawer:
            case drawerList:
                // Drawer UIs: level-2 modules get no right item; sliding, module or main hosts get
                // the configured main action or, without one, the default info icon; other hosts
                // get nothing.
                if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", ""))) {
                } else if (mContext instanceof BaseSlidingActivity || mContext instanceof ModuleActivity || mContext instanceof MainActivity) {
                    if (!TextUtils.isEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navigate_right_action", ""))) {
                        addRightMenu(MENU_INFO, navi_setting, navigate_right_action,getRightIconSize("attrs/navigate_right_action_icon"));
                        rightMenuCount = rightMenuCount + 1 ;
                    } else {
                        actionBar.addMenu(MENU_INFO, R.drawable.navbar_icon_info_selector);
												rightMenuCount = rightMenuCount + 1 ;
                    }
                }
                break;
        }

        /*****************************应用左上角logo icon start********************************/
        String align = ConfigureUtils.getMultiValue(module_data, "attrs/navigate_magin_left", "");
        if (TextUtils.isEmpty(align) || TextUtils.equals(align, "0")) {
            align = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navigate_magin_left", "left"); //居中 left center  right
        }
        boolean shouldShowNavLogo = globalShouldShowNavLogo;
        boolean moduleShouldShowNavLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/shouldShowNavLogo","0"));
        String navigate_search_link = ConfigureUtils.getMultiValue(module_data,"attrs/navigationSearchLink", "");  // 搜索栏地址
        // Sliding hosts always get the app logo centered and no title view; other hosts pick the
        // global logo, the module logo or neither.
        if (mContext instanceof BaseSlidingActivity){
            addLogoView("center");
        } else {
            if (shouldShowNavLogo) {
                // The global logo is skipped for more modules, though the title check below still
                // counts the global flag.
                if (!ConfigureUtils.isMoreModule(sign)){
                    addLogoView(align);
                }
            } else if(moduleShouldShowNavLogo){
                addMoudleLogoView(module_data, align);
            }
            //标题
            if ((shouldShowNavLogo || moduleShouldShowNavLogo) && TextUtils.equals(align, "center") || !TextUtils.isEmpty(navigate_search_link)) {
            } else {
                addTitleView();
            }
        }
    }

    /**
     * The parameter shadows the sign field. The "attrs/" prefix is removed before the width
     * lookup, and the result is in dp. Example: "attrs/navigate_right_2_action_icon" looks up
     * "navigate_right_2_action_icon"; a stored "44" returns 44, and a missing key returns 38.
     */
    private int getRightIconSize(String sign) {
        String key = sign.replace("attrs/","");
        if (navigateRightActionWidthMap.containsKey(key)) {
            return ConvertUtils.toInt(navigateRightActionWidthMap.get(key));
        }

        return  38;
    }

    /**
     * 添加应用左上角logo icon view
     */
    private void addLogoView(String align) {
        RelativeLayout.LayoutParams param;
        ImageView mIvLeftLogo;
        float view_scale = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/navigate_magin_percent", 4);
        param = new RelativeLayout.LayoutParams((int) (SizeUtils.dp2px(40) * view_scale), SizeUtils.dp2px(40));
        // For left or right alignment the center layout is stretched to the full bar, so the
        // parent-edge rules act across the whole width.
        if (!("center".equals(align))) {
            RelativeLayout.LayoutParams centerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            actionBar.getCenterLayout().setLayoutParams(centerParam);
        }
        param.addRule(RelativeLayout.CENTER_VERTICAL);

        if ("right".equals(align)) {
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ("left".equals(align)) {
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        mIvLeftLogo = new ImageView(mContext);
        mIvLeftLogo.setLayoutParams(param);
        ThemeUtil.setImageResource(mIvLeftLogo, getAppLogoId());

        actionBar.setTitleView(mIvLeftLogo);
    }

    /**
     * Prefers the "app_left_log" image, then "daohanglogo"; returns 0 when neither resolves.
     */
    public int getAppLogoId(){
        int imgId = 0;
        int res2 = ThemeUtil.getImageRid("app_left_log");
        if (res2 != 0) {
            imgId = res2;
        } else {
            int res = ThemeUtil.getImageRid("daohanglogo");
            if (res != 0) {
                imgId = res;
            }
        }
        return  imgId;
    }

    /**
     * 应用左上角logo icon
     * 可以显示模块配置的icon
     */
    private void addMoudleLogoView(Map<String,String> module_data,String align) {
        //模块配置logo
        String moudleLogoUrl = ConfigureUtils.getMultiValue(module_data,"attrs/moduleLogoImage", "");
        RelativeLayout.LayoutParams param;
        ImageView mIvLeftLogo;
        float view_scale = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/navigate_magin_percent", 4);
        float marginLeft = ConfigureUtils.getMultiFloatNum(module_data, "attrs/moduleLogoLeftDistance",0);
        boolean isAnimator = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleLogoImageIsApng","0"));

        param = new RelativeLayout.LayoutParams((int) (SizeUtils.dp2px(40) * view_scale), SizeUtils.dp2px(40));
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        if (!("center".equals(align))) {
            RelativeLayout.LayoutParams centerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            actionBar.getCenterLayout().setLayoutParams(centerParam);
        }
        if ("right".equals(align)) {
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if ("left".equals(align)) {
            param.leftMargin = SizeUtils.dp2px(marginLeft);  //左边间距
            param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        mIvLeftLogo = new ImageView(mContext);
        mIvLeftLogo.setLayoutParams(param);

        if (TextUtils.isEmpty(moudleLogoUrl)){
            //没有配置图片，使用默认的logo icon
            ThemeUtil.setImageResource(mIvLeftLogo, getAppLogoId());
            actionBar.setTitleView(mIvLeftLogo);
            return;
        }

        if (isAnimator){
            //设置是否为动图
            if (ThemeUtil.getDrawableFromAssets("logo_apng") != null){
                InputStream inputStream = null;
                Drawable drawable = null;
                try {
                    inputStream = BaseApplication.getInstance().getResources().getAssets().open("logo_apng.png");
                    // The decoded drawable is started only when it is an AnimationDrawable; a
                    // decode or read error is printed and the logo stays without an image.
                    drawable = PngAndroid.readDrawable(mContext, inputStream);
                    if (drawable != null) {
                        mIvLeftLogo.setImageDrawable(drawable);
                        if (drawable instanceof AnimationDrawable){
                            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                            animationDrawable.start();
                        }
                    }

                } catch (PngException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else {
            //不是动图的话使用模块配置的图片
            Drawable icon = ThemeUtil.getDrawable(moudleLogoUrl);
            if (icon != null){
                mIvLeftLogo.setImageDrawable(icon);
            }else {
                ThemeUtil.setImageResource(mIvLeftLogo, getAppLogoId());
            }
        }

        actionBar.setTitleView(mIvLeftLogo);
    }

    /**
     * 设置顶部积的标题
     */
    private void addTitleView() {
        String title = "";
        if (!isH5Web) {
            try {
                title = ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", "");
                Map<String,String> multiMap = Util.getSplitMap(title,";");
                String multiMapValue = "";
                if (multiMap != null) {
                    multiMapValue = multiMap.get(Variable.APP_LANGUAGE);
                }
                String normalValue = ConfigureUtils.getMultiValue(module_data, "name", "");
                title = ConvertUtils.outFirstNotEmpty(multiMapValue, title, normalValue);
                actionBar.setTitle(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isAdded()){
            title = getString(R.string.base_web_loading);
            actionBar.setTitle(title);
        }

        View title_layout = actionBar.getTitleView();
        // 标题位置 暂时支持0,1,2
        int nav_bar_title_position = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/navBarTitlePosition", 0);
        // Global navBarTitlePosition: 0 centers the title; 1 and 2 stretch the center layout to
        // the full bar, then align left or right; other values center it.
        if (nav_bar_title_position != 0) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            actionBar.getCenterLayout().setLayoutParams(params);
        }
        LayoutParams title_layout_param = (LayoutParams) title_layout.getLayoutParams();
        switch (nav_bar_title_position) {
            case 0:
                title_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 1:
                title_layout_param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 2:
                title_layout_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            default:
                title_layout_param.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
        }
        title_layout.setLayoutParams(title_layout_param);
    }

    /**
     * actionBar 添加天气模块
     */
    private void addWeatherView(Map<String,String> module_data) {
        // Created on first use and reused, so left and right weather share one manager.
        if (weatherManager == null){
            weatherManager = new ActionBarWeatherManager();
        }
        View view = weatherManager.getWeatherView(mContext, module_data);
        // When the manager returns no view nothing is added, though the caller has already counted
        // the item.
        if (view != null) {
            // Weather always takes 55dp wide. Its side comes from the fragment's own module_data,
            // not the parameter. It keeps the manager's own tap (load again, or open the weather
            // page), so no menu listener is set on it.
            view.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.dp2px(55), LayoutParams.MATCH_PARENT));
            if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(this.module_data, "attrs/showWeatherRight", ""))) {
                actionBar.addMenu(WEATHER_ICON_MID, view, false, null);
            } else {
                actionBar.addLeftView(WEATHER_ICON_MID, view, false, null);
            }
        }
    }

    /**
     * A resolvable icon becomes a 38dp back view with the module's left spacing; otherwise the app
     * logo resource becomes the back view.
     */
    private void addLeftMenu(String menu_icon) {
        Drawable menu = ThemeUtil.getDrawable(menu_icon);
        if (menu != null) {
            ImageView iv_menu = getLeftMenuView();
            iv_menu.setImageDrawable(menu);
            actionBar.setBackView(iv_menu);
        } else {
            actionBar.setBackView(getAppLogoId(), false);
        }
    }

    private ImageView getLeftMenuView(){
        int marginLeft = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/navigate_left_action_space",0));
        LayoutParams params = new LayoutParams(SizeUtils.dp2px(38), SizeUtils.dp2px(38));
        params.leftMargin = marginLeft;  //左边间距
        ImageView iv_menu = new ImageView(mContext);
        iv_menu.setLayoutParams(params);
        return iv_menu;
    }

    /**
     * When the configured icon does not resolve, the menu is still added, using the default
     * setting icon.
     */
    private void addRightMenu(int mid, String menu_icon, String action,int iconWidth) {
        Drawable menu = ThemeUtil.getDrawable(menu_icon);
        if (menu != null) {
            ImageView iv_menu = getRightMenuView(action,iconWidth);
            iv_menu.setImageDrawable(menu);
            actionBar.addMenu(mid, iv_menu);
        }else{
            actionBar.addMenu(mid, R.drawable.navbar_icon_rightsetting);
        }
    }

    /**
     * Avatar actions ("updateAvatar=1") get a 35dp square CircleImageView and ignore iconWidth;
     * others are iconWidth by 38dp. The right margin is navigate_right_action_space, 10dp by
     * default. Example: a width map value of 44 gives a 44dp by 38dp view.
     */
    private ImageView getRightMenuView(String action,int iconWidth){
        int marginRight = SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, "attrs/navigate_right_action_space",10));
        ImageView iv_menu = new ImageView(mContext);
        if (!TextUtils.isEmpty(action) && action.contains("updateAvatar=1")){
            iv_menu = new CircleImageView(mContext);
            LayoutParams params = new LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
            params.rightMargin = marginRight;  //右边间距
            iv_menu.setLayoutParams(params);
        }else {
            LayoutParams params = new LayoutParams(SizeUtils.dp2px(iconWidth), SizeUtils.dp2px(38));
            params.rightMargin = marginRight;  //右边间距
            iv_menu.setLayoutParams(params);
        }
        return iv_menu;
    }

    /**
     * True unless the HIDE_ACTIONBAR argument is exactly "1"; it compares the raw string rather
     * than the hide_actionBar field, and returns true when there are no arguments.
     */
    protected boolean isBelowActionBar() {
        boolean belowActionBar = true;
        if (getArguments() == null) {
            return true;
        }
        if (TextUtils.equals("1", getArguments().getString("HIDE_ACTIONBAR"))) {
            belowActionBar = !true;
        }
        return belowActionBar;
    }

    /**
     * menu点击事件：HogeActionBar.OnMenuClickListener
     */
    @Override
    public void onMenuClick(int mid, View v) {
        switch (mid) {
            case HogeActionBarFragment.MENU_INFO:
                onNavRightAction(navigate_right_action);
                break;
            case HogeActionBarFragment.MENU_INFO_2:
                if (!TextUtils.isEmpty(navigate_right_action_2)) {
                    if ("goSign".equals(navigate_right_action_2)) {
                        ConfigureUtils.checkInBase(mContext, sign);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action_2, "", null);
                    }
                } else {
                    if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                        //还需要增加不在首页页面的判断
                        Go2Util.goUserCenterActivity(mContext, sign);
                    } else {
                        ((HomeEvent) mContext).rightClick();
                    }
                }
                break;
            case HogeActionBarFragment.MENU_INFO_3:
                if (!TextUtils.isEmpty(navigate_right_action_3)) {
                    if ("goSign".equals(navigate_right_action_3)) {
                        ConfigureUtils.checkInBase(mContext, sign);
                    } else {
                        Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action_3, "", null);
                    }
                } else {
                    if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                        //还需要增加不在首页页面的判断
                       Go2Util.goUserCenterActivity(mContext, sign);
                    } else {
                        ((HomeEvent) mContext).rightClick();
                    }
                }
                break;
            // The back view arrives as -2: a non-empty, non-numeric left action is opened, and
            // otherwise toHome is called when the host is a HomeEvent. Ids with no case here are
            // ignored.
            case -2:
                // 返回按钮
                if (!TextUtils.isEmpty(navigate_left_action)&&!Util.isNumeric(navigate_left_action)) {
                    Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_left_action, "", null);
                } else {
                    if (mContext instanceof HomeEvent){
                       ((HomeEvent) mContext).toHome();
                    }
                }
        }
    }

    /**
     * SpecialGo2Util gets the first chance and ends handling when it returns true; slots 2 and 3
     * in onMenuClick do not go through it.
     */
    protected void onNavRightAction(String navigate_right_action) {
        if (!TextUtils.isEmpty(navigate_right_action)) {
            if (SpecialGo2Util.actionBarRightAction(mContext, sign, navigate_right_action)) {
                return;
            }
            Go2Util.goTo(mContext, Go2Util.join(sign, "", null), navigate_right_action, "", null);
        } else {
            if (ConfigureUtils.getMainUI() == MainUI.drawerList && !mainModule.equals(sign)) {
                //还需要增加不在首页页面的判断
               Go2Util.goUserCenterActivity(mContext, sign);
            } else {
                ((HomeEvent) mContext).rightClick();
            }
        }
    }

    /**
     * A long press on the back view closes the second-level and module activities, then posts the
     * "back_long_click" event.
     */
    @Override
    public void OnBackLongClickListener(int mid, View v) {
        // -2: 返回按钮
        if (-2 == mid) {
            Go2Util.clearAllSecondActivity(mContext);
            Go2Util.clearAllModuleActivity(mContext);
            EventUtil.getInstance().post("back_long_click_sign", "back_long_click_action", "");
        }

    }

    /**
     * Searches only this fragment's root, so it works only after onCreateView has built layout_4.
     */
    protected View findViewById(int id) {
        return layout_4.findViewById(id);
    }

    /**
     * Hook read by initNotchView; the default false keeps the notch spacer at 0 height.
     */
    protected boolean notchAuto() {
        return false;
    }

    /**
     * Only for notched screens that have a spacer: sets its height to barHeight or 0 and records
     * the choice for later orientation changes.
     */
    protected void resetNotch(boolean show) {
        if (NotchScreenUtil.hasNotch(mContext) && notchAutoView != null) {
            showNotchSpace = show;
            if (show) {
                notchAutoView.getLayoutParams().height = barHeight;
            } else {
                notchAutoView.getLayoutParams().height = 0;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to PermissionHelper and then EasyPermissions; any exception is swallowed, and
        // one thrown by the first call skips the second.
        try{
            PermissionHelper.INSTANCE.onRequestPermissionsResult(requestCode, permissions, grantResults);  //危险权限请求回调
            EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,getActivity()); //危险权限请求结果
        }catch (Exception e){
        }

    }

    /**
     * BaseFragmentActivity#requestPermission 相同
     */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        // Passed on only when the host is a BaseFragmentActivity; otherwise the request is dropped
        // and callBack is not called here.
        if (getActivity() instanceof BaseFragmentActivity ){
            ((BaseFragmentActivity) getActivity()).requestPermission(requestCode,permissions,callBack);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When this page becomes visible inside a host whose class name is MainTabActivity, the
        // same dark or light status bar choice as in onResume is applied again.
        super.setUserVisibleHint(isVisibleToUser);
        //首页状态栏字符颜色问题
        if (isVisibleToUser && mActivity != null && TextUtils.equals(mActivity.getComponentName() != null ? mActivity.getComponentName().getClassName() : null, "com.zenbefen.android.factory.main.MainTabActivity")) {
            if (moduleBatteryBar) {
                SystemBarTintUtil.StatusBarDarkMode(mActivity);
            } else {
                SystemBarTintUtil.StatusBarLightMode(mActivity);
            }
        }
    }
}

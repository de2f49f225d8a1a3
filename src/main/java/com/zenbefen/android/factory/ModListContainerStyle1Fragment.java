/*
 * Hosts a swipeable set of news columns with a configurable action bar, floating buttons, a daily
 * sign-in popup, a floating ad and a location-based area prompt. getModuleData copies
 * configuration and fragment arguments into fields, and getContentView and initActionBar read
 * those fields, so it has to run before them. getContentView builds the ModListContainerPagerView,
 * wires listeners and, unless this is a hidden nested container, starts loading. Loading runs
 * initData → initLocalNavigator → initNavigator → setTagsToView → showInPagerView, which fills
 * tag_list and swaps the progress view for the pager. After that, bus events handled in
 * onEventMainThread and lifecycle callbacks change the same shared fields, such as dataView,
 * currentBean and the contentIsFrist flags.
 */
package com.zenbefen.android.factory;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.util.Consumer;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.bean.TideForecastBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.ListContainerApi;
import com.zenbefen.android.factory.constants.Lock;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlistcontainer1.R;
import com.zenbefen.android.factory.pop.ColumnSubscribePop;
import com.zenbefen.android.factory.ui.theme.util.MapUtils;
import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.FloatingView;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ListContainerAdUtil;
import com.zenbefen.android.factory.util.NewsLocationTabUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.util.permission.Permission;
import com.zenbefen.android.factory.util.permission.PermissionBaseUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportExtraUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.utils.ListContainer1ActionbarUtil;
import com.zenbefen.android.factory.utils.TideForecastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ActionbarSearchLayout;
import com.zenbefen.android.factory.views.DragImageView;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.ColumnSortUtil;
import com.zenbefen.android.factory.views.tab.IColumnSortUtil;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.factory.widget.ModListContainerStyle1PopupWindow;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.util.EventTrackNameUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.rom.PermissionConstant;
import com.zenbefen.thirdlibrary.easypermissions.AfterPermissionGranted;
import com.zenbefen.thirdlibrary.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on fields and hooks inherited from BaseSimpleFragment, such as module_data, api_data,
 * sign, actionBar, mContentView, hide_actionBar and the progress and failure helpers. This class
 * only overrides and combines them.
 */
public class ModListContainerStyle1Fragment extends BaseSimpleFragment {
    protected final int READNEWS_COLUMN = 6;
    protected final int DOWNLOAD_COLUMN = 7;

    /**
     * Pager with the column bar and one page per column. Many methods dereference it without a
     * null check (left2Right, goBack, setDynamicBundle, most event branches), so they may only run
     * after getContentView has created it.
     */
    private ModListContainerPagerView dataView;
    //目前是否在栏目页面(这个主要用于多module场景，在module切换的时候，要重新初始化数据)
    private boolean dataIsInView = false;
    /**
     * Column list as shown, after sorting by sortUtil. It can be replaced wholesale by the
     * tab-sort callback. setTagsToView turns a null or empty list into a one-entry placeholder
     * list.
     */
    private ArrayList<TagBean> tag_list;
    /**
     * Unsorted server copy handed to dataView.setNetList. It is parsed separately from tag_list,
     * and the local tab is cloned into it, so sorting or editing tag_list leaves this list's order
     * and objects alone.
     */
    private ArrayList<TagBean> net_list;
    /**
     * Pending tab index, with -1 meaning none. setTagsToView applies it once and resets it to -1,
     * so a value is used by one rebuild at most.
     */
    private int currentIndex = -1;
    /**
     * Column most recently selected in the column bar. It stays null until the first selection,
     * yet onResume, setUserVisibleHint, reportSearchClick's callers and the notify callback cb
     * read its id or name.
     */
    private TagBean currentBean;
    /**
     * True when the "isFromListContainer" argument equals 1, meaning this fragment sits inside
     * another list container. In that case loading is deferred until the fragment becomes visible
     * to the user.
     */
    protected boolean isFromListContainer;
    /**
     * Sign of the enclosing list container taken from the "sign_of_listcontainer" argument, and
     * passed straight to dataView.
     */
    private String lastFromContainerSign;
    /**
     * setTagsToView sets it to 0 when at most one column exists. The full-screen video handler
     * reads it to choose between enableTabBar and enableOpenColmn.
     */
    private int openColumn = 1;//0表示不使用栏目条，1使用栏目条
    private int openColumnSort = 0;//是否开启栏目排序，1表示开启
    /**
     * Defaults to "1". Only the value "6", together with openColumnSort == 1, makes a
     * login-success event schedule a navigator reload in onResume.
     */
    private String columnOrderType;
    /**
     * Subscription popup opened from the left action-bar button. It is recreated on each open and
     * set to null when a second click dismisses it.
     */
    private ColumnSubscribePop subscribePop;
    private RelativeLayout root;

    /**
     * Bottom menu height in dp. It comes from the MENU_HEIGHT argument, and when that is 0 it may
     * fall back to the global config in getContentView. It sizes the bottom padding and the drag
     * bounds of the floating buttons.
     */
    protected int menuHeight;
    /**
     * Created lazily in showBottomButton on first use and null until then, which is why every
     * visibility change elsewhere tolerates null through Util.setVisibility or explicit checks.
     */
    private View buttonLayout, buttonClose;
    private FloatingView float_view;
    private ImageView button;
    /**
     * Link opened by the draggable suspension button. The button is only added when this is
     * non-empty.
     */
    private String suspensionButtonOutLink;
    /**
     * Search layout in the action bar. It is set by either branch of initActionBar and used by the
     * search menu click (id 8) for its link and parameter bundle.
     */
    private ActionbarSearchLayout groupbuy_search_ll;
    /**
     * Set only on the default navbarStyle path of initActionBar, after the centered-search early
     * return. When that return is taken, it stays false and initData never loads city data.
     */
    private boolean isShowCityLogo = false;
    /**
     * From "attrs/isShowChangeCity". It adds the change-city logo and lets the city-name event
     * resize the city label.
     */
    private boolean navLeftIsShowChangeCity;
    private Drawable navigateLeftChangeLogo, navigateLeftLogo;
    /**
     * Last native UI JSON that parsed into a non-empty map. It is replayed on each column
     * selection so the colours follow the current column.
     */
    private String mTempNativeUIData;
    /**
     * Helper that builds and updates the action-bar widgets, such as search, city, points entry,
     * language switch and tide info. It is null until initActionBar runs, hence the null checks in
     * onResume and the page listener.
     */
    private ListContainer1ActionbarUtil actionbarUtil;
    private IColumnSortUtil sortUtil;
    private String subscribeSign;
    /**
     * Fragment-owned handler. onDestroy clears all its pending callbacks. Runnables posted through
     * Util.getHandler in initData and showSignDialog are not on this handler.
     */
    private Handler handler = new Handler();
    protected String otherLanguage;
    /**
     * "1" means content notifications are requested with callback cb on each column selection. Any
     * other value means they are requested without a callback in onResume. Both cases apply only
     * when showQuickEntry is off.
     */
    private String suspendValue;
    /**
     * Index of the first column whose link URL contains "localColumn=1". The "changetabTolocal"
     * event jumps to it, and it stays 0 when no such column exists.
     */
    protected int localPosition = 0;
    private DragImageView ivSuspensionBtn;
    /**
     * Bottom margin of the suspension button in dp. It is read in addLocationbtn with a default of
     * 30.
     */
    private int suspensionBtn_BtmMargin;
    /**
     * 0 gives the button an oval main-colour background with 5dp padding. 1 gives a transparent
     * background with no padding.
     */
    private int suspensionBtnBgState;
    /**
     * 是否点击tab返回栏目页
     */
    private boolean clickTabbarToColumn0;
    /**
     * Popup for switching language. It exists only when "attrs/other_language" is non-empty, and
     * onNavRightAction shows it instead of the inherited right action.
     */
    private ModListContainerStyle1PopupWindow languageSwitchMenu;
    /**
     * Parent column id from the "column_id" argument. When present, initNavigator appends it to
     * the column request as "&fid=".
     */
    private String fColumnId;
    /**
     * Both come from the global config. A "main_tab_change" event carrying exactly tabRefreshIndex
     * asks the current page to refresh, and only when isClickTabRefresh is true.
     */
    private boolean isClickTabRefresh = false;
    private int tabRefreshIndex = -1;
    /**
     * When true, finding a local column in setTagsToView also triggers
     * NewsLocationTabUtil.getLocalStreet.
     */
    boolean showLocalDistrict = false;

    /**
     * Callback from the column sort view. It either moves the selection or installs a reordered
     * column list and rebuilds the pager.
     */
    TabSortBaseViewNew.ITabSort listener = new TabSortBaseViewNew.ITabSort() {

        @Override
        public void callBack(ArrayList<TagBean> columnList, int index, boolean justAddData, boolean isOnlyChangeTab) {
            // Ignores null or empty lists so tag_list is never replaced with nothing.
            if (columnList == null || columnList.isEmpty()) {
                return;
            }
            // Only the selection changed, so the list and pages are kept and the pager just jumps
            // to index.
            if (isOnlyChangeTab) {
                dataView.setCurrentIndex(index);
            } else {
                // The order or set changed: adopt the new list, seed the index before
                // setTagsToView pushes the tabs, then rebuild with isChangedTab = true.
                tag_list = columnList;
                dataView.setIndex(index);
                setTagsToView();
                showInPagerView(true, justAddData);
            }
        }
    };
    /**
     * Raw config string. It is applied to the ViewPager in getContentView only when it is
     * non-empty and converts to a non-zero int.
     */
    private String offscreenPageLimit;
    /**
     * When true, the bottom button is driven by loadMenuContent, and per-column notification
     * requests through the column bar are skipped.
     */
    private boolean showQuickEntry = false;

    /**
     * Standard factory that attaches the bundle as fragment arguments, which getModuleData reads
     * later.
     */
    public static ModListContainerStyle1Fragment newInstance(Bundle bundle) {
        ModListContainerStyle1Fragment fragment = new ModListContainerStyle1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEventMainThread. It is paired with unregister in onDestroy, so the
        // fragment stops receiving events after it is destroyed.
        EventUtil.getInstance().register(this);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the layout params of the root element are not applied
        // here.
        mContentView = inflater.inflate(R.layout.list_container1_layout, null);
        root = (RelativeLayout) mContentView.findViewById(R.id.root);
        initBaseViews(mContentView);
        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
        }

        // In multi-app setups a non-main module gets multiAppsActionBar, and the pager binds to
        // that bar instead of the main actionBar.
        dataView = new ModListContainerPagerView(mActivity, module_data, MultiAppsConfigureUtil.IS_MAIN_MODULE ? actionBar : multiAppsActionBar, getChildFragmentManager(), fdb);
        dataView.setLastFromContainerSign(lastFromContainerSign);
        dataView.setTabListener(listener);
        // index is an inherited field. It tells the pager which tab to select when the tab list
        // first arrives.
        dataView.setDynamicChangeTabIndex(index);
        if (isFromListContainer) {
            dataView.setSubListContainer(true);
        }
        // Style 7 needs a dedicated column-bar background. navbarStyle has already been read by
        // getModuleData at this point.
        if (dataView.getCompColumnBarBase() != null && navbarStyle == 7) {
            dataView.getCompColumnBarBase().setBackground(ThemeUtil.getDrawable(R.drawable.listcontainer1_top_bg2));
        }
        ((ViewGroup) mContentView).addView(dataView);
        // Falls back to the global menu height only when no height came through the arguments, the
        // module is not a "more" module and this is not a nested container. menuActualHeight wins,
        // and menuHeight is its default, then 0.
        if (menuHeight == 0
                && !ConfigureUtils.isMoreModule(sign)
                && !isFromListContainer) {
            menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                    ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }

        offscreenPageLimit = ConfigureUtils.getMultiValue(module_data, "attrs/offscreenPageLimit", "");
        // Example: "3" sets an offscreen limit of 3. An empty value or one converting to 0 leaves
        // the ViewPager default in place.
        if (!Util.isEmpty(offscreenPageLimit) && ConvertUtils.toInt(offscreenPageLimit) != 0) {
            dataView.getViewPager().setOffscreenPageLimit(ConvertUtils.toInt(offscreenPageLimit));
        }

        suspensionButtonOutLink = ConfigureUtils.getMultiValue(module_data, "attrs/suspensionButtonOutLink", "");

        // When the column bar is pinned to the top, the bottom padding reserved for the menu is
        // dropped.
        if(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/openColumnBarTop", "0"))){
            //栏目条置顶时底部不留菜单高度
            mContentView.setPadding(0,0,0,0);
        }else {
            // Reserves the bottom menu height so the pager content ends above the menu. The
            // full-screen video handler sets this padding to zero and later back again.
            mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));
        }
        // Sorts columns per module sign. initNavigator uses it to order tag_list.
        sortUtil = new ColumnSortUtil(fdb, sign);

        // The draggable suspension button is added only with a configured link and outside
        // multi-app mode.
        if (!TextUtils.isEmpty(suspensionButtonOutLink) && !ConfigureUtils.isMultiAppModle())
            addLocationbtn();
        setlistener();
        checkDensity();

        // Shows the progress view over the pager. showInPagerView later swaps in the content, and
        // a navigator error swaps in the failure view.
        showProgressView(false, dataView);
        loadAdData2View();
        showSignDialog();
        // Nested containers that are not yet visible skip loading here. setUserVisibleHint starts
        // it once the user sees them and dataIsInView is still false.
        if (!isFromListContainer || getUserVisibleHint()) {
            initData();
        }
        // Reflectively calls a static "request" method, passing the context, module sign, an empty
        // string, "launch" and the root layout as the container.
        ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.comp.factory.ActivityPutFactory", "request", new Class[]{Context.class, String.class, String.class, String.class, RelativeLayout.class}, new Object[]{mContext, sign, "", "launch", root});

        //上报用户登录信息
        HGLNewsReport.sendNewsReportByPlat(
                NewsReportExtraUtil.getNewYiChunUserInfoParams("login", System.currentTimeMillis() / 1000 + "", Variable.SETTING_USER_ID,
                        Variable.DEVICE_TOKEN, Variable.APP_VERSION_NAME, "", "", "", "", "", ""),
                "Yichun");
        //弹窗申请定位权限
        applyLocationPermissionDialog();
        //根据配置判断是否跳到“选择兴趣”页面
        go2SelectInterestPage();
        // Returning the view ends creation. The permission prompt and the interest-page jump are
        // scheduled or shown asynchronously above.
        return mContentView;
    }

    /**
     * Waits 1000 ms on the fragment handler, which onDestroy clears, then opens the
     * select-interest page when the module enables it and the "hasShowSelectInterestPage"
     * preference is still false.
     */
    private void go2SelectInterestPage() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String TAG = "hasShowSelectInterestPage";
                boolean hasShowSelectInterestPage = SharedPreferenceService.getInstance(mContext).get(TAG, false);
                String key = "attrs/isShowFirstShowHomePageGo2SelectInterestPage";
                boolean isShowFirstShowHomePageGo2SelectInterestPage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, key, "0"));
                if (!hasShowSelectInterestPage && isShowFirstShowHomePageGo2SelectInterestPage) {
                    Go2Util.startDetailActivity(mContext, "my1", "ModUserCenterStyle19SelectInterest", null, null);
                }
            }
        }, 1000);
    }

    /**
     * A stored "selectPrefectureH5Url" takes priority and opens that area page directly.
     * Otherwise, when the area dialog is enabled, the code either shows the prefecture dialog if
     * location permission is already granted or asks for permission at most once per configured
     * cycle.
     */
    private void applyLocationPermissionDialog() {
        String key = "attrs/showAreaDialog";
        //客户配置是否开启
        boolean isShowAreaDialog = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, key, "0"));
        String TAG = "selectPrefectureH5Url";
        String h5Url = SharedPreferenceService.getInstance(mContext).get(TAG, "");
        if (!TextUtils.isEmpty(h5Url)) {
            jump2PrefecturePage(h5Url, false);
        } else if (isShowAreaDialog) {
            String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            if (EasyPermissions.hasPermissions(mContext, permission)) {
                showLocationPrefectureDialog();
            } else {
                //这里弹窗出现的间隔时间 单位:小时
                String locationPermissionApplicationCycleTime = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/locationPermissionApplicationCycle", "0");
                //因为显示的间隔是小时 转换成毫秒
                long applicationCycleTime = ConvertUtils.toLong(locationPermissionApplicationCycleTime, 0) * 60 * 60 * 1000;
                long currentTimeMillis = System.currentTimeMillis();
                long lastPermissionRequestTime = SharedPreferenceService.getInstance(mContext)
                        .get(Constants.SP_GET_LOCATION_PERMISSION_RECORD, 0L);
                // Asks again when it has never asked (stored time 0) or when the cycle is positive
                // and more than that many ms have passed. Example: asked at T, cycle 24h, so a new
                // prompt comes only after T + 86,400,000. With cycle 0 it asks only the first
                // time.
                if (lastPermissionRequestTime == 0 || (applicationCycleTime > 0 && (currentTimeMillis - lastPermissionRequestTime - applicationCycleTime) > 0)) {
                    PermissionBaseUtil.PermissionCallbck permissionCallbck = new PermissionBaseUtil.PermissionCallbck() {
                        @Override
                        public void confirm() {
                            //确定时记录下允许的时间
                            SharedPreferenceService.getInstance(mContext).put(Constants.SP_GET_LOCATION_PERMISSION_RECORD, currentTimeMillis);
                            methodRequestPermission();
                        }

                        @Override
                        public void cancle() {
                            //取消时也记录下允许的时间
                            SharedPreferenceService.getInstance(mContext).put(Constants.SP_GET_LOCATION_PERMISSION_RECORD, currentTimeMillis);
                        }
                    };
                    LocationUtil.checkLocationPermissionDialog(mContext, permissionCallbck);
                }
            }
        }
    }

    /**
     * Request code 8 ties this method to EasyPermissions. onRequestPermissionsResult forwards
     * results so that, once the location permission is granted, the annotated method runs again
     * and reaches showLocationPrefectureDialog.
     */
    @AfterPermissionGranted(8)
    private void methodRequestPermission() {
        String[] permission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(mContext, permission)) {
            showLocationPrefectureDialog();
        } else {
            EasyPermissions.requestPermissions(ModListContainerStyle1Fragment.this, PermissionConstant.getPermissionText(mContext, 8), 8, Permission.Group.LOCATION);
        }
    }

    /**
     * Takes the district from the location fix and asks the backend whether an area page exists
     * for it.
     */
    private void showLocationPrefectureDialog() {
        LocationUtil.getLocation(mContext, false, new CurrentLocationListener() {
            @Override
            public void onReceiveLocationSuccess(BDLocation bdLocation) {
                String city = bdLocation.getDistrict();
                jump2PrefecturePage(city, true);
            }

            @Override
            public void onReceiveLocationFail() {
                SharedPreferenceService sp = SharedPreferenceService.getInstance(mContext);
                // The failure toast is shown once per install. The preference is flipped to false
                // after the first failure, so later failures are silent.
                boolean isShowLocationFailedToast = sp.get("isShowLocationFailedToast", true);
                if (isShowLocationFailedToast) {
                    ToastUtil.showToast(mContext, "获取定位失败");
                    sp.put("isShowLocationFailedToast", false);
                }
            }
        });
    }

    /**
     * With showDialog, streetOrArea is a district name sent to the "area_harvest_dialog" API.
     * Without it, the value must hold a comma, and everything after the first comma is the page
     * link. For example, "x,y" opens "y". Without a comma, indexOf returns -1, so substring(0, -1)
     * throws.
     */
    private void jump2PrefecturePage(String streetOrArea, boolean showDialog) {
        if (showDialog) {
            StringBuilder url = new StringBuilder();
            url.append(ConfigureUtils.getUrl(api_data, "area_harvest_dialog"));
            url.append("&area=" + streetOrArea);
            DataRequestUtil.getInstance(mContext).request(url.toString(),
                    new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getString throws JSONException when "url" or, below, "message"
                                // is absent. The catch only logs it, so nothing is shown in that
                                // case.
                                String url = jsonObject.getString("url");
                                if(!TextUtils.isEmpty(url)){
                                    if (showDialog) {
                                        View customView = LayoutInflater.from(mContext).inflate(R.layout.dialog_location_layout, null);
                                        // Confirming opens the returned url in a web page. The
                                        // second listener is empty, so declining just closes the
                                        // dialog.
                                        new CustomDialog(mContext, customView, "检测到你在" + streetOrArea + "，是否进入" + streetOrArea + "专区", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Go2Util.goToWeb(mContext, "", url, null);
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        });
                                    } else {
                                        Go2Util.goToWeb(mContext, "", url, null);
                                    }
                                } else {
                                    String message = jsonObject.getString("message");
                                    LogUtil.e("hoge", "接口请求失败：" + message);
                                }
                            } catch (JSONException e) {
                                LogUtil.e("hoge", "解析失败：" + e);
                            }
                        }
                    },
                    new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String errorMsg) {
                            LogUtil.e("hoge", "定位结果接口请求信息：" + errorMsg);
                        }
                    });
        } else {
            int indexComma = streetOrArea.indexOf(",");
            String first2Underline = streetOrArea.substring(0,indexComma);
            String link = streetOrArea.substring(indexComma+1);
            if(TextUtils.isEmpty(link)) return;
            Go2Util.goToWeb(mContext, "", link, null);
        }
    }

    /**
     * Reads module settings from module_data and app-wide ones (subscribeSign, tab-refresh
     * settings) from ConfigureUtils.config_map. Fragment arguments are read last, so an absent
     * MENU_HEIGHT argument sets menuHeight to 0.
     */
    @Override
    protected void getModuleData() {
        super.getModuleData();
        subscribeSign = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                "attrs/subscribeSign", "");
        openColumnSort = ConfigureUtils.getMultiNum(module_data, "attrs/CompColumnBar/openColumnSort", 0);
        columnOrderType = ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnOrderType", "1");
        suspendValue = ConfigureUtils.getMultiValue(module_data, "attrs/isSuspendUpdate", "0");
        clickTabbarToColumn0 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/clickTabbarToColumn0", ""));
        showQuickEntry = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showQuickEntry", "0"));
        navLeftIsShowChangeCity = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowChangeCity", "0"), false);
        otherLanguage = ConfigureUtils.getMultiValue(module_data, "attrs/other_language", "");
        isClickTabRefresh = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isClickTabToRefresh", "0"));
        tabRefreshIndex = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/refreshTabIndex", "-1"));
        navbarStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/navBar_style", "0"));
        showLocalDistrict = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showLocalDistrict", "0"));
        // Logo for the back view on the columns whose selection reports isColumnBarNeedChanged.
        // navigateLeftChangeLogo is the alternate logo applied by updateNativeUI.
        navigateLeftLogo = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(module_data, "attrs/moduleLogoImage", ""));
        navigateLeftChangeLogo = ThemeUtil.getDrawable("navigate_left_logo_change");


        if (getArguments() != null) {
            isFromListContainer = (getArguments().getInt("isFromListContainer") == 1);
            lastFromContainerSign = getArguments().getString("sign_of_listcontainer");
            menuHeight = getArguments().getInt(Constants.MENU_HEIGHT);
            fColumnId = getArguments().getString("column_id");
        }
        Lock.updateNaviTag.set(false);
    }

    /**
     * Shows the first-run guide when enabled, picking a tall or regular image by screen ratio.
     * Example: 1080×2340 gives 2.17 > 16/9 ≈ 1.78, so the 2160 image is used. Exactly 1080×1920 is
     * not greater than 16/9, so it gets the 1920 image.
     */
    private void checkDensity() {
        if (module_data != null && ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleGuideFirstShow", "0"))) {
            float limit = Variable.HEIGHT * 1.0f / Variable.WIDTH;
            int imgId = ReflectResourceUtil.getDrawableId(mContext, sign + "_guide_1080_1920");
            // Module-specific guide images are used only when the module's 1920 drawable resolves.
            // Otherwise the shared mixlistcontainer_style1 images are used.
            if (imgId != 0) {
                if (limit > 16 * 1.0f / 9)
                    GuideDialog.checkNeedGuide(sign, module_data, mContext, (sign + "_guide_1080_2160"));
                else
                    GuideDialog.checkNeedGuide(sign, module_data, mContext, (sign + "_guide_1080_1920"));
            } else {
                if (limit > 16 * 1.0f / 9)
                    GuideDialog.checkNeedGuide(sign, module_data, mContext, "guide_1080_2160_mixlistcontainer_style1");
                else
                    GuideDialog.checkNeedGuide(sign, module_data, mContext, "guide_1080_1920_mixlistcontainer_style1");
            }
        }
    }

    /**
     * Builds a 50dp draggable button in the bottom-right corner, 15dp from the right edge and
     * suspensionBtn_BtmMargin dp (default 30) from the bottom, which opens
     * suspensionButtonOutLink.
     */
    private void addLocationbtn() {
        suspensionBtn_BtmMargin = ConfigureUtils.getMultiNum(module_data, "attrs/suspensionBtn_bottom_distance", 30);
        suspensionBtnBgState = ConfigureUtils.getMultiNum(module_data, "attrs/suspensionBtnBgState", 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(50), SizeUtils.dp2px(50));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = SizeUtils.dp2px(15);
        params.bottomMargin = SizeUtils.dp2px(suspensionBtn_BtmMargin);

        ivSuspensionBtn = new DragImageView(mContext);

        ivSuspensionBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ThemeUtil.setImageResource(ivSuspensionBtn, R.drawable.mixcontrain_icon_location);
       /*
         suspensionBtnBgState
         0: 主色圆形背景
         1: 透明背景，无内边距
        */
        int contentPadding = SizeUtils.dp2px(5);
        int color = Variable.MAIN_COLOR;
        if (suspensionBtnBgState == 1) {
            color = Color.TRANSPARENT;
            contentPadding = 0;
        }

        ivSuspensionBtn.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(color);
        // The stroke uses the fill colour, so the oval has no visible border, and with state 1
        // both are transparent.
        gradientDrawable.setStroke(1, color);
        ivSuspensionBtn.setBackground(gradientDrawable);

        ((ViewGroup) mContentView).addView(ivSuspensionBtn, params);
        // Drag bounds: the button cannot move above the action bar plus column bar height, or into
        // the bottom menu area of menuHeight dp.
        int topMargin = getActionBarHeight() + (dataView.getCompColumnBarBase() != null ? dataView.getCompColumnBarBase().getColumnBarHeight() : 0);
        int bottomMargin = SizeUtils.dp2px(menuHeight);
        ivSuspensionBtn.setBoundMargin(0, topMargin, 0, bottomMargin);
        ivSuspensionBtn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Go2Util.goTo(mContext, "", suspensionButtonOutLink, "", null);
                reportSuspendBtnADClick();
            }
        });
    }

    /**
     * Reports a suspension-button click tagged with the module sign.
     */
    private void reportSuspendBtnADClick() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("data_module_sign", sign);
        map.put("op_type", EventTrackNameUtil.EventTrackOpType.suspendBtnAD_click.name());
        HGLNewsReport.sendNewsReportWithDict(map);
    }

    /**
     * Forwards hide and show changes so the pager can notify its visible page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (dataView != null) {
            dataView.notifyOnHiddenChanged(hidden);
        }
    }

    /**
     * 0 selects the default action bar built below. Any other value selects a custom style from
     * ListContainer1ActionbarUtil, with 4 fetching tide data and 7 using special backgrounds.
     */
    private int navbarStyle = 0;

    /**
     * Custom styles return early after their own setup, so the city, points, language and logo
     * steps below only run for style 0, and a centered search layout ends even that path early.
     */
    @Override
    protected void initActionBar() {
        actionbarUtil = new ListContainer1ActionbarUtil(mContext, sign, actionBar, module_data);
        if (navbarStyle != 0) {
            actionbarUtil.initCustomStyle(navbarStyle);
        } else {
            groupbuy_search_ll = actionbarUtil.addSearchLayout();
        }
        if (navbarStyle != 0) {
            groupbuy_search_ll = actionbarUtil.getSearchLayout();
            super.initActionBarCommon();
            if (navbarStyle == 4) {
                // Style 4 fetches the tide forecast asynchronously and hands the result to the
                // action-bar helper when it arrives.
                TideForecastUtil.requestTideForecastInfo(mContext, api_data, new Consumer<TideForecastBean>() {
                    @Override
                    public void accept(TideForecastBean tideForecastBean) {
                        actionbarUtil.updateStyle4Tide(tideForecastBean);
                    }
                });
            }
            actionbarUtil.initStyle7Bg(navbarStyle);
            return;
        }
        super.initActionBar();
        // A centered search layout keeps its own placement and also skips the rest of the style-0
        // setup.
        if (groupbuy_search_ll != null && groupbuy_search_ll.getCentered()) return;
        if (groupbuy_search_ll != null && groupbuy_search_ll.getChildCount() > 0) {
            // Copies the margins computed by the search layout into its LinearLayout params so its
            // width fits between the side buttons.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) groupbuy_search_ll.getLayoutParams();
            params.rightMargin = groupbuy_search_ll.getRightMargin();
            params.leftMargin = groupbuy_search_ll.getLeftMargin();
            groupbuy_search_ll.setLayoutParams(params);
        }
        if (navLeftIsShowChangeCity) {
            actionbarUtil.addChangeCityLogo();
        }
        // Adds a vertical two-character points label in white with sizes 9 and 18. A click runs
        // the helper's points action and reports a menu event.
        View jifenLayout = actionbarUtil.addJifenLayout("积\n分", Color.parseColor("#ffffff"), 9, 18);
        if (jifenLayout != null) {
            jifenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionbarUtil.onJifenAction();
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getMenuActionParams(mContext, "我的", "积分"));
                }
            });
        }
        if (!TextUtils.isEmpty(otherLanguage)) {
            languageSwitchMenu = actionbarUtil.addChangeLanguage(sign, mActivity, otherLanguage);
        }
        isShowCityLogo = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowCityLogo", "0"));
        // The city logo needs both the change-city switch and "attrs/isShowCityLogo". This flag
        // also decides whether initData loads city data.
        if (navLeftIsShowChangeCity && isShowCityLogo) {
            actionbarUtil.setActionbarCityLogo();
        }
        //左上角图标
        String homePageLogo = ConfigureUtils.getMultiValue(module_data, "attrs/homePageLogo", "");
        if (!TextUtils.isEmpty(homePageLogo)) {
            // Custom 32dp top-left logo with a 5dp left margin, added under view id 10001. When
            // the configured drawable does not resolve, the app logo is used instead.
            RelativeLayout.LayoutParams lLayoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(32), SizeUtils.dp2px(32));
            lLayoutParams.leftMargin = SizeUtils.dp2px(5);
            ImageView logo = new ImageView(mContext);
            Drawable logoDrawable = ThemeUtil.getDrawable(homePageLogo);
            if (logoDrawable != null) {
                logo.setImageDrawable(logoDrawable);
            } else {
                ThemeUtil.setImageResource(logo, getAppLogoId());
            }
            logo.setLayoutParams(lLayoutParams);
            actionBar.addLeftView(10001, logo, true);
        }
    }

    /**
     * When a language menu exists, the right action opens it anchored at menu item Menu.NONE + 1
     * (1). Otherwise the inherited behaviour runs.
     */
    @Override
    protected void onNavRightAction(String action) {
        if (!TextUtils.isEmpty(otherLanguage) && languageSwitchMenu != null) {
            languageSwitchMenu.showPopupWindow(actionBar.getMenu(Menu.NONE + 1));
        } else {
            super.onNavRightAction(action);
        }
    }

    /**
     * Id -2 is the left navigation button and id 8 is the search button. The inherited handling
     * runs first for every id.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        super.onMenuClick(mid, v);
        switch (mid) {
            case -2:
                String homePageOutlink = ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign),
                        "attrs/navigate_left_action", "");
                // Only a non-numeric left action of the form
                // "module/...ModColumnSubscribeStyle..." opens the subscription popup. Example:
                // "news/ModColumnSubscribeStyle1" yields module "news".
                if (!TextUtils.isEmpty(homePageOutlink) && !Util.isNumeric(homePageOutlink) && homePageOutlink.contains("/") && homePageOutlink.contains("ModColumnSubscribeStyle")) {
                    // A second click while the popup is showing closes it and clears the reference
                    // instead of reopening it.
                    if (subscribePop != null && subscribePop.isShowing()) {
                        subscribePop.dismiss();
                        subscribePop = null;
                        return;
                    }
                    int subscribeIndex = homePageOutlink.indexOf("/");
                    String module = homePageOutlink.substring(0, subscribeIndex);
                    subscribePop = null;
                    subscribePop = ColumnSubscribePop.getColumnSubscribePop(mContext);
                    if (subscribePop != null) {
                        subscribePop.init(module);
                        subscribePop.showPop(actionBar, true);
                    }
                }
                break;
            case 8:
                reportSearchClick();
                if (groupbuy_search_ll != null) {
                    // Caches the search layout before navigating, so the opened page can take it
                    // from ActionbarSearchLayout.
                    ActionbarSearchLayout.setCachedView(groupbuy_search_ll);
                    Go2Util.goTo(mContext, "", groupbuy_search_ll.getLink(), "", groupbuy_search_ll.getParamBundle());
                }
                break;
        }

    }

    /**
     * Reports a search click with the page tag and, when a column is selected, its name.
     */
    private void reportSearchClick() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("data_module_sign", sign);
        map.put("event_page_tag", getEventTrackingPageTag());
        map.put("op_type", EventTrackNameUtil.EventTrackOpType.searchClick);
        if (currentBean != null) {
            map.put("data_tab_name", currentBean.getName());
        }
        HGLNewsReport.sendNewsReportWithDict(map);
    }


    /**
     * Become false once the user opens or closes the bottom button (contentIsFrist) or the notify
     * dialog (content2IsFrist). After that, cb stops showing them for this fragment's lifetime.
     * onDestroy clears both.
     */
    private boolean contentIsFrist = true;
    private boolean content2IsFrist = true;

    /**
     * The retry button on the failure view restarts loading from the local-tab step. The
     * page-selected listener keeps currentBean, the page name, notifications and native UI in sync
     * with the column.
     */
    private void setlistener() {
        if (mFailureRetryText != null) {
            mFailureRetryText.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    showProgressView(false, dataView);
                    initLocalNavigator();

                }
            });
        }

        dataView.setOnColumnBarPageSelectedListener(new ModListContainerPagerView.OnColumnBarPageSelectedListener() {
            @Override
            public void columnBarPageSelected(TagBean bean) {
                currentBean = bean;
                if (actionbarUtil != null) {
                    actionbarUtil.setPageName(bean.getName());
                }
                if (!showQuickEntry && TextUtils.equals("1", suspendValue)) {
                    // Notifications are requested per column selection with cb only in suspend
                    // mode "1" without quick entry. cb then compares the notification's column_id
                    // with currentBean.
                    dataView.getCompColumnBarBase().requestNotification(cb);
                }
                // Re-applies the last native UI data, so a column whose URL matches its moduleSign
                // gets the custom colours again.
                updateNativeUI(mTempNativeUIData);
                if (dataView.isColumnBarNeedChanged()) {
                    View backView = actionBar.getBackView();
                    if (backView instanceof ImageView && navigateLeftLogo != null) {
                        ((ImageView) backView).setImageDrawable(navigateLeftLogo);
                    }
                }
            }
        });
    }

    /**
     * Only a non-main module in multi-app mode lays out below the action bar.
     */
    @Override
    protected boolean isBelowActionBar() {
        if (ConfigureUtils.isMultiAppModle() && !TextUtils.equals(sign, Variable.MainModuleSign)) {
            return true;
        }
        return false;
    }

    /**
     * Starts column loading right away, then after 300 ms loads city data (when the city logo is
     * on) and the quick-entry notice (when enabled).
     */
    private void initData() {
        initLocalNavigator();
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowCityLogo) {
                    actionbarUtil.loadCityData(api_data);
                }
                if (showQuickEntry) {
                    loadMenuContent();
                }
            }
        }, 300);
    }

    /**
     * Resolves the optional local column first, then builds the navigator with it. A null tag
     * means there is no local column.
     */
    private void initLocalNavigator() {
        NewsLocationTabUtil.loadLocateTab(mContext, module_data, api_data, new NewsLocationTabUtil.IDoNextListener() {
            @Override
            public void doNext(TagBean tagBean) {
                initNavigator(tagBean);
            }
        });
    }

    /**
     * Without a column bar nothing is requested, so the progress view stays up.
     */
    private void initNavigator(final TagBean localTagBean) {
        if (dataView.getCompColumnBarBase() == null) {
            return;
        }
        String navUrl = !TextUtils.isEmpty(fColumnId) ? "&fid=" + fColumnId : null;
        dataView.getCompColumnBarBase().initNavigatorData(mContext, "column_url", navUrl, new CompColumnBarBaseOfTabLayout.IColumnNavigatorListener() {
            @Override
            public void success(NavBean mNavBean, String response) {
                // Both branches parse twice on purpose so tag_list and net_list hold distinct
                // TagBean objects.
                if (mNavBean == null) {
                    tag_list = JsonUtil.getTagBeanList(response);
                    net_list = JsonUtil.getTagBeanList(response);
                } else {
                    //两个列表分别创建，互不影响
                    tag_list = JsonUtil.convertNavList2TagList(mNavBean);
                    net_list = JsonUtil.convertNavList2TagList(mNavBean);
                }
                // The local column goes at the end of the list, before sorting. net_list gets a
                // clone so the two lists never share it.
                if (localTagBean != null) {
                    tag_list.add(localTagBean);
                    net_list.add(localTagBean.clone());
                }
                dataView.setNetList(net_list);
                // Orders the columns per openColumnSort and the subscription sign before they
                // reach the pager. net_list has already been handed over unsorted.
                tag_list = (ArrayList<TagBean>) sortUtil.getComparedList2(tag_list, openColumnSort, null, subscribeSign);
                setTagsToView();
                showInPagerView(false,false);
            }

            @Override
            public void error() {
                // A failed column request replaces the progress view with the failure view. Its
                // retry button calls initLocalNavigator again.
                showLoadingFailureContainer(false, dataView);
            }
        });
    }


    /**
     * Normalises tag_list and pushes it to the pager. It also writes
     * "attrs/CompColumnBar/openColumn" = "0" into the shared module_data map when the bar is
     * hidden, which other readers of that map will see.
     */
    private void setTagsToView() {
        if (tag_list == null) {
            tag_list = new ArrayList<>();
        }
        // No columns: a single placeholder built from the module name and "column_id" is used, and
        // the bar is hidden. With sorting off, the next check also disables swiping for it.
        if (tag_list.size() == 0) {
            openColumn = 0;
            TagBean tagBean = new TagBean();
            tagBean.setName(module_data.get("name"));
            tagBean.setId(ConfigureUtils.getMultiValue(module_data, "column_id", ""));
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            //此时无该栏目条
            dataView.enableTabBar(false);
            tag_list.add(tagBean);
        }
        // A single column with sorting disabled needs neither the tab bar nor swiping between
        // pages.
        if (tag_list.size() == 1 && openColumnSort == 0) {
            openColumn = 0;
            module_data.put("attrs/CompColumnBar/openColumn", "0");
            //此时无该栏目条
            dataView.enableTabBar(false);
            dataView.setCanScroll(false);
        }
        if (currentIndex != -1) {
            dataView.setIndex(currentIndex);
            currentIndex = -1;
        }
        // Marks the data as loaded so setUserVisibleHint does not start a second load for nested
        // containers.
        dataIsInView = true;
        dataView.setTabList(tag_list);
        dynamicChangeTab();//为了处理改pageView的index
        // Example: ids A, B, C where only B's link contains "localColumn=1" gives localPosition =
        // 1. The scan stops at the first match, and with no match the previous value stays.
        for (int i = 0; i < tag_list.size(); i++) {
            if (!Util.isEmpty(tag_list.get(i).getLinkUrl()) && tag_list.get(i).getLinkUrl().contains("localColumn=1")) {
                if (showLocalDistrict) {
                    NewsLocationTabUtil.getLocalStreet(mContext);
                }
                localPosition = i;
                break;
            }
        }
    }

    /**
     * Fetches the content-update notice for quick entry. A valid notice with an outlink shows the
     * bottom button, a missing one or a request error hides it, and an invalid response or JSON
     * error leaves the button as it was.
     */
    private void loadMenuContent() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/content_update_notify");
        DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        ContentNotifyBean bean = ContentNotifyBean.parse(JsonUtil.parseJsonBykey(new JSONObject(response), "data"));
                        if (bean != null) {
                            ContentNotifyBean.ContentBean contentBean = bean.getContent();

                            if (contentBean != null && !Util.isEmpty(contentBean.getOutlink())) {
                                showBottomButton(contentBean);
                            } else {
                                Util.setVisibility(buttonLayout, View.GONE);
                            }

                        } else {
                            Util.setVisibility(buttonLayout, View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                Util.setVisibility(buttonLayout, View.GONE);
            }
        });
    }

    /**
     * Shows the notice image in a dialog. Both the click and the cancel set content2IsFrist to
     * false, so the same fragment does not show it again.
     */
    private void showNotifyView(final ContentNotifyBean.ContentBean contentBean) {
        DialogUtil.showNotifyDialog(mContext, contentBean.getIndex_pic(), new DialogUtil.OnDialogClickListener() {

            @Override
            public void onClick() {
                content2IsFrist = false;
                Go2Util.goTo(mContext, "", contentBean.getOutlink(), "", null);
            }
        }, new DialogUtil.OnDialogCancleListener() {
            @Override
            public void cancel() {
                content2IsFrist = false;
            }
        });
    }

    /**
     * Handles notifications requested per column. The bottom button (content) and the dialog
     * (content2) appear only when their column_id equals the current column's id and the user has
     * not already dismissed them.
     */
    CompColumnBarBaseOfTabLayout.ShowButtonCallback cb = new CompColumnBarBaseOfTabLayout.ShowButtonCallback() {

        @Override
        public void show(ContentNotifyBean bean) {
            ContentNotifyBean.ContentBean new_content = bean.getContent();

            // The column id is compared as text, so a numeric 12 matches a column id of "12".
            if (new_content != null && !Util.isEmpty(new_content.getOutlink()) && TextUtils.equals(currentBean.getId(), "" + new_content.getColumn_id()) && contentIsFrist) {
                showBottomButton(new_content);
            } else {
                Util.setVisibility(buttonLayout, View.GONE);
            }

            ContentNotifyBean.ContentBean content2 = bean.getContent2();
            if (content2 != null && !Util.isEmpty(content2.getOutlink()) && TextUtils.equals(currentBean.getId(), "" + content2.getColumn_id()) && content2IsFrist) {
                showNotifyView(content2);
            }
        }
    };

    /**
     * Inflates and positions the floating button once, 80dp above the bottom-right corner. Later
     * calls reuse it and only rebind the listeners and image, so the click always opens the latest
     * notice's outlink.
     */
    private void showBottomButton(final ContentNotifyBean.ContentBean contentBean) {
        if (buttonLayout == null) {
            buttonLayout = LayoutInflater.from(mContext).inflate(R.layout.list_container_button_layout, null);
            float_view = (FloatingView) buttonLayout.findViewById(R.id.float_view);
            button = (ImageView) buttonLayout.findViewById(R.id.list_container_button);
            buttonClose = buttonLayout.findViewById(R.id.list_container_button_close);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = SizeUtils.dp2px(80);
            ((ViewGroup) mContentView).addView(buttonLayout, layoutParams);
            // Drag limits: not above the action bar plus column bar, and not into the menu area at
            // the bottom.
            float_view.setTopDistance(barHeight + dataView.getCompColumnBarBase().getColumnBarHeight());
            float_view.setBottomDistance(SizeUtils.dp2px(menuHeight));
            float_view.setCanDrag(true);
        }
        Util.setVisibility(buttonLayout, View.VISIBLE);

        button.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                contentIsFrist = false;
                Go2Util.goTo(mContext, "", contentBean.getOutlink(), "", null);
            }
        });

        // The close control is shown unless the notice's showClose converts to false. true is
        // passed as the fallback value.
        if (ConvertUtils.toBoolean(contentBean.getShowClose(), true)) {
            Util.setVisibility(buttonClose, View.VISIBLE);
            buttonClose.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    contentIsFrist = false;
                    Util.setVisibility(buttonLayout, View.GONE);
                }
            });
        } else {
            Util.setVisibility(buttonClose, View.GONE);
        }
        ImageLoaderUtil.loadingImg(mContext, contentBean.getIndex_pic(), button);
    }

    /**
     * Refreshes the pager's web pages, the sort icon, the default notification request, the popup
     * and the action-bar status. It then reports a reselected column once and reloads columns
     * after a login when sort type "6" requires it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dataView != null) {
            dataView.onResumeForH5();
        }
        if (dataView != null && dataView.getCompColumnBarBase() != null) {
            dataView.getCompColumnBarBase().refreshSortLogo();
            // This is the non-suspend path: the notification is requested without cb, unlike the
            // per-selection request in setlistener.
            if (!showQuickEntry && !TextUtils.equals("1", suspendValue)) {
                dataView.getCompColumnBarBase().requestNotification();
            }

        }
        if (subscribePop != null) {
            subscribePop.onResume();
        }
        if (actionbarUtil != null) {
            actionbarUtil.updateStatusInfo();
        }
        // Sends the column report once per reselection flag and then clears it. currentBean must
        // already be set for this to work.
        if (dataView != null && dataView.needReselectLastPosition && !dataView.isSubListContainer) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getColumnParams(mContext, currentBean.getId(), currentBean.getName(), currentBean.getTitle()));
            dataView.needReselectLastPosition = false;
        }
        if (openColumnSort == 1 && TextUtils.equals(columnOrderType, "6") && isReLoadNavigator) {
            initLocalNavigator();
        }
    }

    /**
     * Removing callbacks stops the delayed interest-page jump. Unregistering stops bus events.
     * Clearing both flags stops cb from showing the button or dialog again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventUtil.getInstance().unregister(this);
        contentIsFrist = false;
        content2IsFrist = false;
    }

    /**
     * Set by a login-success event when sort type "6" is active, and cleared by showInPagerView,
     * so onResume reloads at most once per login.
     */
    boolean isReLoadNavigator = false;


    /**
     * The pager is filled first. The progress-to-content swap is posted to the handler, so it runs
     * after the current message finishes.
     */
    private void showInPagerView(boolean isChangedTab, boolean justAddData) {
        dataView.show(isChangedTab, justAddData);
        isReLoadNavigator = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                showContentView(false, dataView);
            }
        });

    }

    /**
     * "change_position" takes priority and must be numeric, because Integer.parseInt throws
     * otherwise. Otherwise the first column with a matching "column_id" is selected and gets the
     * bundle. Example: ids "10","25" with column_id "25" selects index 1.
     */
    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        if (!TextUtils.isEmpty(bundle.getString("change_position", ""))) {
            String changePosition = bundle.getString("change_position", "");
            int newinx = Integer.parseInt(changePosition);
            dataView.setCurrentIndex(newinx);
        } else {
            String columnId = bundle.getString("column_id");
            if (!TextUtils.isEmpty(columnId) && tag_list != null) {
                int len = tag_list.size();
                for (int i = 0; i < len; i++) {
                    if (TextUtils.equals(columnId, tag_list.get(i).getId())) {
                        dataView.setCurrentIndex(i);
                        dataView.setDynamicBundle(i, bundle);
                        break;
                    }
                }
            }
        }
    }


    /**
     * A "selectedPosition" of -1 or a missing one leaves the selection unchanged.
     */
    @Override
    protected void dynamicChangeTabWithBundle(Bundle bundle) {
        super.dynamicChangeTabWithBundle(bundle);
        if (dataView != null) {
            int index = bundle.getInt("selectedPosition", -1);
            if (index != -1) {
                dataView.setCurrentIndex(index);
            }
        }
    }

    /**
     * The inherited swipe action runs only on the first column while the pager can scroll, so
     * swipes on later columns only change pages.
     */
    @Override
    public void left2Right() {
        if (dataView.getCurrentIndex() == 0 && dataView.isCanScroll()) {
            super.left2Right();
        }
    }

    /**
     * Back is passed on only from the first column.
     */
    @Override
    public void goBack() {
        if (dataView.getCurrentIndex() == 0) {
            super.goBack();
        }
    }

    /**
     * Forwards the pause to the pager and the subscription popup.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (dataView != null) {
            dataView.onPause();
        }
        if (subscribePop != null) {
            subscribePop.onPause();
        }
    }

    /**
     * Starts the deferred load the first time a nested container becomes visible. dataView is null
     * before getContentView, so early calls do nothing here. The reselection report then mirrors
     * onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFromListContainer && isVisibleToUser && dataView != null && !dataIsInView) {
            initData();
        }
        if (isVisibleToUser && dataView != null && dataView.needReselectLastPosition && !dataView.isSubListContainer) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getColumnParams(mContext, currentBean.getId(), currentBean.getName(), currentBean.getTitle()));
            dataView.needReselectLastPosition = false;
        }
    }

    /**
     * Dispatches bus events by sign and action. The branches are exclusive, and the final else
     * handles only the login-success case.
     */
    @Override
    public void onEventMainThread(EventBean event) {
        if (EventUtil.isEvent(event, "video_play_sign", "video_play_action") || EventUtil.isEvent(event, sign, "video_play_action")) {
            // State 2 means full-screen playback. Any other state restores the normal layout.
            int state = (int) event.object;
            if (state == 2) {//全屏
                mContentView.setPadding(0, 0, 0, 0);
                actionBar.setHide_actionBar(true);
                Util.setVisibility(actionBar, View.GONE);

                if (openColumn == 1) {
                    // Hides whichever bar mode is in use and locks swiping so the video keeps the
                    // screen.
                    dataView.enableTabBar(false);
                } else {
                    dataView.enableOpenColmn(false);
                }
                dataView.setCanScroll(false);
                if (buttonLayout != null) {
                    Util.setVisibility(buttonLayout, View.GONE);
                }
                if (ivSuspensionBtn != null) {
                    Util.setVisibility(ivSuspensionBtn, View.GONE);
                }
            } else {
                // Restores the menu padding. The action bar returns only when the column bar
                // reports it visible and hide_actionBar is off.
                mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHeight));
                boolean showAction = false;
                if(dataView.getCompColumnBarBase() !=null){
                    showAction = dataView.getCompColumnBarBase().getActionBarVisibility();
                }
                if(!showAction || hide_actionBar){
                    actionBar.setHide_actionBar(false);
                    Util.setVisibility(actionBar, View.GONE);
                }else{
                    Util.setVisibility(actionBar, View.VISIBLE);
                }

                if (openColumn == 1) {
                    dataView.enableTabBar(true);
                } else {
                    dataView.enableOpenColmn(true);
                }
                dataView.setCanScroll(true);
                if (buttonLayout != null) {
                    Util.setVisibility(buttonLayout, View.VISIBLE);
                }

                if (ivSuspensionBtn != null) {
                    Util.setVisibility(ivSuspensionBtn, View.VISIBLE);
                }

            }
        } else if (EventUtil.isEvent(event, Variable.InterceptSystemBackSign, "system_exit_action")) {
            // A system back/exit closes an open column sort view first.
            dataView.getCompColumnBarBase().closeColumnSort();
        } else if (EventUtil.isEvent(event, "fresh_column_name_sign", "fresh_column_name")) {
            // The new city name updates the action-bar logo text and the title of the column whose
            // link contains "localColumn=1", and sets the global city refresh flag.
            String cityName = (String) event.object;
            if (navLeftIsShowChangeCity)
                actionbarUtil.autoSizeCityShow(cityName, SizeUtils.dp2px(70));
            actionbarUtil.setActionbarCityLogo(cityName);
            if (dataView.getCompColumnBarBase() != null) {
                dataView.getCompColumnBarBase().updateTitleText(cityName, "localColumn=1");
            }
            Variable.Mix12NeedRefreshCityDataList = true;
        } else if (EventUtil.isEvent(event, "", "changetabTolocal")) {
            dataView.setCurrentIndex(localPosition);
        } else if (EventUtil.isEvent(event, "", "changeTabTo0")) {
            if (clickTabbarToColumn0) {
                dataView.setCurrentIndex(0);
            }
        } else if (EventUtil.isEvent(event, "main_tab_change_sign", "main_tab_change_action")) {
            // Example: with refresh enabled and refreshTabIndex 2, selecting main tab 2 posts
            // RefreshData with the current column index, while any other index does nothing.
            int index = (int) event.object;
            if (isClickTabRefresh && tabRefreshIndex == index) {
                if (dataView != null) {
                    int currentIndex = dataView.getCurrentIndex();
                    EventUtil.getInstance().post("sign", Constants.RefreshData, currentIndex);
                }
            }
        } else if (TextUtils.equals("ACTION_UPDATE_POPWINDOW_CONTENT", event.action)) {
            if (subscribePop != null && subscribePop.isShowing()) {
                subscribePop.updateContent();
            }
        } else if (EventUtil.isEvent(event, sign, Constants.CHANGE_ACTIONBAR_COLOR) && mActionBarBgDrawable == null) {
            //已设置背景图时不覆盖
            actionBar.setBackgroundColor((Integer) event.object);
            actionBar.setDividerColor((Integer) event.object);
        } else if (EventUtil.isEvent(event, "update_column_name_by_subscribe_sign", "update_column_name_by_subscribe")) {
            String loginUserName = (String) event.object;
            if (dataView.getCompColumnBarBase() != null) {
                // Puts the user name on the column whose link contains "mysubscribed=1".
                dataView.getCompColumnBarBase().updateTitleText(loginUserName, "mysubscribed=1");
            }
        } else if (EventUtil.isEvent(event, Constants.SIGN_UPDATE_NATIVE_UI, Constants.ACTION_UPDATE_NATIVE_UI)) {
            //根据指定栏目动态更改UI
            String uiData = (String) event.object;
            updateNativeUI(uiData);
        } else {
            // Only marks the reload. onResume performs it after returning from login.
            if (openColumnSort == 1 && TextUtils.equals("AUTHORITY_LOGIN_SUCCESS", event.action) && TextUtils.equals(columnOrderType, "6")) {
                isReLoadNavigator = true;
            }
        }
    }

    /**
     * Applies colours from a JSON map to the column bar and action bar when the current column's
     * URL, with its query stripped, contains moduleSign. Example: "modA/list?id=3" becomes
     * "modA/list", which matches "modA".
     */
    private void updateNativeUI(String uiData) {
        if (TextUtils.isEmpty(uiData)) {
            return;
        }
        Map<String, String> data = JsonUtil.jsonToMap(uiData);
        if (MapUtils.isEmpty(data)) {
            return;
        }
        // Stored before the checks below, so data arriving before any column is selected is still
        // replayed on the first selection.
        mTempNativeUIData = uiData;
        String columnBarBgColor = data.get("columnBarBgColor");
        // A missing or malformed "columnBarTextColor" makes Color.parseColor throw. The text and
        // the indicator share this one colour.
        int titleColor = Color.parseColor(data.get("columnBarTextColor"));
        int sectionIndicatorColor = Color.parseColor(data.get("columnBarTextColor"));

        String moduleSign = data.get("moduleSign");
        if (currentBean == null || TextUtils.isEmpty(moduleSign))
            return;
        LogUtil.i("1111", mTempNativeUIData);
        String url = currentBean.getLinkUrl();
        if (url.contains("?")) {
            int index = url.indexOf("?");
            url = url.substring(0, index);
        }
        if (url.contains(moduleSign)) {
            if (dataView.getCompColumnBarBase() != null) {
                dataView.getCompColumnBarBase().changeCompBarBg(true, columnBarBgColor, titleColor, sectionIndicatorColor);
                if (dataView.getCompColumnBarBase().getCommonNavigator() != null) {
                    IPagerTitleView iPagerTitleView = dataView.getCompColumnBarBase().getCommonNavigator().getPagerTitleView(dataView.getCurrentIndex());
                    if (iPagerTitleView != null && iPagerTitleView instanceof BlodTransitionPagerTitleView) {
                        ((BlodTransitionPagerTitleView) iPagerTitleView).getPaint().setFakeBoldText(true);
                    }
                }
                // Makes the sort view background fully transparent so the new column-bar colour
                // shows through it.
                dataView.getCompColumnBarBase().setTabSortViewBgColor(Color.parseColor("#00000000"));
            }
            if (mActionBarBgDrawable == null) {
                actionBar.setBackgroundColor(Color.parseColor(columnBarBgColor));
            }
        }
        // The back icon switches to the alternate logo whenever valid data with a moduleSign
        // arrives, even when the current column does not match.
        View backView = actionBar.getBackView();
        if (backView instanceof ImageView) {
            if (navigateLeftChangeLogo != null)
                ((ImageView) backView).setImageDrawable(navigateLeftChangeLogo);
        }
    }

    /**
     * Shows the sign-in ad at most once per isRefrshToday window. The time is stored before
     * showing, so a dismissed dialog does not return until isRefrshToday returns false for the
     * stored time again. The dialog cannot be cancelled by touch or back, and it opens after 1500
     * ms.
     */
    private void showSignDialog() {
        if (!TextUtils.isEmpty(Variable.SIGN_AD_IMG_URL) && !DataConvertUtil.isRefrshToday(mSharedPreferenceService.get("today_first_sign_in", 1000L))) {
            mSharedPreferenceService.put("today_first_sign_in", System.currentTimeMillis());
            View customView = LayoutInflater.from(mContext).inflate(com.zenbefen.android.factory.compbase.R.layout.ad_popup_layout, null);
            ImageView AD_IMG = (ImageView) customView.findViewById(com.zenbefen.android.factory.compbase.R.id.ad_img);
            ImageView AD_CLOSE = (ImageView) customView.findViewById(com.zenbefen.android.factory.compbase.R.id.ad_close);
            final Dialog mCusDialog = new Dialog(mContext);
            mCusDialog.setContentView(customView);
            mCusDialog.setCanceledOnTouchOutside(false);
            mCusDialog.setCancelable(false);
            Window mWindow = mCusDialog.getWindow();
            mWindow.setWindowAnimations(com.zenbefen.android.factory.compbase.R.style.DialogSignInCenterAnim);
            mWindow.setBackgroundDrawableResource(com.zenbefen.android.factory.compbase.R.color.transparent);
            mWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = mWindow.getAttributes();
            // The window fills the screen so the transparent background covers the page behind the
            // 200dp image.
            params.width = Variable.WIDTH;
            params.height = Variable.HEIGHT;
            mWindow.setAttributes(params);
            mWindow.setGravity(Gravity.CENTER);
            AD_IMG.getLayoutParams().width = Util.dip2px(200);
            AD_IMG.getLayoutParams().height = Util.dip2px(200);
            ImageLoaderUtil.loadingImg(mContext, Variable.SIGN_AD_IMG_URL, AD_IMG);
            AD_IMG.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    mCusDialog.dismiss();
                    Go2Util.goTo(mContext, null, Variable.SIGN_AD_LINK, "", null);
                }
            });
            AD_CLOSE.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    mCusDialog.cancel();
                }
            });
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCusDialog.show();
                }
            }, 1500);

        }

    }

    /**
     * Chooses the ad index: 1 by default, or the stored AD_STARTINDEX + 1 when the stored
     * AD_CURRENT_DAY passes isRefrshToday. Example: stored 2 gives "&adindex=3".
     */
    private void loadAdData2View() {

        int startIndex = 1;
        String lastAdIndexTime = "AD_CURRENT_DAY";
        if (DataConvertUtil.isRefrshToday(mSharedPreferenceService.get(lastAdIndexTime, 0L))) {
            String START_INDEX = "AD_STARTINDEX";
            startIndex = mSharedPreferenceService.get(START_INDEX, 0) + 1;
        }

        String url = ListContainerApi.getListContainerAdcApi(api_data) + "&adindex=" + startIndex;
        ListContainerAdUtil.showAdData(mActivity, url, module_data, new ListContainerAdUtil.FloatADViewImpl() {
            @Override
            public void showFloatAdView(Object data) {
                final CustomAdBean bean = (CustomAdBean) data;
                // Ads without material are skipped, so no empty floating view is added.
                if (TextUtils.isEmpty(bean.getAd_material())) {
                    return;
                }

                View mFloatView = LayoutInflater.from(mContext).inflate(R.layout.list_container1_float_view, null);
                final ImageView ad_img = (ImageView) mFloatView.findViewById(R.id.img_ad);
                ImageView img_close = (ImageView) mFloatView.findViewById(R.id.img_close);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SizeUtils.dp2px(85), SizeUtils.dp2px(85));
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // An 85dp floating ad in the bottom-right corner with 10dp margins, added to root.
                // The close button removes it from root.
                lp.setMargins(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(10));
                root.addView(mFloatView, lp);

                ImageLoaderUtil.loadingImg(mContext, bean.getAd_material(), ad_img, R.drawable.transparent_pic, SizeUtils.dp2px(76), SizeUtils.dp2px(70));
                ad_img.setVisibility(TextUtils.isEmpty(bean.getAd_material()) ? View.GONE : View.VISIBLE);

                ad_img.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        // Clicks without an outlink do nothing and are not reported.
                        if (!Util.isEmpty(bean.getAd_outlink())) {
                            Go2Util.goTo(mContext, null, bean.getAd_outlink(), "", null);
                            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getAdActionParams(mContext, "广告", bean.getAd_title(), bean.getAd_outlink()));
                        }
                    }
                });
                img_close.setOnClickListener(new OnClickEffectiveListener() {
                    @Override
                    public void onClickEffective(View v) {
                        root.removeView(mFloatView);
                    }
                });
            }

        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions so the @AfterPermissionGranted(8) method can run
        // after the location grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Fixed page name used for reporting from this container.
     */
    @Override
    protected String getReportPageName() {
        return "列表整合";
    }

}

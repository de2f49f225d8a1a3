/*
 * Hosts an X5 web component (CompWeb) inside a fragment to show the link passed in the "outLink"
 * argument, with an action bar, edge swipe gestures and statistics around it. onCreate reads the
 * arguments and picks up flags by searching the URL text. getContentView builds the view tree and
 * the component only once, then hands the component a callback. Through that callback the
 * component drives the title, the loading, content and failure views, and the back and close
 * buttons (updateButton2, updateImageState). onMenuClick and goBack turn action-bar clicks and
 * swipes into web history steps or a page exit. The lifecycle, permission and activity-result
 * methods, and event-bus messages, are forwarded to the component, which is null until the view is
 * built.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.comp.CompWeb;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.popbox.PopBoxActivity;
import com.zenbefen.android.factory.popbox.PopBoxBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.SchemeGoUtil;
import com.zenbefen.android.factory.util.ScreenShotListenManager;
import com.zenbefen.android.factory.util.Url2ParamsUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WebInfoCallBack;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.factory.views.comp.web.ICompWebCallBack;
import com.zenbefen.android.factory.views.floattigerview.TigerFloatViewUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类用于展示外部链接
 */
public class X5OutLinkFragment extends BaseSimpleFragment {

    private final String TAG = "X5OutLinkFragment";

    /**
     * Set from the pop-box response. initButton reads its icon and showPopBox reads its link and
     * type. getPopBoxData(String) always returns an object, so after any successful response this
     * is non-null, even when the JSON could not be parsed.
     */
    private PopBoxBean bean = null;

    /**
     * Set through the callback's enableGoBack. While false, both edge strips return false from
     * onTouch, so touches fall through to the web page instead of feeding the fling detectors.
     */
    private boolean enableBack = true;
    //是否是首页
    private boolean isHomePage = false;
    /**
     * Records that updateImageState has already replaced the back view with a close view, so the
     * close view is added only once per history run. It is reset when the history becomes empty or
     * the back icon is restored.
     */
    private boolean btnChanged = false;
    /**
     * Thin edge strips from the layout. A fling on the left one calls goBack, and a fling on the
     * right one calls the host activity's HomeEvent.rightClick.
     */
    private View webview_gesture_left;
    private View webview_gesture_right;
    /**
     * The initial link. Behaviour flags are found by plain substring search in its text, not by
     * parsing the query, so any URL that contains, say, "hideTopView=1" anywhere turns that flag
     * on.
     */
    private String mUrl;
    //当前加载的url地址
    private String mCurrentUrl;
    /**
     * Created in initX5View during getContentView. Any lifecycle call that can arrive earlier
     * null-checks it.
     */
    protected CompWebBase webBase;
    protected boolean isModSignUp = false;
    private int webNavTextcolor;
    private int navBarBackground;
    private int navBarTitleColor;
    /**
     * Keeps super.initActionBar from running more than once for a web page that is not a
     * sub-activity page, because updateButton2 can call initActionBar many times.
     */
    private boolean isMainWebInitActionbarFinished = false;
    /**
     * When true, a back press while history exists reloads the current page and marks it as home,
     * instead of stepping back.
     */
    protected boolean webSpecialBack = false;
    /**
     * Config switch: the close control is a right-hand image menu (CLOSE_VIEW) instead of a left
     * text view (GOBACK or CLEAR_VIEW).
     */
    private boolean navCloseImageBtnOnRight = false;
    /**
     * Turned on by "forbiddenLeftSlid=1" in the URL. It disables only the left fling's goBack; the
     * right strip is unaffected.
     */
    private boolean leftSlideForbidden = false;
    private WebInfoCallBack webInfoCallBack;
    private boolean backToWebHome = false;
    /**
     * Loaded from config in getModuleData. It controls whether onCreate creates the screenshot
     * manager and whether onResume starts listening.
     */
    private boolean setScreenShotListen = false;
    private ScreenShotListenManager screenShotListenManager;
    private boolean isMoreModule = false;
    private boolean isModuleLevel2 = false;
    /**
     * Public so the owner can set it. When true on a main-tab sign, onHiddenChanged and onPause
     * send service-page start and end statistics instead of the generic page tracking.
     */
    public boolean isServicePage = false;
    /**
     * Turned on by "hideTopView=1". It keeps the action bar hidden even when a main-tab event asks
     * for it to be shown again.
     */
    private boolean isHideTopView = false;
    private ImageView popBoxButton;
    /**
     * When true, onCreate hides the shared float view and onDestroy shows it again. The flag lives
     * in TigerFloatViewUtil and is shared by every screen.
     */
    private boolean hiddenKuhuFloatView = true;
    /**
     * Taken from the "title" argument, with "" as the default. It is sent as "data_title" by
     * trackPageStart and trackPageEnd.
     */
    private String title;
    /**
     * getSign returns this instead of sign when the fragment sits in a list container and the
     * value is non-empty.
     */
    private String containerSign; //当作列表嵌套时所在容器的sign

    private String mTitleFromUrl; //url中的title参数
    /**
     * Read by the interceptor set in interceptActionBarSetTitleMethod. Together with mTitleFromUrl
     * it pins the action-bar title.
     */
    private boolean mKeepTitle = false;  //是否保持url中的title

    /**
     * 是否作为列表容器子view,用于标记该webview是不是ListContainerFragment里面
     * 的子fragment
     */
    private boolean isFromListContainer = false;

    /**
     * Reads only the arguments and the URL, so it does no view work, apart from the window format
     * and flags for VR pages and the global float-view switch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEventMainThread. onDestroy unregisters it.
        EventUtil.getInstance().register(this);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The flag is passed as an int, and only the value 1 counts as true.
            isFromListContainer = (bundle.getInt("isFromListContainer", 0) == 1);

            mUrl = bundle.getString("outLink");
            // Parsed here, before the view exists, so the title interceptor installed in
            // getContentView already has its values.
            parseKeepTitleFromUrl(mUrl);
            isModSignUp = bundle.getBoolean("is_sign_up", false);
            // mCurrentUrl starts equal to mUrl and is moved by onPageFinished. updateImageState
            // treats equality with mUrl as being on the first page.
            mCurrentUrl = mUrl;
            title = bundle.getString("title", "");
            containerSign = getArguments().getString("sign_of_listcontainer");
        }
        if (!Util.isEmpty(mUrl)) {
            webSpecialBack = mUrl.contains("webSpecialBack=1");
            if (mUrl.contains("webtype=vr")) {
                // Pages marked "webtype=vr" get a translucent window format, plus hardware
                // acceleration when the SDK level is 11 or higher.
                mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
                try {
                    // Build.VERSION.SDK is a string, so it is parsed inside the try. A parse
                    // failure only skips the acceleration flag.
                    int apilevel = Integer.parseInt(Build.VERSION.SDK);
                    if (apilevel >= 11) {
                        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    }
                } catch (Exception e) {

                }
            }
            leftSlideForbidden = mUrl.contains("forbiddenLeftSlid=1");
            isHideTopView = mUrl.contains("hideTopView=1");
            // Hides the shared float view for this page's lifetime; onDestroy turns it back on.
            hiddenKuhuFloatView = mUrl.contains("hiddenKuhuFloatView=1");
            if (hiddenKuhuFloatView) {
                TigerFloatViewUtil.isHideTigerFloatView = true;
                TigerFloatViewUtil.setFloatViewVisibility(mContext, false);
            }

        }
        // The manager exists only if the config flag is already true at this point. Otherwise
        // startScreenShotListen has nothing to start.
        if (setScreenShotListen) {
            screenShotListenManager = ScreenShotListenManager.newInstance(getActivity());
        }

    }

    /**
     * Loads module and global config. Colors fall back to the given hex strings; for example, a
     * missing navBarBackground gives white ("#ffffff").
     */
    @Override
    protected void getModuleData() {
        super.getModuleData();
        isMoreModule = ConfigureUtils.isMoreModule(sign);
        isModuleLevel2 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", ""));

        webNavTextcolor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/webNavTextcolor", "#999999");
        navBarBackground = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff");
        navBarTitleColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff");

        // The default "0" keeps the close control on the left unless the config turns it on.
        navCloseImageBtnOnRight = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navCloseImageBtnOnRight", "0"));

        setScreenShotListen = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/setScreenShotListen", "0"));
    }

    /**
     * An optional outside observer. The callback passes it the start and finish of page loads and
     * title changes, only when it is set.
     */
    public void setWebInfoCallBack(WebInfoCallBack webInfoCallBack) {
        this.webInfoCallBack = webInfoCallBack;
    }

    /**
     * Uses webBase without a null check, so it must be called only after getContentView has built
     * the component.
     */
    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        webBase.setDynamicBundle(bundle);
    }

    /**
     * The sign-up module lays its content out under the transparent, title-less bar that
     * initActionBar sets up for it. Other pages use the base layout.
     */
    @Override
    protected boolean isBelowActionBar() {
        if (isModSignUp) {
            return false;
        } else {
            return super.isBelowActionBar();
        }
    }

    /**
     * Tells the component the page is hidden. Becoming visible is reported through
     * setUserVisibleHint instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (webBase != null) {
                webBase.fragmentVisible(false);
            }

        }
        //通知服务页面的用户停留信息（通过hidden回调感知进出App的服务页）
        if (ConfigureUtils.isAppMainTab(sign) && isServicePage) {
            if (!hidden) { //标志进入服务页
                // Service-page entry is tagged as coming from the apps page type.
                HashMap<String, Object> params = new HashMap<>();
                params.put("come_from_which_pages", String.valueOf(StatsPageType.apps));
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageStartParams("web", "服务页", params));
            }
        }
    }

    /**
     * Lazy loading for list-container children. getContentView skips showData for them, so the
     * first time the page becomes visible starts the load, and dataInited keeps it from running
     * twice.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (webBase != null) {
            if (isVisibleToUser && !dataInited) {
                webBase.showData();
                dataInited = true;
            }
            webBase.fragmentVisible(isVisibleToUser);
        }
    }

    /**
     * 请求弹框数据 判断是否显示弹框按钮
     */
    private void getPopBoxData() {
        if (mDataRequestUtil == null) {
            return;
        }

        if (!mUrl.contains("/jumping")) {
            return;
        }

        int indexOf = mUrl.indexOf("/jumping");
        String substring = mUrl.substring(0, indexOf);
        String url = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/embeddedpaymentapi", "") + "?url=" + substring;
        LogUtil.i(TAG, "getPopBoxData:" + url);
        // On success the button is shown only if the response gave a non-empty link. Errors are
        // only logged, so the button keeps its state.
        mDataRequestUtil.request(url, Integer.MAX_VALUE, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String source) {
                LogUtil.i(TAG, "getPopBoxData successResponse:" + source);
                bean = getPopBoxData(source);
                if (bean != null && !TextUtils.isEmpty(bean.getJumpLink())) {
                    initButton(true);
                } else {
                    initButton(false);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMessage) {
                LogUtil.i(TAG, "errorResponse:" + errorMessage);
            }
        });
    }

    /**
     * Expects a top-level "data" object with "css_id", "link" and "icon". A JSONException leaves
     * the fields unset, which makes the caller hide the button.
     */
    private PopBoxBean getPopBoxData(String content) {
        PopBoxBean mPopBoxBean = new PopBoxBean();
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject data = jsonObject.getJSONObject("data");
            String typeId = JsonUtil.parseJsonBykey(data, "css_id");
            String jumpLink = JsonUtil.parseJsonBykey(data, "link");
            String iconPath = JsonUtil.parseJsonBykey(data, "icon");
            mPopBoxBean.setTypeId(typeId);
            mPopBoxBean.setJumpLink(jumpLink);
            mPopBoxBean.setIconPath(iconPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mPopBoxBean;
    }

    /**
     * 点击按钮跳转到弹框页面
     */
    private void showPopBox() {
        Intent mIntent = new Intent(mActivity, PopBoxActivity.class);
        mIntent.putExtra("jump_link", bean.getJumpLink());
        mIntent.putExtra("type_pos", bean.getTypeId());
        mActivity.startActivityForResult(mIntent, 0);
    }

    /**
     * 加载弹框按钮
     */
    private void initButton(boolean isShow) {
        popBoxButton = (ImageView) mContentView.findViewById(R.id.pop_box_button);
        ImageLoaderUtil.loadingImg(mContext, bean.getIconPath(), popBoxButton);
        if (isShow) {
            webBase.getWebView().setInitialScale(25);

            popBoxButton.setVisibility(View.VISIBLE);
            popBoxButton.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Users who are not logged in are sent to login first; showPopBox runs only
                    // from the login-success callback.
                    if (MemberManager.isUserLogin()) {
                        showPopBox();
                    } else {
                        // 未登录  显示登录dialog
                        LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                showPopBox();
                            }
                        });
                    }
                }
            });
        } else {
            popBoxButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.outlink_x5bridge_main, null);
            mContentView.setBackgroundColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));

            ProgressBar progressBar = (ProgressBar) mContentView.findViewById(R.id.progress);
            webview_gesture_left = mContentView.findViewById(R.id.webview_gesture_left);
            webview_gesture_right = mContentView.findViewById(R.id.webview_gesture_right);
            //这个函数主要实例化各种view controller等
            initBaseViews(mContentView);
            // The component must be created and added to the container before any webBase call
            // below.
            initX5View();
            interceptActionBarSetTitleMethod();

            // webBase gets its attributes, arguments and callback before init(), and the data load
            // starts only after init() and after the progress bar is attached.
            webBase.setAttr(mActivity, sign, actionBar);
            webBase.setData(getArguments());
            webBase.setCallBack(callBack);
            webBase.init();
            webBase.setAFragment(this);
            webBase.setLoadingProgressBar(progressBar);
            // List-container children leave the first load to setUserVisibleHint.
            if (!isFromListContainer && !dataInited) {
                webBase.showData();
                dataInited = true;
            }
            initListener();
            initCCBCSdk();
        }

        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }

    /**
     * Calls the static init(WebView, Activity) of an optional class by reflection, with a null
     * receiver because the method is static. Any failure, including the class being absent, is
     * logged and ignored.
     */
    private void initCCBCSdk() {
        try {
            Class cls = Class.forName("com.zenbefen.android.factory.ModCCB4Util");
            Method method = cls.getMethod("init", WebView.class, Activity.class);
            method.invoke(null, webBase.getWebView(), mActivity);
        } catch (Exception e) {
            e.printStackTrace();
            // 应用未打包相应模块
        }
    }

    /**
     * Protected so a subclass can put a different component in the container. The config flag
     * enableWebViewCache, off by default, goes to the CompWeb constructor.
     */
    protected void initX5View() {
        FrameLayout container = (FrameLayout) mContentView.findViewById(R.id.container);

        boolean enableWebViewCache = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/enableWebViewCache", "0"));
        webBase = new CompWeb(mContext, enableWebViewCache);
        container.addView(webBase);
    }

    /**
     * Only onFling does anything in either detector; the other callbacks return false.
     */
    private void initListener() {
        final GestureDetector leftTouchGesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                if (!leftSlideForbidden) {
                    goBack();
                }
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });


        final GestureDetector rightTouchGesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                    float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                                   float velocityY) {
                ((HomeEvent) getActivity()).rightClick();
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }
        });

        webview_gesture_left.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true takes the whole touch sequence, from down to up, so the detector
                // can recognise a fling. Returning false leaves the touch to the views below.
                if (enableBack) {
                    leftTouchGesture.onTouchEvent(event);
                    return true;
                } else {
                    return false;
                }
            }
        });

        webview_gesture_right.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (enableBack) {
                    rightTouchGesture.onTouchEvent(event);
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    /**
     * The cases are tried in order and the first match returns: a hidden bar, a sliding host
     * activity (base setup), the sign-up module, then regular outlink pages.
     */
    @Override
    protected void initActionBar() {
        if (hide_actionBar) {
            Util.setVisibility(actionBar, View.GONE);
            return;
        }

        if (mContext instanceof BaseSlidingActivity) {
            super.initActionBar();
            return;
        } else if (isModSignUp) {
            // 积分签到action bar 只显示一个back
            actionBar.setBackView(R.drawable.nav_back_selector);
            actionBar.setBackgroundColor(Color.TRANSPARENT);

            // The share menu is added unless the module data turns "artts/is_show_share" off. Its
            // click runs shareData() on the page.
            if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "artts/is_show_share", "1"))) {
                actionBar.addMenu(SHARE_MENU, R.drawable.outlink_menu_selector);
            }
            actionBar.setTitle("");
            actionBar.setDividerVisible(false);
            Util.setVisibility(actionBar.getTitleView(), View.GONE);
            return;
        }

        showOutlinkMenu();
        // Reuses the title of a page that has already loaded, so rebuilding the bar does not blank
        // it.
        if (webBase != null && webBase.getWebView() != null && !TextUtils.isEmpty(webBase.getWebView().getTitle())) {
            setHeaderText(webBase.getWebView().getTitle());
        }
        // Sub-activity pages always get a close control: a left text view or a right image,
        // depending on navCloseImageBtnOnRight.
        if (isSubActivityWeb()) {
            // 展示我们常规的outlink
            if (!navCloseImageBtnOnRight) {
                actionBar.addLeftView(GOBACK, getLeftBackView(webNavTextcolor));
            } else {
                actionBar.addMenu(CLOSE_VIEW, getNavBarImageView(R.drawable.web_close, true));
            }

            actionBar.setBackView(R.drawable.nav_back_selector);
            actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
            // A configured background image takes precedence over navBarBackground.
            Drawable drawable = ThemeUtil.getDrawable(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarBackgroundImage", ""));
            if (drawable != null) {
                actionBar.setBackground(drawable);
            } else {
                actionBar.setBackgroundColor(navBarBackground);
            }
            actionBar.setTitleColor(navBarTitleColor);
        } else {
            // 混合栈内嵌的outlink只初始化一次actionbar
            if (!isMainWebInitActionbarFinished) {
                super.initActionBar();
            }
            isMainWebInitActionbarFinished = true;
            actionBar.removeMenu(1);
        }
    }

    /**
     * Any exception while parsing the URL is logged and leaves mKeepTitle false and mTitleFromUrl
     * null.
     */
    private void parseKeepTitleFromUrl(String mUrl) {
        try {
            Map<String, String> urlParams = Url2ParamsUtils.getUrlParams(mUrl);
            mKeepTitle = ConvertUtils.toBoolean(urlParams.get("keepTitle"));
            mTitleFromUrl = urlParams.get("title");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true tells the action bar the title call was handled. So when keepTitle is on and
     * the URL has a title, every web title is replaced by that URL title.
     */
    private void interceptActionBarSetTitleMethod() {
        actionBar.setOnSetMethodListener(new HogeActionBar.OnSetInterceptorListener() {
            @Override
            public boolean onSetTitleWithLengthIntercept(String title) {
                if (mKeepTitle && !TextUtils.isEmpty(mTitleFromUrl)) {
                    actionBar.setTitle(mTitleFromUrl);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Menu ids used by this page. Case -2 in onMenuClick shares the GOBACK path, and unknown ids
     * go to the base class.
     */
    private final static int SHARE_MENU = 16;
    private final static int CLEAR_VIEW = 17;
    private final static int GOBACK = 18;
    private final static int SHOW_OUTLINK_MENU = 19;
    private final static int CLOSE_VIEW = 20;

    /**
     * Any exception thrown by a handler is swallowed, so a failed click does nothing visible.
     */
    @Override
    public void onMenuClick(int mid, View v) {
        try {
            switch (mid) {
                case SHARE_MENU:
                    webBase.loadUrl("javascript:shareData()");
                    break;
                // Both close ids take the same path. Sub-activity pages exit, or rewind to the
                // first page when backToWebHome is set, and tab pages go through tabWebViewClose.
                case CLEAR_VIEW:
                case CLOSE_VIEW:
                    if (isSubActivityWeb()) {
                        if (backToWebHome) {
                            backToWebHome();
                        } else {
                            goBack();
                        }
                    } else {
                        tabWebViewClose(v);
                    }
                    break;
                case -2:
                case GOBACK:
                    // Back prefers web history. Without history a sub-activity page exits, and a
                    // tab page rewinds or passes -2 to the base class.
                    if (webBase != null && webBase.webCanGoBack()) {
                        if (webSpecialBack) { //回退时重新加载首页
                            // Marks the page as home before updateButton2, so the bar is rebuilt
                            // as on the first page even though history still exists.
                            isHomePage = true;
                            updateButton2();
                            webBase.reload();
                        } else {
                            webBase.webGoBack();
                        }
                    } else if (isSubActivityWeb()) {
                        goBack();
                    } else {
                        tabWebViewClose(v);
                    }
                    break;
                case SHOW_OUTLINK_MENU:
                    if (webBase != null) {
                        //打开OutLink主菜单
                        webBase.goShareInvoke();
                    }
                    break;
                default:
                    super.onMenuClick(mid, v);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * @param v
     *            在底部Tab样式的手机端app里,会出现子菜单点击返回按钮会直接退出
     *            应用的情况,点击后应该回到该子菜单的主页面
     */

    private void tabWebViewClose(View v) {
        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)&&webBase!=null) {
            backToWebHome();
        } else {
            super.onMenuClick(-2, v);
        }
    }


    /**
     * Steps back through all history, reloads, and 1000 ms later, on the component's message
     * queue, clears the history and refreshes the buttons so back does not return to pages that
     * were rewound.
     */
    private void backToWebHome() {
        clearAllWeb();//js的history.back无效时回到首页,需要执行多次webGoBack
        webBase.reload();
        webBase.postDelayed(new Runnable() {
            @Override
            public void run() {
                webBase.getWebView().clearHistory();
                updateButton2();
            }
        },1000);
    }

    /**
     * Recursive: each level steps back once and calls itself again while webCanGoBack is still
     * true, so the depth equals the number of history steps taken.
     */
    public void clearAllWeb(){
        if (webBase!=null&&webBase.webCanGoBack()){
            webBase.webGoBack();
            clearAllWeb();
        }
    }

    /**
     * Bridges the component's callback to the base fragment's state views for mContentView.
     */
    protected void dataShowFailure() {
        showLoadingFailureContainer(false, mContentView);
    }

    protected void dataLoading() {
        showProgressView(false, mContentView);
    }

    protected void dataShown() {
        showContentView(false, mContentView);
    }

    /**
     * For a non-sub-activity page with a URL: with history and not at home, it shows the back icon
     * and refreshes the menu; otherwise it strips the left views, close and menu items and
     * rebuilds them through initActionBar. A sliding host activity skips the close-button swap.
     */
    public void updateButton2() {

        // 从右侧push进去的web（添加导航关闭按钮） 混合栈里第一次打开web（只能由actionbar_config决定是否显示）
        if (!isSubActivityWeb() && !TextUtils.isEmpty(mUrl)) {
            if (webBase.webCanGoBack() && !isHomePage) {
                actionBar.setBackView(R.drawable.nav_back_selector);
                btnChanged = false;
                actionBar.removeMenu(1);
                showOutlinkMenu();

            } else {
                actionBar.removeAllLeftView();
                if (navCloseImageBtnOnRight) {
                    actionBar.removeMenu(CLOSE_VIEW);
                }
                actionBar.removeMenu(SHOW_OUTLINK_MENU);
                initActionBar();
            }
        } else {
            actionBar.removeMenu(1);
            showOutlinkMenu();
        }

        if (!(mContext instanceof BaseSlidingActivity)) {
            updateImageState();
        }
    }

    /**
     * For example, the first navigation from page A to B finds btnChanged false and history
     * present, so GOBACK is swapped for the close control once. Returning to A finds no history,
     * so the close control is removed and btnChanged is reset.
     */
    private void updateImageState() {
        try {
            if (!btnChanged && webBase.webCanGoBack()) {
                btnChanged = true;
                actionBar.removeLeftView(GOBACK);
                if (!navCloseImageBtnOnRight) {
                    actionBar.addLeftView(CLEAR_VIEW, getLeftClearView(webNavTextcolor, Util.getString(R.string.web_close)));
                } else {
                    actionBar.addMenu(CLOSE_VIEW, getNavBarImageView(R.drawable.web_close, true)).setVisibility(View.VISIBLE);
                }
            } else if (!webBase.webCanGoBack()) {
                btnChanged = false;
                actionBar.removeLeftView(CLEAR_VIEW);
                if (navCloseImageBtnOnRight) {
                    actionBar.removeMenu(CLOSE_VIEW);
                }
            }
            // On the starting URL of a tab page, no left views or close image are kept.
            if (!isSubActivityWeb() && TextUtils.equals(mCurrentUrl,mUrl)) {
                actionBar.removeAllLeftView();
                if (navCloseImageBtnOnRight) {
                    actionBar.removeMenu(CLOSE_VIEW);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only actionBar is null-checked; webBase must already exist. Whether the menu is shown
     * follows the component's isShowOutlinkMenu.
     */
    private void showOutlinkMenu() {
        if (actionBar == null) {
            return;
        }

        if (webBase.isShowOutlinkMenu()) {
            actionBar.addMenu(SHOW_OUTLINK_MENU, R.drawable.outlink_menu_selector);
        } else {
            actionBar.removeMenu(SHOW_OUTLINK_MENU);
        }

    }

    /**
     * True for pages pushed into a WebActivity or ModuleActivity, and for second-level or "more"
     * modules. This decides whether back and close leave the screen or stay in the tab.
     */
    protected boolean isSubActivityWeb() {
        FragmentActivity activity = getActivity();
        boolean isInterTrunkActivity = ((activity instanceof WebActivity) || (activity instanceof ModuleActivity));
        return (isModuleLevel2 || isMoreModule  || isInterTrunkActivity);
    }

    /**
     * Reports state "1" to the page. onStop reports "0" and goBack reports "2".
     */
    @Override
    public void onStart() {
        super.onStart();
        if (webBase != null) {
            webBase.onStart();
        }
        callBackApplicationState("1");
    }

    /**
     * Fetches pop-box data for URLs that SchemeGoUtil.isQukanUrl accepts, again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webBase != null) {
            webBase.onResume();
        }
        startScreenShotListen();
        if (SchemeGoUtil.isQukanUrl(mUrl)) {
            getPopBoxData();
        }

        // 非主Tab页面且可见时在这里进行页面开始埋点
        if (!ConfigureUtils.isAppMainTab(getSign()) && getUserVisibleHint()) {
            trackPageStart();
        }
    }

    /**
     * List-container children report under the container's sign when one was given.
     */
    public String getSign() {
        return isFromListContainer && !TextUtils.isEmpty(containerSign)?containerSign:sign;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webBase != null) {
            webBase.onPause();
        }
        stopScreenShotListen();

        // Mirrors onResume: only a visible page ends tracking. Main-tab service pages send the
        // service-page end event instead.
        if (getUserVisibleHint()) {
            if (!ConfigureUtils.isAppMainTab(getSign())) {
                trackPageEnd();
            } else {
                if (ConfigureUtils.isAppMainTab(getSign()) && isServicePage) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("come_from_which_pages", String.valueOf(StatsPageType.apps));
                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEndParams("web", "服务页", params));
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        callBackApplicationState("0");
        if (webBase != null) {
            webBase.onStop();
        }
    }

    /**
     * Releases the event-bus registration and the component. It also shows the shared float view
     * again if this page hid it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.getInstance().unregister(this);
        if (webBase != null) {
            webBase.onDestroy();
        }
        if (hiddenKuhuFloatView) {
            TigerFloatViewUtil.isHideTigerFloatView = false;
            TigerFloatViewUtil.setFloatViewVisibility(mContext, true);
        }
    }

    /**
     * Passes the new configuration on to the component.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (webBase != null) {
            webBase.onConfigurationChanged(newConfig);
        }

    }

    /**
     * Passes results on to the component; it is the component that sorts them by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webBase != null) {
            webBase.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Permission results reach the web component through this forward.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webBase != null) {
            webBase.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * The first chain handles the file chooser, main-tab bar visibility and vertical video. A
     * separate chain then checks the two SDK result signs on every event.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (TextUtils.equals(eventBean.action, "H5_FILE_CHOOSER_CALLBACK")) {
            if (webBase != null) {
                //直接把文件选择结果交给webBase的onActivityResult(...)
                Intent intent = (Intent) eventBean.object;
                //由于onActivityResult(...)中对requestCode进行了处理,所以这里使用固定值.
                webBase.onActivityResult(Constants.COMP_WEB_CURRENT_REQUEST_CODE, Activity.RESULT_OK, intent);
            }
        } else if (EventUtil.isEvent(eventBean, "hide_main_tab_sign", "hide_main_tab_action")) {
            // The event object must be an Integer; the value 2 hides the bar and the system UI,
            // and any other value restores them.
            int State = (Integer) eventBean.object;
            if (State == 2) {
                if (actionBar != null && !hide_actionBar) {
                    actionBar.setHide_actionBar(true);
                    actionBar.setVisibility(View.GONE);
                }
                SystemBarTintUtil.setSystemUiVisibility(mActivity, false);
            } else {
                // A fragment that hides its action bar, or a page marked hideTopView, keeps the
                // bar hidden while the system UI is restored.
                if (!hide_actionBar) {
                    if (actionBar != null && !isHideTopView) {
                        actionBar.setHide_actionBar(false);
                        actionBar.setVisibility(View.VISIBLE);
                    }
                    setTintManager();
                }
                SystemBarTintUtil.setSystemUiVisibility(mActivity, true);
            }
        } else if (EventUtil.isEvent(eventBean, "video_play_sign", "VERTICAL_VIDEO_PLAY")) {
            // Vertical video play turns the window background and the status bar black.
            mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            SystemBarTintUtil.setStatusBarColor(mActivity, Color.BLACK);
        }
        // Both signs pass their Bundle to the same setter. Both casts assume webBase is a CompWeb.
        if (TextUtils.equals("LiveTestResult", eventBean.sign)) {
            Bundle bundle = (Bundle) eventBean.object;
            CompWeb web = (CompWeb) webBase;
            web.mX5WebViewUtil.setJXMealCardSDKData(bundle);

        } else if (TextUtils.equals("CissKbdResult", eventBean.sign)) {
            Bundle bundle = (Bundle) eventBean.object;
            CompWeb web = (CompWeb) webBase;
            web.mX5WebViewUtil.setJXMealCardSDKData(bundle);
        }
    }

    /**
     * A wrap-content text button at 15sp in the given color. It is used as the CLEAR_VIEW close
     * control.
     */
    public TextView getLeftClearView(int WebNavTextcolor, String btn_name) {
        TextView button = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        button.setText(btn_name);
        button.setTextSize(15f);
        button.setLayoutParams(params);
        button.setTextColor(WebNavTextcolor);
        return button;
    }

    /**
     * Built like getLeftClearView, but its label is always the web_close string. It is used as the
     * GOBACK view on sub-activity pages.
     */
    public TextView getLeftBackView(int WebNavTextcolor) {
        TextView button = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        button.setText(ResourceUtils.getString(R.string.web_close));
        button.setTextSize(15f);
        button.setLayoutParams(params);
        button.setTextColor(WebNavTextcolor);
        return button;
    }

    /**
     * A 40dp square image; with padding every side loses 9dp, so the icon gets 40 - 18 = 22dp.
     */
    public ImageView getNavBarImageView(int drawableResId, boolean applyPadding) {
        ImageView imageView = new ImageView(mContext);
        ThemeUtil.setImageResource(imageView, drawableResId);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40)));
        int padding = 0;
        if (applyPadding) {
            padding = Util.dip2px(9);
        }
        imageView.setPadding(padding, padding, padding, padding);
        return imageView;
    }

    /**
     * 返回是否能执行webGoBack()操作,主要用在两种情况: 用户点击back,H5页面需要back
     */
    public boolean webGoBack() {
        if (webBase == null)
            return false;
        boolean canBack = webBase.webCanGoBack();
        if (canBack) {
            webBase.webGoBack();
        }
        return canBack;
    }

    /**
     * Installs a new listener on each resume. Each screenshot calls onScreenShot() in the page's
     * JavaScript.
     */
    private void startScreenShotListen() {
        if (setScreenShotListen && screenShotListenManager != null) {
            screenShotListenManager.setListener(
                    new ScreenShotListenManager.OnScreenShotListener() {
                        @Override
                        public void onShot(String imagePath) {
                            webBase.loadUrl("javascript:onScreenShot()");
                        }
                    }
            );
            screenShotListenManager.startListen();
        }
    }

    /**
     * Stops whenever a manager exists, whatever the config flag says.
     */
    private void stopScreenShotListen() {
        if (screenShotListenManager != null) {
            screenShotListenManager.stopListen();
        }
    }

    /**
     * The component's only link back to the fragment. Each method maps a component event onto the
     * title, the buttons or the state views.
     */
    private ICompWebCallBack callBack = new ICompWebCallBack() {
        @Override
        public void enableGoBack(boolean gotoright) {
            enableBack = gotoright;
            if (mActivity instanceof WebActivity) {
                ((WebActivity) mActivity).setWebBackEnable(enableBack);
            }
        }

        @Override
        public void onPageStarted(String url) {
            // A loading title is shown only while the web view has no title of its own.
            if (TextUtils.isEmpty(webBase.getWebView().getTitle())) {
                setHeaderText(Util.getString(R.string.web_loading));
            }
            if (webInfoCallBack != null) {
                webInfoCallBack.onPageStarted(webBase.getWebView(), url);
            }
        }

        @Override
        public void onPageFinished(String url) {
            // Recorded before the title update, so a later updateImageState compares the new URL
            // with mUrl.
            mCurrentUrl = url;
            if (webBase != null && webBase.getWebView() != null) {
                setHeaderText(webBase.getWebView().getTitle());
                if (webInfoCallBack != null) {
                    webInfoCallBack.onPageFinished(webBase.getWebView(), url);
                    webInfoCallBack.onTitleChange(webBase.getWebView());
                }
            }
        }

        @Override
        public void onScrollChanged(int l, int t) {
            // 滚动title渐变
            if (l < Variable.WIDTH * 0.64 - actionBar.getHeight()) {
                // Fades the bar from transparent to white. For example, with WIDTH 1000 and a bar
                // 140 high, the limit is 500; l = 250 gives 255*250/500 = 127.5, cast to 127,
                // giving "#7fFFFFFF". l = 10 gives 5, padded to "05". From l = 500 on, the bar is
                // plain white.
                int a = (int) (255 * l / (Variable.WIDTH * 0.64 - actionBar.getHeight()));
                String color = "#" +
                        (Integer.toHexString(a).length() == 1 ? ("0" + Integer.toHexString(a)) : Integer.toHexString(a)) + "FFFFFF";
                LogUtil.e("color:" + color);
                actionBar.setBackgroundColor(Color.parseColor(color));
            } else {
                actionBar.setBackgroundColor(Color.WHITE);
            }
        }

        @Override
        public void updateButton() {
            updateButton2();
        }

        @Override
        public void showData() {
            dataShown();
        }

        @Override
        public void showLoading() {
            dataLoading();
        }

        @Override
        public void showFailure() {
            dataShowFailure();
        }
    };

    /**
     * Runs on the component's queue, and only when the component shows web titles. Null titles and
     * titles containing ".html" become empty.
     */
    public void setHeaderText(final String txt) {
        if (webBase != null && webBase.showWebTitle()) {
            webBase.post(new Runnable() {

                @Override
                public void run() {
                    String TitleStr = txt;
                    if (TitleStr == null || TitleStr.contains(".html")) {
                        TitleStr = "";
                    }
                    actionBar.setTitleWithLength(TitleStr);
                }
            });
        }
    }

    @Override
    public void left2Right() {

    }

    /**
     * CompWeb handles back first. In landscape, back restores portrait and hides the custom
     * full-screen view instead of leaving. Otherwise the base goBack runs, and state "2" is
     * reported either way.
     */
    @Override
    public void goBack() {
        // 交给CompWeb优先处理返回
        if (webBase instanceof CompWeb && ((CompWeb) webBase).dispatchGoBack()) {
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//取消全屏
            if (webBase instanceof CompWeb) {
                ((CompWeb) webBase).mX5WebViewUtil.hideCustomView();
            }
        } else {
            super.goBack();
        }
        callBackApplicationState("2");
        LogUtil.d("X5WebView", "goBack>>>>>>>>>>>>>>>X5");
    }

    /**
     * Sends a lifecycle code to the page through CompWeb's utility: "1" on start, "0" on stop, "2"
     * on back. Other component types get nothing.
     */
    private void callBackApplicationState(String code) {
        if (webBase instanceof CompWeb) {
            ((CompWeb) webBase).mX5WebViewUtil.applicationStateChange(code);
        }
    }

    /**
     * Uses the fragment's own sign (not getSign) and the argument title, tagged with the web page
     * type.
     */
    private void trackPageStart(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("come_from_which_pages", StatsPageType.web.name());
        params.put("data_title", title);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageStartParams(sign, "web页面", params));
    }

    /**
     * The end event is paired with trackPageStart, using the same sign and title.
     */
    private void trackPageEnd(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("come_from_which_pages", StatsPageType.web.name());
        params.put("data_title", title);
        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageEndParams(sign, "web页面", params));
    }
}

/*
 * Hosts a web page in an X5 bridge WebView and connects it to the app's login, payment, sharing,
 * media and statistics features. setData reads the URL and its flags from a Bundle. init then
 * builds the view, the X5WebViewUtil helper, the WebView settings, the JavaScript bridges and the
 * listeners. showData either loads the URL after a short delay or first fetches the URL from a
 * configured API. The inner OnWebViewClient routes each navigation: app schemes, payment apps,
 * login links and push targets leave the WebView, and on page finish it injects scripts, schedules
 * share-info messages and sends click statistics. JavaScript bridges, the message handler and the
 * event bus all work through shared state such as mCurrentUrl, the page-type flags and
 * mX5WebViewUtil, and init expects setData to have filled mCurrentUrl first.
 */
package com.zenbefen.android.factory.comp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebStorage;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.X5OutLinkFragment;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.constants.WebModuleData;
import com.zenbefen.android.factory.constants.WebSchemeUtil;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.GuangDianYunUtil;
import com.zenbefen.android.factory.util.IWebViewCommonCallBack;
import com.zenbefen.android.factory.util.IWebViewPermission;
import com.zenbefen.android.factory.util.IWebViewPermissionCallBack;
import com.zenbefen.android.factory.util.InfoJSCallbackImpl;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WebViewUtil;
import com.zenbefen.android.factory.util.X5WebViewUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.web.CompWebBase;
import com.zenbefen.android.factory.views.webview.HogeX5BridgeWebViewClient;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.views.webview.X5BridgeWebViewClient;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.util.security.EncodeUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnScrollChangedListener so that sign-up pages can pass the WebView's scroll offsets
 * on to callBack. initListener registers this only when isModSignUp is set, so other pages never
 * report scrolling.
 */
public class CompPopBoxWeb extends CompWebBase implements X5BridgeWebView.OnScrollChangedListener {
    private static final String TAG = "CompPopBoxWeb";
    /**
     * Built in initUtils together with the helper below. It carries the context, Activity, sign,
     * WebView, handler, action bar, progress flag, container sign and video layout into
     * X5WebViewUtil.
     */
    public X5WebViewUtil.X5WebViewParams mX5WebViewParams;
    /**
     * Used by nearly every method in the component. fragmentVisible rebuilds it if it is still
     * null when the view becomes visible, so code that runs before initUtils must check it for
     * null.
     */
    public X5WebViewUtil mX5WebViewUtil;
    private RelativeLayout rootLayout;
    private FrameLayout video_layout;
    private ImageView webRefresh;
    /**
     * Redirect target taken from a checkmweb payment URL in shouldOverrideUrlLoading. When the
     * WebView later navigates to that same page, X5WebViewUtil.clearWxH5Redirect is called once
     * and this field goes back to null.
     */
    private String wxPayRedirect;
    protected X5BridgeWebView web_view;
    /**
     * Set from the Bundle key is_sign_up. It chooses the SignUpJavaScript bridge instead of
     * X5BridgeJSCallback, turns on the scroll listener and lets onStart clear the session and
     * reload after the sign-up edit page returns.
     */
    protected boolean isModSignUp = false;
    protected String containerSign; //点击item的容器或入口的标识

    protected View dataView;
    /**
     * True when the URL contains webSpecialBack=1. onPageFinished then clears the back history
     * each time the finished page matches mCurrentUrl.
     */
    protected boolean webSpecialBack = false;

    /**
     * True for showProgress=0. It is handed to X5WebViewParams by value in initUtils, so it only
     * takes effect when setData has run before initUtils.
     */
    protected boolean isHideProgress = false;

    // 非web子窗口（WebActivity）中打开
    protected boolean isH5Web = false;
    protected boolean mainTab;//tab mod中的maintab为true
    /**
     * These page-type flags are recomputed by setMeituanParam on every onPageStarted.
     * MeituanJSHandler.show reads them to decide which extra scripts to inject, and onPageFinished
     * reads two of them to pick its delay.
     */
    private boolean isMeituanUrl = false;
    private boolean isMeituanMoviePayurl = false;
    private boolean resetTitle = false;
    private boolean isWanda3DUrl = false;
    private boolean ishomePage = false;
    /**
     * Set true by goToSignUp when a logged-in user opens the edit page, and false by goToMap.
     * onStart consumes it once to clear cookies and reload the page.
     */
    private boolean isNeedFeresh = false;
    private boolean isAdStatisticFinished = false;
    /**
     * Authentication results arrive as events and are only stored in these four fields. onResume
     * passes them to mX5WebViewUtil on the next resume and then resets all four, so each result is
     * delivered once.
     */
    private boolean authenticationCallBack = false;
    private boolean authenticationSuccess = false;
    private boolean isLivingCheck = false;
    private String livingCheckFilePath = "";
    /**
     * Guards destroy, because both onPause (when the Activity is finishing) and onDestroy call it.
     */
    private boolean isDestroy = false;

    /**
     * Updated by fragmentVisible. The RefreshData event scrolls the page to the top only while
     * this is true.
     */
    private boolean isVisibleToUser = false;
    /**
     * Picks LOAD_DEFAULT instead of LOAD_NO_CACHE in initWebConfig. Only the two-argument
     * constructor sets it, so it must be chosen before init.
     */
    private boolean enableCache = false;
    /**
     * Bundle key id, empty by default. When it is non-empty, onPageFinished passes it to pages on
     * mUrl's host through submitJsGetID.
     */
    protected String bundleParamID = "";

    //广电云链接不进行URLDecode
    private boolean needUrlDecode = true;

    /**
     * Makes the click report in onPageFinished go out at most once per instance; it is set after
     * the first more-module report.
     */
    private boolean isNewsReport = false;
    //avoidlogin页面请求到的url参数
    private String urlParmas;

    /**
     * Ad metadata from serializable_bean. When it is present, feedBackAdStatistics reports either
     * action 3 (page finished) or 4 (error), whichever comes first.
     */
    protected CustomAdBean adBean;
    /**
     * Read from the attrs config in setData. When true, showOutlinkMenu is switched on whatever
     * the URL says.
     */
    private boolean webForcedShowShareBtn = false;

    //暂停页面中所有视频
    private String stopPlayJs = "var videos = document.getElementsByTagName('video');  for (var i=0;i < videos.length;i++){  videos[i].pause();  }";


    public CompPopBoxWeb(Context context) {
        super(context);
    }

    /**
     * enableCache is read by initWebConfig, so this constructor has to be used before init for the
     * cache mode to apply.
     */
    public CompPopBoxWeb(Context context, boolean enableCache) {
        this(context);
        this.enableCache = enableCache;
    }

    /**
     * Built on the application context, so instanceof checks on mContext against WebActivity or
     * BaseFragmentActivity fail for such instances, and isSubActivityWeb returns false.
     */
    public static CompPopBoxWeb getInstance(Context context) {
        return new CompPopBoxWeb(context.getApplicationContext());
    }

    /**
     * The order matters: initViews creates web_view, initUtils needs it for X5WebViewParams, and
     * initWebConfig, initStatistics and initListener all use mX5WebViewUtil.
     */
    @Override
    public void init() {
        initViews();
        initUtils();
        initWebConfig();
        setShownStyle(bundle);
        initStatistics();
        initListener();
        // A one-shot flag in shared preferences clears cookies on the next init and is then reset
        // to false, so later inits skip the clear.
        if (SharedPreferenceService.getInstance(mContext).get(Constants.SP_USER_COOKIE_CLEAR, false)) {
            clearCookie();
            SharedPreferenceService.getInstance(mContext).put(Constants.SP_USER_COOKIE_CLEAR, false);
        }
        // hideTopView=1 hides the top bar. When showStatusBar=1 is also present, dataView gets top
        // padding equal to the status bar height so the page starts below the status bar.
        if (mCurrentUrl.contains("hideTopView=1")) {
            mX5WebViewUtil.hideTopView(false);
            //隐藏顶部view时，根据参数showStatusBar填充状态栏高度
            if(mCurrentUrl.contains("showStatusBar=1")){
                int h = ScreenUtil.getStatusBarHeightDimen(mActivity);
                dataView.setPadding(0,h,0,0);
            }
        }
        if (mCurrentUrl.contains("forbiddenLeftSlid=1")){
            // Removing =1 gives the key forbiddenLeftSlid, and that parameter is then stripped
            // from mCurrentUrl. This happens after initWebConfig has already set cookies and the
            // bridges for the unstripped URL.
            String key="forbiddenLeftSlid=1".replace("=1","");
            mCurrentUrl= WebSchemeUtil.removeParamsByKey(mCurrentUrl,key);
        }
    }

    /**
     * Reports the module sign as an event when one is present, and registers payment with
     * module_data. The helper's initWechatPay is only invoked when an Activity is attached.
     */
    private void initStatistics() {
        if (!TextUtils.isEmpty(sign)) {
            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
        }
        Util.registerBeeCloud(module_data);

        if (mActivity != null) {
            mX5WebViewUtil.invokeCommonPay("initWechatPay", null);
        }

    }

    private void initWebConfig() {
        // Both clients are rebuilt in setDynamicBundle with the same arguments. OnWebViewClient
        // carries all the navigation routing below, and needUrlDecode is fixed at creation time.
        web_view.setWebChromeClient(mX5WebViewUtil.new GeoClient());
        web_view.setWebViewClient(new X5BridgeWebViewClient(web_view, new OnWebViewClient(), needUrlDecode));

        WebSettings settings = web_view.getSettings();
        settings.setUseWideViewPort(true);   //将图片调整到适合webview的大小
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);   //缩放至屏幕的大小
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Pages load without cache unless the enableCache constructor asked for the default cache
        // mode.
        if (!enableCache) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        web_view.setDownloadListener(mX5WebViewUtil.new MyDownLoadListener());
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(mContext.getDir("geolocation", 0).getPath());
        settings.setAppCachePath(mContext.getDir("appcache", 0).getPath());
        settings.setDatabasePath(mContext.getDir("databases", 0).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setSavePassword(false);
        settings.setBlockNetworkImage(false);//加载网络图片
        // The mixed-content setting is applied only on API 21 and above.
        if(Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(2);
        }
        // Exposed to pages as window.handler. onPageFinished calls window.handler.show with the
        // page's outerHTML so that MeituanJSHandler can inject its scripts.
        web_view.addJavascriptInterface(new MeituanJSHandler(), "handler");
        // Only one object is registered under the name android. Sign-up modules get
        // SignUpJavaScript, other pages get X5BridgeJSCallback, and a URL containing userLocJS
        // gets no android bridge at all.
        if (isModSignUp) {
            web_view.addJavascriptInterface(new SignUpJavaScript(mX5WebViewUtil), "android");
        } else {
            if(!mCurrentUrl.contains("userLocJS")){
                web_view.addJavascriptInterface(new X5BridgeJSCallback(mX5WebViewUtil), "android");
            }
        }
        //APP开启支持腾讯视频播放
        if (web_view.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            web_view.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        Util.setHTTPCookieToX5WebView(mContext, mCurrentUrl);
        // avoidlogin pages get a replacement user agent built from the Android release and the app
        // version name. avoid_useragent pages keep the default agent. Every other URL gets
        // Util.getUserAgent appended to the default after a space.
        if (mCurrentUrl.contains("avoidlogin")) {
            web_view.getSettings().setUserAgentString("Android/" + Build.VERSION.RELEASE + "TzptApp/" + Util.getVersionName(mContext));
        } else {
            if (mCurrentUrl.contains("avoid_useragent")) {
            } else {
                String agent = web_view.getSettings().getUserAgentString();
                web_view.getSettings().setUserAgentString(agent + " " + Util.getUserAgent());
            }
        }
    }

    protected void initViews() {
        // Registers with the login and event bus singletons and the playback receiver before
        // inflating the view. destroy undoes all three registrations.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
        initRegisterReceiver();
        dataView = LayoutInflater.from(mContext).inflate(R.layout.view_outlink_x5bridge_webview, null);
        dataView.setBackgroundColor(globalBackground);
        web_view = (X5BridgeWebView) dataView.findViewById(R.id.web_view);
        webRefresh = dataView.findViewById(R.id.web_refresh);
        rootLayout = dataView.findViewById(R.id.root_layout);
        video_layout = (FrameLayout) dataView.findViewById(R.id.video_layout);
        addView(dataView);
    }

    protected void initUtils() {
        // X5WebViewParams is an inner class, so it is created through a separate X5WebViewUtil
        // instance. It receives isHideProgress as a value, so that flag has to be set before this
        // line runs.
        mX5WebViewParams = new X5WebViewUtil().new X5WebViewParams(mContext, mActivity, sign, web_view, handler, actionBar, false, isHideProgress, containerSign, video_layout);
        mX5WebViewUtil = new X5WebViewUtil(mX5WebViewParams);
        mX5WebViewUtil.setLayout(rootLayout);
        mX5WebViewUtil.registerHandler();
        mX5WebViewUtil.setPermissionCallBack(webViewPermission);
        // Title changes are ignored here. The helper's pop-disabled flag is forwarded to
        // callBack.enableGoBack, so callBack must exist by the time the helper reports it.
        mX5WebViewUtil.setCommonCallBack(new IWebViewCommonCallBack() {
            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public void interactivePopDisabledCallBack(boolean disabled) {
                callBack.enableGoBack(disabled);
            }
        });
    }

    /**
     * Kept so that shouldOverrideUrlLoading and onPageFinished can tell whether the host is an
     * X5OutLinkFragment showing a service page, which is tagged apps for statistics.
     */
    private BaseSimpleFragment mFragment;

    @Override
    public void setAFragment(BaseSimpleFragment fragment) {
        super.setAFragment(fragment);
        mFragment = fragment;
        // The null check lets the fragment be set before initUtils; in that case only mFragment
        // and the base class receive it here.
        if (mX5WebViewUtil != null) {
            mX5WebViewUtil.setFragment(fragment);
        }
    }

    @Override
    public void setLoadingProgressBar(ProgressBar progressBar) {
        super.setLoadingProgressBar(progressBar);
        if (mX5WebViewUtil != null) {
            mX5WebViewUtil.setProgressBar(progressBar);
        }
    }

    protected void initListener() {
        if (isModSignUp) {
            web_view.setOnScrollChangedListener(this);
        }
        // The helper decides whether the outlink menu shows. updateButton then asks callBack to
        // redraw the host's buttons with the new showOutlinkMenu value.
        mX5WebViewUtil.setShowOutlinkMenuListener(new X5WebViewUtil.IShowOutlinkMenuListener() {
            @Override
            public void ShowOutlink(boolean isShow) {
                showOutlinkMenu = isShow;
                updateButton();
            }
        });
        if (webRefresh != null) {
            webRefresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads mCurrentUrl, the page currently shown, rather than the original
                    // mUrl.
                    mX5WebViewUtil.loadUrl(mCurrentUrl);
                }
            });
        }
        // Returns false so the WebView still receives every touch. interceptTouchAction only
        // changes whether parent views may intercept the touch.
        web_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                interceptTouchAction(event);
                return false;
            }
        });

        web_view.setOnLongClickListener(new OnLongClickListener() {// 长按事件监听
            @Override
            public boolean onLongClick(View v) {
                // Only image hits do anything. The image URI is read into a Bitmap through the
                // content resolver, which leaves null if that fails. Storage permissions are then
                // requested with code 7, and the save dialog opens only if they are granted.
                // Returning false keeps the default long-press behaviour.
                WebView.HitTestResult result = web_view.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {// 图片类型
                    final String extra = result.getExtra();// 获取图片的路径
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.parse(extra));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    final Bitmap finalBitmap = bitmap;
                    String[] permissionList = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"};
                    webViewPermission.requestWebPermission(7, permissionList, new IWebViewPermissionCallBack() {
                        @Override
                        public void callback(boolean isGrant) {
                            if (isGrant) {
                                WebViewUtil.showSavePicDialog(mContext, finalBitmap, extra);
                            }
                        }
                    });
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        // When config attrs/isTabChangeGoBack is on, switching tabs steps back once if possible.
        // It then clears cookies and cache, which also reloads mUrl, and installs fresh chrome and
        // view clients.
        if (Boolean.valueOf(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isTabChangeGoBack", "0")))) {
            if (webCanGoBack()) {
                webGoBack();
            }
            clearCookie();
            web_view.setWebChromeClient(mX5WebViewUtil.new GeoClient());
            web_view.setWebViewClient(new X5BridgeWebViewClient(web_view, new OnWebViewClient(), needUrlDecode));
        }
    }


    @Override
    public void setData(Bundle bundle) {
        super.setData(bundle);
        // outLink fills mUrl only when mUrl is still empty, so a URL the base setData already set
        // wins.
        if (Util.isEmpty(mUrl)) {
            mUrl = bundle.getString("outLink");
        }
        needUrlDecode = !GuangDianYunUtil.isGuangDianYun(mUrl);
        //本地文件路径转换为asset路径
        if (!TextUtils.isEmpty(mUrl) && mUrl.startsWith("file://")) {
            mUrl = mUrl.replace("file://", "file:///android_asset/");
        }
        // After this line mCurrentUrl is never null, so the contains calls in init, initWebConfig
        // and interceptTouchAction do not throw.
        mCurrentUrl = TextUtils.isEmpty(mUrl) ? "" : mUrl;

        if (!Util.isEmpty(mCurrentUrl)) {
            webForcedShowShareBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.attrs_map, WebModuleData.webForcedShowShareBtn, "0"));
            // The menu shows when the URL asks for it with showOutlinkMenu=1 or when the attrs
            // config forces the share button.
            showOutlinkMenu = mUrl.contains("showOutlinkMenu=1") || webForcedShowShareBtn;
            webSpecialBack = mUrl.contains("webSpecialBack=1");
            isHideProgress = mUrl.contains("showProgress=0");
        }
        isModSignUp = bundle.getBoolean("is_sign_up", false);
        // isH5Web is the inverse of isSubActivityWeb, which is true only when mContext is a
        // WebActivity.
        isH5Web = !isSubActivityWeb();
        // The cast fails if another Serializable type is stored under serializable_bean; a missing
        // value leaves adBean null, which turns off ad statistics.
        adBean = (CustomAdBean) bundle.getSerializable("serializable_bean");
        mainTab = bundle.getBoolean("maintab");
        containerSign = bundle.getString("sign_of_listcontainer");
        bundleParamID = bundle.getString("id", "");
    }

    private void setShownStyle(Bundle bundle) {
        // webStyle 1 shows the floating refresh button, 15 dp from the right and
        // attrs/webRefreshMarginBottom dp from the bottom (0 by default). Every other style hides
        // it.
        if (TextUtils.equals("1", webStyle)) {
            float refreshBottomMargin = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/webRefreshMarginBottom", 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webRefresh.getLayoutParams();
            if (params != null) {
                params.setMargins(0, 0, Util.dip2px(15.0F), Util.dip2px(refreshBottomMargin));
                webRefresh.setLayoutParams(params);
            }
            webRefresh.setVisibility(View.VISIBLE);
        } else {
            webRefresh.setVisibility(View.GONE);
        }
        // With no menu height in the Bundle, a main tab in tabbed UI that is not the more-module
        // falls back to attrs/menuActualHeight, then attrs/menuHeight, then 0. A positive height
        // becomes a bottom margin on web_view, Util.toDip(menuH), so the tab menu does not cover
        // the page.
        int menuH = bundle.getInt(Constants.MENU_HEIGHT);
        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign) && mainTab
                && menuH == 0 && ConfigureUtils.isMoreModule(sign) == false) {
            menuH = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight", ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
        }
        if (menuH > 0) {
            if (web_view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web_view.getLayoutParams();
                params.setMargins(0, 0, 0, (menuH == 0 ? Util.toDip(50.0F) : Util.toDip(menuH)));
                web_view.setLayoutParams(params);
            } else if (web_view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web_view.getLayoutParams();
                params.setMargins(0, 0, 0, (menuH == 0 ? Util.toDip(50.0F) : Util.toDip(menuH)));
                web_view.setLayoutParams(params);
            }
        }
    }

    @Override
    public void setData(String data) {
        // Wraps a plain URL as outLink so that it goes through the same Bundle path as a full
        // setData call.
        Bundle temp = new Bundle();
        temp.putString("outLink", data);
        setData(temp);
    }

    @Override
    public void showData() {
        // When mUrl is known, the page loads through showDataWitUrl. Otherwise the URL is
        // requested from the webview/webview_url API with an empty m_id, and the url field of the
        // response decides between a load and the failure view.
        if (!TextUtils.isEmpty(mUrl)) {
            if (callBack != null) {
                callBack.showData();
            }
            showDataWitUrl();
            return;
        }
        if (callBack != null) {
            callBack.showLoading();
        }


        String urlInterface = ConfigureUtils.getUrl(ConfigureUtils.api_map, "webview/webview_url");
        urlInterface += "&m_id=";
        DataRequestUtil.getInstance(mContext).request(urlInterface, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Drops the response if the Activity is gone, so no load starts on a finishing
                // screen.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    mUrl = JsonUtil.parseJsonBykey(obj, "url");
                    mCurrentUrl = mUrl;
                    showData();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether parsing succeeded or failed: a non-empty mUrl is loaded, and an
                    // empty one, as in a response like {"url":""}, shows the failure view.
                    if (!TextUtils.isEmpty(mUrl)) {
                        if (callBack != null) {
                            callBack.showData();
                        }
                        showDataWitUrl();
                        return;
                    }
                    if (callBack != null) {
                        callBack.showFailure();
                    }

                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String errormsg) {
                // A request error shows the failure view only while the Activity is alive.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }

                if (callBack != null) {
                    callBack.showFailure();
                }

            }
        });
    }

    public void showDataWitUrl() {
        // Reads mCurrentUrl when the runnable fires, 100 ms later on the shared main handler, not
        // when it was posted. An empty URL loads nothing.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mCurrentUrl)) {
                    mX5WebViewUtil.loadUrl(mCurrentUrl);
                }
            }
        }, 100);
    }

    @Override
    public void reload() {
        super.reload();
        // Reloads the original mUrl, not the page the user has navigated to since.
        mX5WebViewUtil.loadUrl(mUrl);
    }

    @Override
    public void loadUrl(String data) {
        super.loadUrl(data);
        mX5WebViewUtil.loadUrl(data);
    }


    @Override
    public void fragmentVisible(boolean visible) {
        // On becoming visible, rebuilds the helper if it is missing and reapplies cookies and the
        // user agent before loading. The helper is resumed on show and paused on hide, and hiding
        // also pauses the page's videos through stopPlayJs.
        isVisibleToUser = visible;
        if (visible && dataView != null && web_view != null) {
            // 切换后可见，打开
            if (mX5WebViewUtil == null) {
                initUtils();
            }
            loadWebViewUrl();
        }
        if (visible) {
            if (mX5WebViewUtil != null) {
                mX5WebViewUtil.onResume();
            }
        } else {
            if (mX5WebViewUtil != null) {
                mX5WebViewUtil.onPause();
            }
            if (web_view != null) {
                web_view.evaluateJavascript(stopPlayJs, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        }

    }

    private void loadWebViewUrl() {
        //设置cookie和UA后加载
        Util.setHTTPCookieToX5WebView(mContext, mCurrentUrl);
        if (mCurrentUrl.contains("avoidlogin")) {
            web_view.getSettings().setUserAgentString("Android/" + Build.VERSION.RELEASE + "TzptApp/" + Util.getVersionName(mContext));
            getExtraParam();
        } else {
            if (mCurrentUrl.contains("avoid_useragent")) {
            } else {
                String agent = web_view.getSettings().getUserAgentString();
                web_view.getSettings().setUserAgentString(agent + " " + Util.getUserAgent());
            }
            showData();
        }
    }

    public void getExtraParam() {
        // Logged-in users go straight to getParams. Otherwise login starts, and on success the
        // history is cleared, so back cannot return to the pre-login pages, before getParams runs.
        if (MemberManager.isUserLogin()) {
            getParams();
        } else {
            LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    web_view.clearHistory();
                    getParams();
                }
            });
        }

    }

    public void getParams() {
        // The m_appointment request is made only once: if it is not configured or urlParmas is
        // already set, the page loads as it is. The result is appended to mCurrentUrl; for
        // example, result uid=5 becomes &uid=5, turning page?avoidlogin=1 into
        // page?avoidlogin=1&uid=5. On a request error nothing loads.
        String urlInterface2 = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "m_appointment");
        if (!TextUtils.isEmpty(urlInterface2) && TextUtils.isEmpty(urlParmas)) {
            DataRequestUtil.getInstance(mContext).request(urlInterface2, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        urlParmas = json.optString("result");
                        if (!urlParmas.startsWith("&")) {
                            urlParmas = "&" + urlParmas;
                        }
                        mCurrentUrl += urlParmas;
                        showData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String errormsg) {
                }
            });
        } else {
            showData();
        }
    }

    private void clearCookie() {
        // createInstance has to come before CookieSyncManager.getInstance, which is used below to
        // flush the cookie removal.
        CookieSyncManager.createInstance(mActivity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        CookieSyncManager.getInstance().sync();

        // Clears the HTTP cache and all web storage too, then reloads mUrl, so the page starts
        // with no stored session.
        web_view.clearCache(true);
        WebStorage.getInstance().deleteAllData();

        mX5WebViewUtil.loadUrl(mUrl);

        // One second later the buttons refresh and the history is cleared, by which time the
        // reload has added its entry, so back cannot reach pages from before the reset.
        web_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateButton();
                if (web_view != null) {
                    web_view.clearHistory();
                }
            }
        }, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // After returning from the sign-up edit page, clears the session and reloads once instead
        // of only refreshing the buttons.
        if (isModSignUp && isNeedFeresh) {
            isNeedFeresh = false;
            clearCookie();
            return;
        }
        updateButton();
    }

    @Override
    public void onResume() {
        if (web_view != null) {
            web_view.onResume();
        }
        // Delivers an authentication result that onEventMainThread stored. The three fields are
        // reset so the same result is not delivered again on a later resume.
        if (authenticationCallBack) {
            mX5WebViewUtil.authenticationHandlerCallBack(authenticationSuccess, isLivingCheck, livingCheckFilePath);
            authenticationCallBack = false;
            isLivingCheck = false;
            livingCheckFilePath = "";
        }

        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        if (web_view != null) {
            web_view.onPause();
        }
        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onPause();
        }
        // When the Activity is finishing, cleanup happens here instead of waiting for onDestroy.
        // The isDestroy flag then turns the later onDestroy call into a no-op, and any exception
        // is only logged.
        try {
            super.onPause();
            if (mActivity.isFinishing()) {
                destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void destroy() {
        // Returns at once on repeated calls. The WebView itself is destroyed and set to null only
        // when the Activity is finishing; otherwise only the lifecycle, registrations, receiver
        // and helper are released.
        if (isDestroy) {
            return;
        }

        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onDestroy();
        }

        isDestroy = true;
        // activity已finish时彻底销毁webView
        if (mActivity.isFinishing()) {
            if (web_view != null) {
                web_view.destroy();
                web_view = null;
            }
        }
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
        if (playreceiver != null)
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playreceiver);

        if (mX5WebViewUtil != null) {
            mX5WebViewUtil.destory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation changes go to the helper's lifecycle together with actionBar. The refresh
        // button hides in landscape and comes back in portrait only for webStyle 1, and nothing
        // happens at all when the helper has no lifecycle.
        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onConfigurationChanged(actionBar, newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                webRefresh.setVisibility(View.GONE);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (TextUtils.equals("1", webStyle)) {
                    webRefresh.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each result by request code to the matching helper handler. A CHANGESIZE result
        // with a resultCode other than 2, like any code not listed, falls through to
        // handlerPayInvoke.
        if (requestCode == X5WebViewUtil.TAKECAMERA_RESULTCODE) {//拍照回调
            mX5WebViewUtil.handlerCameraResultData(data);
        } else if (requestCode == 1) {
            mX5WebViewUtil.handlerResultData(data);
        } else if (requestCode == X5WebViewUtil.CHANGESIZE_RESULTCODE && resultCode == 2) {//H5商家页面返回刷新
            showData();
        } else if (requestCode == X5WebViewUtil.FILECHOOSER_RESULTCODE_SYSTEM || requestCode == X5WebViewUtil.TAKEPHOTO_RESULTCODE_SYSTEM || requestCode == X5WebViewUtil.TAKEVIDEO_RESULTCODE_SYSTEM) {
            mX5WebViewUtil.handlResuleDataBySystem(resultCode, data);
        } else if (requestCode == 114) {
            mX5WebViewUtil.handlerCameraShortVideoResultData(data);
        } else if (requestCode == X5WebViewUtil.REAL_PERSON_AUTH_RESULT_CODE) {//实名认证回调
            mX5WebViewUtil.handleRealPersonAuthResultData(data);
        } else if (requestCode == 11) {//蓝牙设置
            mX5WebViewUtil.handleEnableBluetoothResultData(data, resultCode);
        } else if (requestCode == 13) {//蓝牙设置
            mX5WebViewUtil.handleEnableBluetoothResultData(data, resultCode);
        } else {//微信支付，支付宝支付的 回调
            mX5WebViewUtil.handlerPayInvoke(data);
        }
    }

    //获取权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] per,
                                           int[] results) {
        // For request 648, startRecord is called once for each granted entry, up to the first
        // denied one. If audio permission is still missing, an alert offers to request it again
        // with the same code, casting mContext to Activity, which brings the answer back here.
        if (requestCode == 648) {
            for (int result : results) {// 判读是否允许
                if (result == PackageManager.PERMISSION_GRANTED) {
                    mX5WebViewUtil.startRecord();
                    continue;
                } else {
                    break;
                }
            }

            if (!com.zenbefen.android.factory.util.PermissionUtil.Audio(mContext)) {
                MMAlert.showAlert(mContext, getResources().getString(R.string.permission_audio), "提示", "继续", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        com.zenbefen.android.factory.util.PermissionUtil.AudioPermission((Activity) mContext, 648);

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean == null) {
            return;
        }
        // A login success or a permission failure reloads the original mUrl through reload.
        if (TextUtils.equals(eventBean.action, "AUTHORITY_LOGIN_SUCCESS") || TextUtils.equals(eventBean.action, "AUTHORITY_PRMS_FAIL")) {
            reload();
        } else if (TextUtils.equals(Bimp.imageSelectedItemAction, eventBean.action)) {
            // Selected images arrive as a raw ArrayList. A null or empty list is ignored.
            ArrayList temData = (ArrayList) eventBean.object;
            if (temData != null && temData.size() > 0) {
                mX5WebViewUtil.chooseImage(temData);
            }
        } else if (EventUtil.isEvent(eventBean, "qrcode_sign", "qrcode_action")) {//二维码扫描回调
            // Passes status 1 for a non-empty scan result and 0 otherwise, with the result string
            // sent either way.
            String result = (String) eventBean.object;
            if (!Util.isEmpty(result)) {
                mX5WebViewUtil.scanQrObserver("1", result);
            } else {
                mX5WebViewUtil.scanQrObserver("0", result);
            }
        } else if (EventUtil.isEvent(eventBean, "weixin", "wechat_h5_bind")) {//微信绑定回调
            mX5WebViewUtil.bindingWeChatCallFunc((String) eventBean.object);
        } else if (TextUtils.equals(eventBean.action, "ACTION_AUTHENTICATION_CALLBACK")) {//新版认证中心回调
            // Only stored here. onResume delivers it to the helper and resets the fields.
            isLivingCheck = false;
            authenticationCallBack = true;
            authenticationSuccess = (Boolean) eventBean.object;
        } else if (TextUtils.equals(eventBean.action, "ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK")) {
            // The living-check variant carries a Bundle with the success flag and a file path,
            // which default to false and an empty string.
            Bundle data = (Bundle) eventBean.object;
            authenticationCallBack = true;
            isLivingCheck = true;
            authenticationSuccess = data.getBoolean("authen_callback_success", false);
            livingCheckFilePath = data.getString("authen_callback_filepath", "");
        } else if (EventUtil.isEvent(eventBean, "sign", Constants.RefreshData)) {
            // Scrolls to the top only for the component the user is currently looking at.
            if (isVisibleToUser) {
                web_view.getView().scrollTo(0, 0);
            }
        } else if (EventUtil.isEvent(eventBean, "mandbind_sign", "mandbind_action")) {//手机号绑定
            try {
                mX5WebViewUtil.loadUrl(mCurrentUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EventUtil.isEvent(eventBean, "share_success_sign", "share_success_action")) {//分享成功
            mX5WebViewUtil.OnShareSuccessObserver("1");
        } else if (EventUtil.isEvent(eventBean, "share_error_sign", "share_error_action")) {//分享失败
            mX5WebViewUtil.OnShareSuccessObserver("0");
        } else if (EventUtil.isEvent(eventBean, "readNewsService", "readNews_finish_state")) {//H5阅读朗读器完成
            mX5WebViewUtil.OnReadH5NewsContent("0");
        } else if (EventUtil.isEvent(eventBean, "web", "action_web_back")) {//web返回栈处理
            // The event carries a target. An http or https URL equal to mUrl reloads the page, any
            // other such URL is loaded, and a non-URL string goes to Go2Util as an app route. The
            // login redirect in shouldOverrideUrlLoading posts this event.
            String code = (String) eventBean.object;
            if (!TextUtils.isEmpty(code)) {
                if (code.startsWith("http://") || code.startsWith("https://")) {
                    if (TextUtils.equals(code, mUrl)) {
                        web_view.reload();
                    } else {
                        web_view.loadUrl(code);
                    }
                } else {
                    Go2Util.goTo(mContext, "", code, "", null);
                }
            }
        }
    }


    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on local broadcasts for the action package name + .complete, registered in
            // initRegisterReceiver, and forwards each one to mX5WebViewUtil.VoiceTimeObserver.
            mX5WebViewUtil.VoiceTimeObserver();
        }
    }


    /**
     * 对支付宝跳转链接中orderSuffix的参数值进行URL编码
     */
    private static String encodeUrl(String url) {
        // The value runs from just after orderSuffix=, which is 12 characters, to the last
        // #Intent;scheme=alipays marker. It is encoded only if it contains =, so
        // orderSuffix=a=1#Intent;… becomes orderSuffix=a%3D1#Intent;…. If a marker is missing or
        // encoding fails, the URL is returned unchanged.
        if (url.contains("orderSuffix=") && url.contains("#Intent;scheme=alipays")) {
            int before = url.indexOf("orderSuffix=");
            String beforeStr = url.substring(0, before + 12);
            int end = url.lastIndexOf("#Intent;scheme=alipays");
            String substring = url.substring(before + 12, end);
            String endStr = url.substring(end);
            if (substring.contains("=")) {
                try {
                    String s = URLEncoder.encode(substring, "UTF-8");
                    return beforeStr + s + endStr;
                } catch (UnsupportedEncodingException e) {
                    LogUtil.e(TAG, "exception occurred in encodeUrl | " + e.getMessage());
                }
            }
        }
        return url;
    }

    //调用js
    private void submitJsGetID() {
        String access_token = Variable.SETTING_USER_TOKEN;
        String androidId = Variable.ANDROID_ID;
        String androidkey = Variable.ANDROID_KEY;
        // Calls the page's global getID with a JSON object of the bundle id, user token, app id
        // and app key. onPageFinished calls this only for pages on mUrl's host.
        Map<String, String> maps = new HashMap<>();
        maps.put("id", bundleParamID);
        maps.put("access_token", Variable.SETTING_USER_TOKEN);
        maps.put("appid", Variable.ANDROID_ID);
        maps.put("appkey", Variable.ANDROID_KEY);
        String json = JsonUtil.map2json(maps);
        mX5WebViewUtil.loadUrl("javascript:" + "getID(" + json + ")");
    }

    /**
     * 根据url设置美团等特殊页面的标记
     *
     * @param url
     */
    private void setMeituanParam(String url) {
        // _outlink=true, or a URL containing both the listed host fragment and tmp=buy, marks
        // isMeituanUrl. _outlink=false sets resetTitle only when the URL is not so marked; for
        // example, ?_outlink=false gives isMeituanUrl false and resetTitle true. isWanda3DUrl
        // matches only the encoded form isWanda%3Dtrue.
        boolean feildMeituan = url.contains("_outlink=true") || (url.contains("m.maoyan") && url.contains("tmp=buy"));
        isMeituanUrl = feildMeituan;

        resetTitle = feildMeituan ? false : url.contains("_outlink=false");

        isMeituanMoviePayurl = (url.contains("mpay.meituan.com") && url.contains("payment/index.html"));

        isWanda3DUrl = url.contains("isWanda%3Dtrue");
    }

    private void feedBackAdStatistics(String action) {
        // Reports at most one ad event per instance: whichever of action 3 or 4 comes first is
        // sent, and later calls return early. Without adBean nothing is sent and the flag stays
        // false.
        if (isAdStatisticFinished)
            return;
        if (adBean == null)
            return;

        Util.customADStatistics(mContext, action, adBean.getAd_outlink(), adBean.getAd_id(), adBean.getAd_title(), null);
        isAdStatisticFinished = true;
    }


    /************************
     * 切换模块页面的时候拦截左滑事件
     ********************************/
    private void interceptTouchAction(MotionEvent event) {
        // Only pages marked interceptTouch=1 or fusion/outlinkIndex are affected. A null event or
        // ACTION_DOWN runs the page's swiperAdroid. On ACTION_MOVE, a touch inside the rectangle
        // between the helper's start and slider points, after Util.toDip, keeps the gesture in the
        // WebView; outside it, parents may intercept it again.
        if (mCurrentUrl.contains("interceptTouch=1") || mCurrentUrl.contains("fusion/outlinkIndex")) {
            if (event == null) {
                web_view.loadUrl("javascript:swiperAdroid()");
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        web_view.loadUrl("javascript:swiperAdroid()");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        sliderX = mX5WebViewUtil.getSliderX();
                        sliderY = mX5WebViewUtil.getSliderY();
                        startX = mX5WebViewUtil.getStartSliderX();
                        startY = mX5WebViewUtil.getStartSliderY();
                        if (Util.toDip(startX) < event.getX() && event.getX() < Util.toDip(sliderX) && Util.toDip(startY) < event.getY() && event.getY() < Util.toDip(sliderY)) {
                            web_view.requestDisallowInterceptTouchEvent(true);
                            return;
                        } else {
                            web_view.requestDisallowInterceptTouchEvent(false);
                            return;
                        }
                }
            }
        }
    }

    /**
     * Cached copies of the helper's slider bounds, refreshed on every ACTION_MOVE.
     */
    private int sliderX;
    private int sliderY;
    private int startX;
    private int startY;


    private void dealWithLSGJUrl(WebView view, String url, String... filterUrl) {
        // For each filter found in the URL, everything after html? is stripped and the bare page
        // is loaded; for example, …/bus.html?lng=1 loads …/bus.html?. This load happens on top of
        // whatever shouldOverrideUrlLoading returns afterwards.
        if (filterUrl == null)
            return;
        List<String> strings = Arrays.asList(filterUrl);
        if (ListUtils.isEmpty(strings))
            return;
        for (String filter : strings) {
            if (url.contains(filter)) {
                String lonLat = url.substring(url.indexOf("html?") + 5);
                String rep = url.replace(lonLat, "");
                view.loadUrl(rep);
            }
        }
    }


    /**
     * Replaces the android bridge for sign-up modules. Each method posts its work to handler
     * because JavascriptInterface calls arrive off the main thread, and view and navigation work
     * must run on it.
     */
    public class SignUpJavaScript extends X5BridgeJSCallback {


        public SignUpJavaScript(X5WebViewUtil x5WebViewUtil) {
            super(x5WebViewUtil);
        }

        @Override
        @JavascriptInterface
        public void goToMap(final String address, final String lat, final String lng, final String name) {
            // Opens the sign-up map page with the place under the keys name, address, log and lat,
            // plus the module's mod_sign. Coming back from the map does not trigger the onStart
            // reload.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("address", address);
                    bundle.putString("log", lng);
                    bundle.putString("lat", lat);
                    bundle.putString("sign", CompPopBoxWeb.this.bundle.getString("mod_sign", ""));
                    isNeedFeresh = false;
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModSignUpStyle2Map", null), "", "", bundle);
                }
            });
        }

        @JavascriptInterface
        public void goToSignUp() {
            // Logged-in users open the edit page with this component's whole Bundle, and
            // isNeedFeresh is set so onStart reloads on return. Other users are sent to login with
            // no follow-up action.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    boolean isSignin = MemberManager.isUserLogin();
                    if (isSignin) {
                        isNeedFeresh = true;
                        Go2Util.goTo(mContext, Go2Util.join(CompPopBoxWeb.this.bundle.getString("mod_sign", ""), "ModSignUpStyle2Edit", null), "", "", CompPopBoxWeb.this.bundle);
                    } else {
                        LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), null);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void makeTel(final String tel) {
            // Shows a confirm dialog with the number. Only the dial button acts, opening the
            // dialer through ACTION_DIAL, which needs no call permission.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new CustomDialog(mContext).show(Util.getString(R.string.web_dial_tel), tel,
                            new String[]{Util.getString(R.string.web_dial),
                                    Util.getString(R.string.web_cancel)}, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Uri data = Uri.parse("tel:" + tel);
                                    Intent intent = new Intent(Intent.ACTION_DIAL, data);
                                    mActivity.startActivity(intent);
                                }
                            }, null);
                }
            });
        }

        @JavascriptInterface
        public void getShareData(final String jsonString) {
            // Parses the page's share JSON into the helper's page_share fields and opens the share
            // screen. content is copied only when the helper has no brief yet. The image URL joins
            // host, dir, filepath and filename; for example, h/, d/, p/ and x.jpg give
            // h/d/p/x.jpg. A missing pic object throws JSONException after the text fields are
            // already set, and no share opens.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (!CompPopBoxWeb.this.mX5WebViewUtil.hasBrief) {
                            CompPopBoxWeb.this.mX5WebViewUtil.page_share_content = JsonUtil.parseJsonBykey(jsonObject, "content");
                        }
                        CompPopBoxWeb.this.mX5WebViewUtil.page_share_title = JsonUtil.parseJsonBykey(jsonObject, "content");
                        CompPopBoxWeb.this.mX5WebViewUtil.page_share_content_url = JsonUtil.parseJsonBykey(jsonObject, "content_url");
                        // 图片
                        JSONObject pic = jsonObject.getJSONObject("pic");
                        String host = JsonUtil.parseJsonBykey(pic, "host");
                        String dir = JsonUtil.parseJsonBykey(pic, "dir");
                        String filepath = JsonUtil.parseJsonBykey(pic, "filepath");
                        String file_name = JsonUtil.parseJsonBykey(pic, "filename");
                        String picUrl = host + dir + filepath + file_name;
                        CompPopBoxWeb.this.mX5WebViewUtil.page_share_imgurl = picUrl;
                        CompPopBoxWeb.this.mX5WebViewUtil.hideShare = false;
                        Bundle bundle = new Bundle();
                        bundle.putString("content", CompPopBoxWeb.this.mX5WebViewUtil.page_share_content);// 简介
                        bundle.putString("pic_url", picUrl);
                        bundle.putString("title", CompPopBoxWeb.this.mX5WebViewUtil.page_share_title);
                        bundle.putString("content_url", CompPopBoxWeb.this.mX5WebViewUtil.page_share_content_url);
                        Go2Util.goShareActivity(mContext, sign, bundle, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 用X5Bridge的JavascriptInterface封装的JSCallback
     */

    public class X5BridgeJSCallback extends InfoJSCallbackImpl {

        public X5BridgeJSCallback(X5WebViewUtil x5WebViewUtil) {
            super(x5WebViewUtil);
        }

        @Override
        @JavascriptInterface
        public void onRefresh() {
            // A refresh triggered by the page reruns showData on the main thread. That reloads
            // mCurrentUrl after the delay, or fetches the URL again when mUrl is empty.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showData();
                }

            });
        }

    }

    /*************
     * 美团处理
     *******************************/
    public class MeituanJSHandler {
        @JavascriptInterface
        public void show(final String html) {
            // Called by the script that onPageFinished injects, with the page's outerHTML. On the
            // main thread it injects the scripts chosen by the flags setMeituanParam set at page
            // start, always requests share data, and passes the HTML to loadVideoJs. An exception
            // stops the remaining injections and is logged.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 加载美团的JavaScript
                        if (isMeituanUrl || isWanda3DUrl) {
                            mX5WebViewUtil.loadMeituanJs();
                        }
                        mX5WebViewUtil.getShareDataJs();
                        if (isMeituanMoviePayurl) {
                            mX5WebViewUtil.loadMeituanJsOfCs_Header();
                        }
                        if (isMeituanUrl || resetTitle) {
                            mX5WebViewUtil.removeMeituanTextJs();
                        }
                        mX5WebViewUtil.loadVideoJs(html);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected boolean isSubActivityWeb() {
        // True only when hosted directly in WebActivity. setData stores the inverse in isH5Web.
        return mContext instanceof WebActivity;
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void scrollTo(int scrollX, int scrollY) {
        // Ignores the requested offsets and, 50 ms later, scrolls the X5 extension view to the
        // top. Nothing happens without the extension or after web_view has been released.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (web_view != null && web_view.getX5WebViewExtension() != null) {
                    web_view.getX5WebViewExtension().scrollTo(0, 0);
                }
            }
        }, 50);
    }

    /**
     * Navigation hooks for web_view. New instances are created in initWebConfig and
     * setDynamicBundle, and each one reads the outer component's current state.
     */
    private class OnWebViewClient extends HogeX5BridgeWebViewClient {
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url, boolean defaultResult) {
            // showOutlinkMenu=1 in any navigated URL turns the menu and sharing on; this path
            // never turns them off.
            if (url.contains("showOutlinkMenu=1")) {
                showOutlinkMenu = true;
                mX5WebViewUtil.hideShare = false;
                updateButton();
            }
            // URLs with this scheme are consumed without loading anything.
            if (url.startsWith("bytedance://")) {
                return true;
            }

            // App-internal schemes recognised by WebSchemeUtil.hogeScheme are handled there and
            // not loaded in the WebView.
            if (WebSchemeUtil.hogeScheme(mContext, url)) {
                return true;
            }

            // Reaching the page saved as the payment redirect clears that redirect once.
            if (!TextUtils.isEmpty(wxPayRedirect) && WebSchemeUtil.isSamePage(url, wxPayRedirect)) {
                X5WebViewUtil.clearWxH5Redirect(web_view, wxPayRedirect);
                wxPayRedirect = null;
            }

            String referer = ThirdPlatVariable.WEIXIN_H5PAY_REFERER;
            // For the checkmweb payment URL with a configured referer, the query is decoded so
            // that redirect_url and referer can be read. The URL is then reloaded with a Referer
            // header: the referer parameter if present, otherwise the configured value.
            if (!TextUtils.isEmpty(referer) && url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                String replaceUrl = EncodeUtils.urlDecode(url);

                wxPayRedirect = WebSchemeUtil.getParamsByKey("redirect_url", replaceUrl);
                String tempReferer = WebSchemeUtil.getParamsByKey("referer", replaceUrl);
                Map<String, String> extraHeaders = new HashMap<>();
                if (!TextUtils.isEmpty(tempReferer)) {
                    extraHeaders.put("Referer", tempReferer);
                } else {
                    extraHeaders.put("Referer", referer);
                }
                LogUtil.e("shouldOverrideUrlLoading url:" + url);
                web_view.loadUrl(url, extraHeaders);
                return true;
            }

            if (url.startsWith("app://qukan/login.action")) {
                String[] tempData = url.split("\\?");
                if (tempData.length == 2) {
                    final String redirectUrl = WebSchemeUtil.getParamsByKey("redirectUrl", tempData[1]);
                    LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            if (!TextUtils.isEmpty(redirectUrl) && CompWeb.isSameOrigin(redirectUrl, mUrl)) {
                                String url = redirectUrl + "?id=" + Variable.SETTING_USER_ID + "&token=" + MemberManager.getUserToken();
                                EventUtil.getInstance().post("web", "action_web_back", url);
                            }
                        }
                    });
                }
                return true;
            }

            LogUtil.e(TAG, "overLoading " + url);
            // The payment-app URL goes to the system as ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is
            // needed because mContext may not be an Activity.
            if (url.startsWith("weixin://wap/pay?")) {
                LogUtil.e(TAG, "overLoading2 url:" + url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(encodeUrl(url)));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {// 防止未安装支付宝客户端，点击跳转支付宝时闪退
                    MMAlert.showAlert(mContext, "未检测到支付宝客户端，请安装后重试。", "", "立即安装", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Uri uri = Uri.parse("https://d.alipay.com");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
                return true;
            }
            // A _ddtarget=push URL opens as a new page through Go2Util instead of in this WebView.
            // From a service page, the source flag is tagged apps for statistics.
            if (url.contains("_ddtarget=push")) {//当前为内部系统跳转外部业务
                Bundle bundle1 = new Bundle();
                if (mFragment instanceof X5OutLinkFragment && ((X5OutLinkFragment) mFragment).isServicePage) {
                    bundle1.putString(Constants.H5_FROM_PAGE_FLAG, String.valueOf(StatsPageType.apps));
                }
                Go2Util.goTo(mContext, null, url, null, bundle1);
                return true;
            }

            /**
             * 特定页面去掉html?后的参数重新加载
             */
            dealWithLSGJUrl(view, url, "https://www.transit.example/h5app/pages/map/bicycel.html", "https://www.transit.example/h5app/pages/map/bus.html");

            // The hit test of the last touch decides the rest. With no result the default stands.
            // For UNKNOWN_TYPE, http URLs keep loading in the view and other schemes are blocked.
            // Any other hit type goes to the base client with the URL after share filtering.
            WebView.HitTestResult result = web_view.getHitTestResult();// 获取所点击位置的信息；
            if (result == null)
                return defaultResult;
            else {
                // UNKNOWN_TYPE时http链接按默认处理，其他链接拦截
                if (result.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    mX5WebViewUtil.getFilterUrlOfShare(url);
                    if (!(url.startsWith("http") || url.startsWith("https")))
                        defaultResult = true;
                } else if (url.contains("_ddtarget=push")) {
                    Go2Util.goTo(mContext, null, mX5WebViewUtil.getFilterUrlOfShare(url), null, null);
                    return true;
                } else {//当不是UNKNOWN_TYPE的时候执行下面的操作
                    return super.shouldOverrideUrlLoading(view, mX5WebViewUtil.getFilterUrlOfShare(url), defaultResult);
                }
            }
            return defaultResult;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Every new page resets mCurrentUrl, the share URL and any leave confirmation left by
            // the previous page, then recomputes the page-type flags. callBack must not be null
            // here.
            callBack.onPageStarted(url);

            //当前的加载url
            mCurrentUrl = url;
            mX5WebViewUtil.page_share_content_url = url;

            mX5WebViewUtil.stopUnloadData = null;
            mX5WebViewUtil.stopUnloadFunction = null;

            setMeituanParam(url);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            // Pages on mUrl's host get getID when a bundle id exists. The page HTML is then sent
            // to window.handler.show, and window.HasBridge is set for the page's scripts.
            String pageHost = Uri.parse(url).getHost();
            if (!Util.isEmpty(bundleParamID) && pageHost != null && !TextUtils.isEmpty(mUrl)
                    && pageHost.equals(Uri.parse(mUrl).getHost())) {
                submitJsGetID();
            }
            mX5WebViewUtil.loadUrl("javascript:window.handler.show(document.documentElement.outerHTML);");
            mX5WebViewUtil.loadUrl("javascript:(function(){window.HasBridge=true;})()");

            // Missing share fields schedule message 13 on handler after 150 ms.
            // needDynamicUpdateShareInfo=1 also sets the static helper flag and schedules message
            // 14, which reads share values from the page.
            if (TextUtils.isEmpty(mX5WebViewUtil.share_title) || TextUtils.isEmpty(mX5WebViewUtil.share_content) ||
                    TextUtils.isEmpty(mX5WebViewUtil.share_content_url) || TextUtils.isEmpty(mX5WebViewUtil.share_imgurl)) {
                handler.sendEmptyMessageDelayed(13, 150L);
            }
            //H5分享文案更新功能
            if (url.contains("needDynamicUpdateShareInfo=1")) {
                X5WebViewUtil.isNeedDynamicUpdateShareInfo = true;
                handler.sendEmptyMessageDelayed(14, 150L);
            }
            // Pages flagged by isMeituanUrl or isMeituanMoviePayurl wait 100 ms before the UI
            // callbacks and statistics; all other pages still go through a post, with a delay of
            // 0.
            long time = (isMeituanUrl || isMeituanMoviePayurl ? 100 : 0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callBack.onPageFinished(url);
                    if (callBack != null) {
                        callBack.showData();
                    }
                    updateButton();
                    // 点击统计
                    String bundleId = bundle.getString("bundle_id");
                    String fromPage = bundle.getString(Constants.H5_FROM_PAGE_FLAG);
                    if (mFragment instanceof X5OutLinkFragment && ((X5OutLinkFragment) mFragment).isServicePage) {
                        fromPage = String.valueOf(StatsPageType.apps);
                    }
                    boolean isServicePageFromShortcuts = TextUtils.equals(fromPage, String.valueOf(StatsPageType.apps))
                            || mUrl.contains(Constants.H5_FROM_PAGE_FLAG + "=" + StatsPageType.apps);

                    if (isServicePageFromShortcuts && !isNewsReport) {
                        LogUtil.i(TAG, "from page is apps");
                    } else if (TextUtils.equals(fromPage, String.valueOf(StatsPageType.list_container))) {
                        LogUtil.i(TAG, "from page is list_container");
                    } else {
                        if (TextUtils.isEmpty(bundleId) == false && (TextUtils.equals(bundleId, "special") || TextUtils.equals(bundleId, "h5_news"))) {
                            // 专题、H5新闻不统计点击
                            LogUtil.i(TAG, "do not track click event");
                        } else if (!isNewsReport) {
                            if (ConfigureUtils.isMoreModule(sign)) {// 是不是更多模块的转换
                                if (web_view != null) {
                                    String titleFromBundle = bundle.getString("title");
                                    String title = TextUtils.isEmpty(titleFromBundle) ? web_view.getTitle() : titleFromBundle;
                                    HGLNewsReport.sendNewsReportWithDict(
                                            NewsReportDataUtil.getWebParamsForH5(mContext, title, mUrl, bundle.getString("content_id"), bundle.getString("column_id"), bundle.getString("column_name"), null));
                                } else {
                                    HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getWebParamsForH5(mContext, "", mUrl));
                                }
                                isNewsReport = true;
                            }
                        }
                    }
                    // A null event makes interceptTouchAction run swiperAdroid again after each
                    // load on pages that intercept touch.
                    interceptTouchAction(null);

                }
            }, time);

            // Only when the finished page matches mCurrentUrl. ishomePage is reset after one
            // clear, but webSpecialBack stays set, so every matching finish on such a page clears
            // the history.
            if (WebSchemeUtil.isSamePage(url, mCurrentUrl)) {
                if (ishomePage || webSpecialBack) {// 首页的时候需要清理一下webview的回退栈
                    web_view.clearHistory();
                    web_view.clearDisappearingChildren();
                    ishomePage = false;
                }
            }
            // After the first ad report, feedBackAdStatistics returns at once, so this line then
            // does nothing.
            feedBackAdStatistics("3");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // For error code -8, the failing URL is decoded and its errorMessage query parameter
            // is shown as a 5-second toast; parsing failures are ignored. Every error refreshes
            // the buttons and sends ad action 4 if nothing has been reported yet.
            if (errorCode == -8) {
                try {
                    String decode = Uri.decode(failingUrl);
                    Uri uri = Uri.parse(decode);
                    String errorMessage = uri.getQueryParameter("errorMessage");
                    CustomDialog.showToast(mContext, errorMessage, 5000L, true);
                } catch (Exception e) {

                }
            }
            updateButton();
            feedBackAdStatistics("4");
        }
    }

    @Override
    public X5BridgeWebView getWebView() {
        // Returns null after destroy has run while the Activity was finishing.
        return web_view;
    }

    @Override
    public boolean webCanGoBack() {
        if (web_view != null) {
            return web_view.canGoBack();
        }
        return false;
    }

    @Override
    public void webGoBack() {
        // A leave confirmation set by the page comes first. Only without one does the WebView step
        // back through its history.
        if (dispatchGoBack()) {
            return;
        }

        if (web_view != null && web_view.canGoBack()) {
            web_view.goBack();
        }
    }

    /**
     * 页面设置了离开拦截时弹出确认框，返回是否已处理
     */
    public boolean dispatchGoBack() {
        // stopUnloadData is JSON such as {"text":"…","sureText":"","cancelText":""}. Empty button
        // labels fall back to 确定 and 取消, and the choice reaches stopUnloadFunction as 1 or 0.
        // Valid JSON returns true even when text is empty, so back is consumed with no dialog;
        // invalid JSON returns false.
        if (mX5WebViewUtil.stopUnloadFunction != null
                && !TextUtils.isEmpty(mX5WebViewUtil.stopUnloadData)) {
            try {
                JSONObject obj = new JSONObject(mX5WebViewUtil.stopUnloadData);
                String text = JsonUtil.parseJsonBykey(obj, "text");
                String sureText = JsonUtil.parseJsonBykey(obj, "sureText");
                String cancelText = JsonUtil.parseJsonBykey(obj, "cancelText");
                if (!TextUtils.isEmpty(text)) {
                    DialogUtil.showCustomDialog(mContext, false, "提示", text, TextUtils.isEmpty(sureText) ? "确定" : sureText, new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            mX5WebViewUtil.stopUnloadFunction.onCallBack("1");
                        }
                    }, TextUtils.isEmpty(cancelText) ? "取消" : cancelText, new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                            mX5WebViewUtil.stopUnloadFunction.onCallBack("0");
                        }
                    });
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t) {
        // Registered only for sign-up modules. Offsets go to callBack only while web_view exists.
        if (web_view == null) return;
        callBack.onScrollChanged(l, t);
    }

    @Override
    public void goShareInvoke() {
        // attrs/isPageTitleFirst decides which of the two titles goes first to outFirstNotEmpty.
        // The Bundle's content_id, column_id and column_name are then passed to the helper's share
        // flow.
        boolean isPageTitleFirst = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isPageTitleFirst", "0"));
        ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.share_title, mX5WebViewUtil.page_share_title);
        if (isPageTitleFirst) {
            ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.page_share_title, mX5WebViewUtil.share_title);
        }
        String id = bundle.getString("content_id"); // 组件的id
        String column_id = bundle.getString("column_id"); // 组件的column_id
        String column_name = bundle.getString("column_name"); // 组件的column_name
        mX5WebViewUtil.goShareInvoke(id, column_id, column_name);
    }

    public void updateButton() {
        // Calls callBack without a null check, so callBack must be set before any page event or
        // menu listener reaches this.
        callBack.updateButton();
    }

    private PlayCompletionBroadCastReceiver playreceiver;

    /**
     * 注册广播，监听音视频播放情况
     */
    private void initRegisterReceiver() {
        // Listens through LocalBroadcastManager for the package name followed by .complete; for
        // package com.x.y the action is com.x.y.complete. destroy unregisters it.
        playreceiver = new PlayCompletionBroadCastReceiver();
        IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".complete");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(playreceiver, filter);
    }


    /**
     * Sends the helper's permission requests to the hosting BaseFragmentActivity and maps grant or
     * denial to true or false. In any other context the callback is never called.
     */
    protected IWebViewPermission webViewPermission = new IWebViewPermission() {
        @Override
        public void requestWebPermission(int requestCode, String[] permissios, final IWebViewPermissionCallBack iWebViewPermissionCallBack) {
            if (mContext instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) mContext).requestPermission(requestCode, permissios, new PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        iWebViewPermissionCallBack.callback(true);

                    }

                    @Override
                    public void permissionsDenied() {
                        iWebViewPermissionCallBack.callback(false);
                    }
                });
            }
        }
    };

    /**
     * Main-thread handler shared with the helper through X5WebViewParams and used by the JS
     * bridges to get back onto the main thread. SHOW_DATA and SHOW_TOAST come from the helper.
     */
    protected Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case X5WebViewUtil.SHOW_DATA:
                    showData();
                    break;
                case X5WebViewUtil.SHOW_TOAST:
                    showToast((String) msg.obj);
                    break;
                // Message 14, scheduled by onPageFinished for needDynamicUpdateShareInfo pages,
                // reads the four hoge_share_* input values and returns them through
                // window.android.getShareContent. The page must contain all four elements for the
                // script to run.
                case 14:
                    // 获取js设置分享信息
                    mX5WebViewUtil.loadUrl("javascript:window.android.getShareContent(" + "document.getElementById('hoge_share_title').value," +
                            "document.getElementById('hoge_share_brief').value," +
                            "document.getElementById('hoge_share_contentURL').value," +
                            "document.getElementById('hoge_share_imageLink').value" + ");");
                    break;
            }
            return false;
        }
    });


}

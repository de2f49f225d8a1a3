/*
 * Wraps a Tencent X5 web view as a page component. setData reads the URL and page flags from a
 * Bundle, init builds the view, the shared X5WebViewUtil helper and the web settings, and showData
 * either loads that URL or first fetches one from a configured API. Most page work goes through
 * the helper, which initUtils builds around this component's handler, web view and video layout;
 * the client subclasses below pass page events both to it and to the host callBack. JavaScript
 * reaches native code through bridge objects named "android" and "handler", and their methods post
 * to the main-thread handler before touching views. Lifecycle calls go to the web view and the
 * helper, and destroy, guarded by isDestroy, releases listeners and receivers only once.
 */
package com.zenbefen.android.factory.comp;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.zenbefen.android.factory.views.webview.HogeX5BridgeWebChromeClient;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the scroll listener so that sign-up pages can pass web scroll offsets to the host
 * callback; everything else is done by overriding the CompWebBase template methods.
 */
public class CompWeb extends CompWebBase implements X5BridgeWebView.OnScrollChangedListener {

    private static final String TAG=CompWeb.class.getSimpleName();

    /**
     * Taken from the inflated layout in initViews. destroy sets it to null only when the activity
     * is finishing, which is why later callbacks check it for null.
     */
    protected X5BridgeWebView web_view;
    /**
     * Holds the redirect_url from the last intercepted WeChat H5 pay check URL.
     * shouldOverrideUrlLoading clears it once navigation reaches that page again.
     */
    private String wxPayRedirect;

    /**
     * Shared helper that does loading, JS bridging, sharing and result handling. initUtils creates
     * it once and keeps the existing one if initUtils runs again.
     */
    public X5WebViewUtil mX5WebViewUtil;
    private FrameLayout video_layout;

    /**
     * Rebuilt on every initUtils call, but it only reaches a new helper when none existed before.
     */
    public X5WebViewUtil.X5WebViewParams mX5WebViewParams;

    /**
     * Kept for the page-finish statistics and push handling, which check whether it is an
     * X5OutLinkFragment service page.
     */
    private BaseSimpleFragment mFragment;

    /**
     * Ad bean from the bundle; while it is null, feedBackAdStatistics sends nothing.
     */
    protected CustomAdBean adBean;
    protected boolean mainTab;

    protected View dataView;
    /**
     * Extra query string fetched by getParams. Once it is non-empty, getParams skips the request,
     * so it is appended to mCurrentUrl at most once per instance.
     */
    private String urlParmas;

    protected String containerSign;
    /**
     * Comes from the is_sign_up bundle flag. It selects SignUpJavaScript as the "android" bridge,
     * turns on scroll forwarding and enables the refresh in onStart, so setData must run before
     * init.
     */
    protected boolean isModSignUp=false;
    /**
     * Set from webSpecialBack=1 in the URL. When that page finishes loading, its history is
     * cleared.
     */
    protected boolean webSpecialBack = false;
    /**
     * Set from showProgress=0 and passed into the helper params, so it must be known before
     * initUtils runs.
     */
    protected boolean isHideProgress = false;
    protected boolean isH5Web=false;
    /**
     * The URL flags from here to isWanda3DUrl are recomputed by setMeituanParam on each page start
     * and read by the "handler" bridge to choose which scripts to inject.
     */
    private boolean isMeituanUrl = false;
    private boolean isMeituanMoviePayurl = false;
    private boolean resetTitle = false;
    private boolean isWanda3DUrl = false;
    //是否刷新首页
    private boolean ishomePage = false;
    //是否再次刷新
    private boolean isNeedFeresh = false;
    /**
     * Latches after the first ad report, so only the first page finish or error is counted.
     */
    private boolean isAdStatisticFinished=false;
    /**
     * authenticationCallBack and the three fields after it hold an authentication result from the
     * event bus until onResume hands it to the page and resets them.
     */
    private boolean authenticationCallBack = false;
    private boolean authenticationSuccess = false;
    private boolean isLivingCheck = false;
    private String livingCheckFilePath = "";
    /**
     * Makes destroy run only once, even though onPause and onDestroy can both call it.
     */
    private boolean isDestroy = false;
    /**
     * Last visibility passed to fragmentVisible; refresh events scroll the page only while this is
     * true.
     */
    private boolean isVisibleToUser = false;
    /**
     * Read only by initWebConfig, so the two-argument constructor is the only way to change the
     * cache mode.
     */
    private boolean enableCache = false;

    /**
     * The bundle "id". When it is non-empty, it is passed to the page's getID after each page
     * finish on the same origin as mUrl.
     */
    protected String bundleParamID="";

    /**
     * Decided in setData from the URL and handed to the X5BridgeWebViewClient whenever a client is
     * installed.
     */
    private boolean needUrlDecode = true;

    private RelativeLayout rootLayout;
    private PlayCompletionBroadCastReceiver playreceiver;

    /**
     * Latches after the first news report so the report is sent once per instance.
     */
    private boolean isNewsReport = false;
    /**
     * Config switch that forces the outlink menu on whatever the URL says.
     */
    private boolean webForcedShowShareBtn=false;

    /**
     * Floating refresh button; setShownStyle and orientation changes decide whether it is visible.
     */
    private ImageView webRefresh;

    public CompWeb(Context context){
        super(context);
    }
    /**
     * enableCache must be set before init, because initWebConfig reads it to choose between
     * LOAD_DEFAULT and LOAD_NO_CACHE.
     */
    public CompWeb(Context context,boolean enableCache){
        this(context);
        this.enableCache = enableCache;
    }

    /**
     * Each call returns a new instance built on the application context rather than the caller's
     * context.
     */
    public static CompWeb getInstance(Context context){
        return new CompWeb(context.getApplicationContext());
    }

    @Override
    public void init(){
        initViews();
        initUtils();
        initWebConfig();
        setShownStyle(bundle);
        initStatistics();
        initListener();
        // A one-shot flag in preferences. When it is set, cookies, cache and web storage are wiped
        // and the flag is reset, so the next init does not wipe again.
        Boolean isClearCookie=SharedPreferenceService.getInstance(mContext).get(Constants.SP_USER_COOKIE_CLEAR,false);
        if(isClearCookie){
            clearCookie();
            SharedPreferenceService.getInstance(mContext).put(Constants.SP_USER_COOKIE_CLEAR,false);
        }
        // URL flags control the top view: hideTopView=1 hides it, and if showStatusBar=1 is also
        // present, the content is padded down by the status bar height so the page starts below
        // the bar.
        if(mCurrentUrl.contains("hideTopView=1")){
            mX5WebViewUtil.hideTopView(false);
            if(mCurrentUrl.contains("showStatusBar=1")){
                int statusBarHeight = ScreenUtil.getStatusBarHeight(mActivity);
                dataView.setPadding(0,statusBarHeight,0,0);
            }
        }

        // Removes the forbiddenLeftSlid parameter from mCurrentUrl before any load, so the page
        // never receives it. The key "forbiddenLeftSlid" is made by cutting "=1" from the match
        // string.
        if(mCurrentUrl.contains("forbiddenLeftSlid=1")){
            String removeParam ="forbiddenLeftSlid=1";
            String key = removeParam.replace("=1","");
            mCurrentUrl= WebSchemeUtil.removeParamsByKey(mCurrentUrl,key);
        }
    }

    /**
     * Sends the module sign as an analytics event only when it is non-empty, registers module_data
     * through Util, and asks the helper to prepare WeChat pay only when an activity is attached.
     */
    private void initStatistics(){
        if(!TextUtils.isEmpty(sign)){
            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
        }
        Util.registerBeeCloud(module_data);
        if(mActivity != null){
            mX5WebViewUtil.invokeCommonPay("initWechatPay", null);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebConfig() {
        // The chrome client is wrapped in the helper's GeoClient, so that wrapper sits in front of
        // onWebChromeClient's progress handling.
        web_view.setWebChromeClient(mX5WebViewUtil.new GeoClient(new onWebChromeClient()));
        // needUrlDecode was fixed in setData, which is one more reason setData must run before
        // init.
        web_view.setWebViewClient(new X5BridgeWebViewClient(web_view,new OnWebViewClient(),needUrlDecode));

        WebSettings webSetting = web_view.getSettings();

        //自适应屏幕大小
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setDomStorageEnabled(true);
        // Caching is off by default, so every load goes to the network unless the instance was
        // built with enableCache true.
        if(!enableCache){
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else{
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        web_view.setDownloadListener(mX5WebViewUtil.new MyDownLoadListener());
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // The geolocation, app cache and database paths are private app directories, which getDir
        // creates on first use.
        webSetting.setGeolocationDatabasePath(mContext.getDir("geolocation", 0).getPath());
        webSetting.setAppCachePath(mContext.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(mContext.getDir("databases", 0).getPath());

        webSetting.setGeolocationEnabled(true);
        webSetting.setDomStorageEnabled(true);

        webSetting.setAllowFileAccess(true);
        webSetting.setAllowUniversalAccessFromFileURLs(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setSavePassword(false);
        webSetting.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            // 0：允许混合内容
            webSetting.setMixedContentMode(0);
        }

        // Always registered under the name "handler". onPageFinished calls window.handler.show
        // with the page HTML, and that call drives the per-page script injection.
        web_view.addJavascriptInterface(new MeituanJSHandler(),"handler");

        if(isModSignUp){
            web_view.addJavascriptInterface(new SignUpJavaScript(mX5WebViewUtil), "android");
        }else if(!mCurrentUrl.contains("userLocJS")){
            web_view.addJavascriptInterface(new X5BridgeJSCallback(mX5WebViewUtil), "android");
        }

        // Video parameters are set only when the X5 extension object is available; the comments
        // beside each entry give its meaning.
        if (web_view.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);// true表示标准全屏，false表示X5全屏；不设置默认false，
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗；不设置默认true，
            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放；不设置默认：1
            web_view.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }


        // Runs before showData posts any load, so the cookie step comes before the first request.
        Util.setHTTPCookieToX5WebView(mContext, mCurrentUrl);

        // For avoidlogin URLs the agent becomes "Android/" + release + "TzptApp/" + version name,
        // with nothing between the release and "TzptApp". The default agent is dropped completely.
        if(mCurrentUrl.contains("avoidlogin")){
            web_view.getSettings().setUserAgentString("Android/" + android.os.Build.VERSION.RELEASE + "TzptApp/" + Util.getVersionName(mContext));
        }else if(!mCurrentUrl.contains("avoid_useragent")){
            String useragent = web_view.getSettings().getUserAgentString();
            web_view.getSettings().setUserAgentString(useragent + " " + Util.getUserAgent());
        }
    }

    protected void initViews(){
        // Registers with login and the event bus before the view exists, so events can arrive
        // early; destroy undoes both registrations.
        LoginUtil.getInstance(mContext).register(this);
        EventUtil.getInstance().register(this);
        initRegisterReceiver();

        // The layout must provide web_view, web_refresh, root_layout and video_layout, because the
        // rest of the class reads these fields directly.
        dataView = LayoutInflater.from(mContext).inflate(
                R.layout.view_outlink_x5bridge_webview, null);
        dataView.setBackgroundColor(globalBackground);

        web_view = (X5BridgeWebView) dataView.findViewById(R.id.web_view);
        webRefresh = (ImageView) dataView.findViewById(R.id.web_refresh);
        rootLayout = (RelativeLayout)dataView.findViewById(R.id.root_layout);
        video_layout = (FrameLayout) dataView.findViewById(R.id.video_layout);
        addView(dataView);
    }

    protected void initUtils(){
        // The params pass the handler, action bar, progress flag and video layout to the helper
        // positionally, so isHideProgress and containerSign must already be set by setData.
        mX5WebViewParams = new X5WebViewUtil().new X5WebViewParams(mContext,mActivity,sign,web_view,handler,actionBar,false,isHideProgress,containerSign,video_layout);

        // Creates a helper only when none exists. The layout, handler and callback registration
        // below still run on every call, including calls from fragmentVisible.
        if(mX5WebViewUtil == null){
            mX5WebViewUtil = new X5WebViewUtil(mX5WebViewParams);
        }
        mX5WebViewUtil.setLayout(rootLayout);
        mX5WebViewUtil.registerHandler();
        mX5WebViewUtil.setPermissionCallBack(webViewPermission);
        // Callbacks from the helper: the interactive-pop state goes to the host's back handling,
        // and a received title may trigger the one-time news report.
        mX5WebViewUtil.setCommonCallBack(new IWebViewCommonCallBack() {
            @Override
            public void interactivePopDisabledCallBack(boolean isInteractivePopDisabled) {
                callBack.enableGoBack(isInteractivePopDisabled);
            }

            @Override
            public void onReceivedTitle(String title) {
                sendNewsReport();
            }

        });
    }

    @Override
    public void setAFragment(BaseSimpleFragment mFragment) {
        super.setAFragment(mFragment);
        this.mFragment = mFragment;
        if(mX5WebViewUtil != null)
            mX5WebViewUtil.setFragment(mFragment);
    }

    @Override
    public void setLoadingProgressBar(ProgressBar mProgressBar) {
        super.setLoadingProgressBar(mProgressBar);
        if(mX5WebViewUtil != null){
            mX5WebViewUtil.setProgressBar(mProgressBar);
        }
    }

    /**
     * 控制触屏事件
     */
    protected void initListener(){
        // Scroll forwarding is wired only for sign-up pages, where onScrollChanged passes offsets
        // to the host.
        if(isModSignUp){
            web_view.setOnScrollChangedListener(CompWeb.this);
        }
        // The helper switches the outlink menu on or off; the flag is stored in the base field and
        // the host redraws its buttons.
        mX5WebViewUtil.setShowOutlinkMenuListener(new X5WebViewUtil.IShowOutlinkMenuListener() {
            @Override
            public void ShowOutlink(boolean isShow) {
                showOutlinkMenu = isShow;
                updateButton();
            }
        });
        if(webRefresh!=null){
            webRefresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reloads mCurrentUrl, which after in-page navigation can differ from the
                    // original mUrl.
                    mX5WebViewUtil.loadUrl(mCurrentUrl);
                }
            });
        }
        // Returning false leaves every touch to the web view after the swipe interception check
        // has run.
        web_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                interceptTouchAction(event);

                return false;
            }
        });

        web_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only image hits are handled. The image is read through the content resolver, and
                // an IOException leaves the bitmap null. Storage permission is then requested, and
                // the save dialog opens only if it is granted. Returning false keeps the web
                // view's own long-press behaviour.
                final X5BridgeWebView.HitTestResult result = web_view.getHitTestResult();
                Bitmap bt = null;
                if (result.getType() == X5BridgeWebView.HitTestResult.IMAGE_TYPE) {
                    String extra = result.getExtra();
                    final String imgUrl = extra;
                    try {
                        bt = MediaStore.Images.Media.getBitmap(
                                mContext.getContentResolver(),
                                Uri.parse(imgUrl));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    final Bitmap finalBt = bt;

                    // Request code 7 goes to the host activity's permission request, which
                    // webViewPermission makes only when mContext is a BaseFragmentActivity.
                    webViewPermission.requestWebPermission(7, new String[]
                                    {
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    },
                            new IWebViewPermissionCallBack() {
                                @Override
                                public void callback(boolean isGrant) {
                                    if (isGrant) {
                                        WebViewUtil.showSavePicDialog(mContext,finalBt,imgUrl);
                                    }
                                }
                            });
                }
                return false;
            }
        });
    }

    @Override
    public void setDynamicBundle(Bundle mBundle) {
        super.setDynamicBundle(mBundle);
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/isTabChangeGoBack","0"))) {
            if(webCanGoBack()){
                webGoBack();
            }
            clearCookie();

            web_view.setWebChromeClient(mX5WebViewUtil.new GeoClient(new onWebChromeClient()));
            web_view.setWebViewClient(new X5BridgeWebViewClient(web_view,new OnWebViewClient(),needUrlDecode));
        }
    }

    @Override
    public void setData(Bundle data) {
        super.setData(data);
        // A URL that is already set wins over the bundle's outLink.
        if (Util.isEmpty(mUrl)) {
            mUrl = data.getString("outLink");
        }
        needUrlDecode=!(GuangDianYunUtil.isGuangDianYun(mUrl));
        if(!TextUtils.isEmpty(mUrl)&&mUrl.startsWith("file://")){
            mUrl=mUrl.replace("file://","file:///android_asset/");
        }
        // This path never leaves mCurrentUrl null; an empty URL becomes the empty string.
        mCurrentUrl = TextUtils.isEmpty(mUrl) ? "" : mUrl;
        if(!Util.isEmpty(mCurrentUrl)){
            // The flags come from the raw URL. For example, "...?showOutlinkMenu=1&showProgress=0"
            // shows the menu and hides progress, and the config attribute can force the menu on
            // anyway.
            webForcedShowShareBtn = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.attrs_map, WebModuleData.webForcedShowShareBtn, "0"));
            showOutlinkMenu = mUrl.contains("showOutlinkMenu=1") || webForcedShowShareBtn;
            webSpecialBack = mUrl.contains("webSpecialBack=1");
            isHideProgress=mUrl.contains("showProgress=0");
        }

        isModSignUp=data.getBoolean("is_sign_up",false);
        // Counts as an H5 web page unless the context is a WebActivity.
        isH5Web=!(isSubActivityWeb());
        adBean=(CustomAdBean) data.getSerializable("serializable_bean");
        mainTab=data.getBoolean("maintab");
        containerSign=data.getString("sign_of_listcontainer");

        bundleParamID = data.getString("id","");
    }

    private void setShownStyle(Bundle data){
        // webStyle "1" shows the refresh button 15dp from the right and webRefreshMarginBottom dp
        // from the bottom; any other value hides it.
        if (TextUtils.equals("1", webStyle)) {
            float marginbottom = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map,
                    "attrs/webRefreshMarginBottom",0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)webRefresh.getLayoutParams();
            if(layoutParams!=null){
                layoutParams.setMargins(0,0,Util.dip2px(15), Util.dip2px(marginbottom));
                webRefresh.setLayoutParams(layoutParams);
            }
            webRefresh.setVisibility(View.VISIBLE);
        } else {
            webRefresh.setVisibility(View.GONE);
        }
        // Without MENU_HEIGHT in the bundle, the height is 0 unless the fallback below applies.
        int menuHeight=data.getInt(Constants.MENU_HEIGHT);
        // On the tabbed main UI, for a main tab whose module is not a "more" module and that has
        // no height yet, the height falls back to menuActualHeight, then menuHeight, then 0.
        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
            if(mainTab&&menuHeight==0)
                if (!ConfigureUtils.isMoreModule(sign)) {
                    menuHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
                            "attrs/menuActualHeight",ConfigureUtils.getMultiNum(ConfigureUtils.config_map,
                                    "attrs/menuHeight",0));
                }
        }
        // A height of 0 leaves the web view's margins unchanged. A positive height becomes a
        // bottom margin through Util.toDip so the tab bar does not cover the page.
        if(menuHeight>0) {
            if(web_view.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)web_view.getLayoutParams();
                layoutParams.setMargins(0,0,0,menuHeight==0?Util.toDip(50):Util.toDip(menuHeight));
                web_view.setLayoutParams(layoutParams);
            }else if(web_view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)web_view.getLayoutParams();
                lp.setMargins(0, 0, 0, menuHeight == 0 ? Util.toDip(50) : Util.toDip(menuHeight));
                web_view.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void setData(String url) {
        Bundle data = new Bundle();
        data.putString("outLink", url);
        setData(data);
    }


    @Override
    public void showData(){
        if(!TextUtils.isEmpty(mUrl)){
            if (callBack != null) {
                callBack.showData();
            }
            showDataWitUrl();
        }else {

            if(callBack != null){
                callBack.showLoading();
            }

            String requestApi = ConfigureUtils.getUrl(ConfigureUtils.api_map, "webview/webview_url")+"&m_id=";

            DataRequestUtil.getInstance(mContext).request(requestApi,
                    new HGLNet.SuccessResponseListener() {

                        @Override
                        public void successResponse(String json) {

                            // The response can arrive after the activity has closed; in that case
                            // nothing is touched.
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            // JSON errors are logged only. The finally block then decides from
                            // whether mUrl is now set, showing content or a failure.
                            try {
                                try {
                                    JSONObject mDataObject = new JSONObject(json);
                                    mUrl = JsonUtil.parseJsonBykey(mDataObject,"url");
                                    mCurrentUrl = mUrl;
                                    showData();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } finally {
                                if (!TextUtils.isEmpty(mUrl)) {
                                    if (callBack != null) {
                                        callBack.showData();
                                    }
                                    showDataWitUrl();
                                } else {
                                    if (callBack != null) {
                                        callBack.showFailure();
                                    }
                                }
                            }
                        }
                    }, new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String result) {
                            // A failed request shows the failure state only while the activity is
                            // still alive.
                            if (mActivity == null || mActivity.isFinishing()) {
                                return;
                            }
                            if (callBack != null) {
                                callBack.showFailure();
                            }
                        }});
        }
    }

    /**
     * Waits 100 ms on the app handler and reads mCurrentUrl only when it runs, so a URL changed in
     * the meantime (for example by getParams) is the one loaded. An empty URL is skipped.
     */
    public void showDataWitUrl(){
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
        mX5WebViewUtil.loadUrl(mUrl);
    }

    @Override
    public void loadUrl(String javascript) {
        super.loadUrl(javascript);
        mX5WebViewUtil.loadUrl(javascript);
    }

    @Override
    public void fragmentVisible(boolean visible) {
        this.isVisibleToUser = visible;
        if(isVisibleToUser){
            if(dataView != null && web_view != null){
                if(mX5WebViewUtil == null){
                    initUtils();
                }
                loadWebViewUrl();
            }
            if(mX5WebViewUtil != null){
                mX5WebViewUtil.onResume();
            }
        }else{
            if(mX5WebViewUtil != null){
                mX5WebViewUtil.onPause();
            }
            if(web_view != null){
                // The result of the pause script is not needed, so the callback is empty.
                web_view.evaluateJavascript(stopPlayJs, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        }
    }

    /**
     * For avoidlogin URLs the short agent is set and the load waits for login and extra
     * parameters. Otherwise the agent is extended (unless the URL has avoid_useragent) and
     * showData loads at once.
     */
    private void loadWebViewUrl(){

            Util.setHTTPCookieToX5WebView(mContext, mCurrentUrl);

            if(mCurrentUrl.contains("avoidlogin")){
                web_view.getSettings().setUserAgentString("Android/" + android.os.Build.VERSION.RELEASE + "TzptApp/" + Util.getVersionName(mContext));
                getExtraParam();
            }else{
                if(!mCurrentUrl.contains("avoid_useragent")){
                    String useragent = web_view.getSettings().getUserAgentString();
                    web_view.getSettings().setUserAgentString(useragent + " " + Util.getUserAgent());
                }
                showData();
            }


    }
    /**
     * Needs a logged-in member. Logged-in users go straight to getParams. Others are sent to
     * login, and after a successful login the history is cleared so back does not return to the
     * pre-login page, then getParams runs.
     */
    public void getExtraParam(){
        if(MemberManager.isUserLogin()){
            getParams();
        }else{
            LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context mContext) {
                    web_view.clearHistory();
                    getParams();
                }
            });
        }
    }
    /**
     * Fetches the m_appointment parameter string once and appends it to mCurrentUrl, adding a
     * leading "&" if it has none. For example, result "uid=5" turns "...?a=1" into
     * "...?a=1&uid=5". Without a configured API or with parameters already fetched, it loads
     * directly. Request errors are ignored, so no load happens then.
     */
    public void getParams(){
        String url = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "m_appointment");
        if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(urlParmas)) {
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String json) {
                    try {
                        JSONObject mDataObject = new JSONObject(json);
                        urlParmas = mDataObject.optString("result");
                        if(!urlParmas.startsWith("&")) {
                            urlParmas = "&" + urlParmas;
                        }
                        mCurrentUrl = mCurrentUrl + urlParmas;
                        showData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String result) {
                }
            });
        }else {
            showData();
        }
    }

    /**
     * Removes all cookies, the web cache and web storage, then reloads mUrl. One second later the
     * buttons are refreshed and history is cleared, so back cannot reach pages from before the
     * wipe.
     */
    private void clearCookie() {
        // createInstance runs first because the sync manager must exist before getInstance is
        // used.
        CookieSyncManager.createInstance(mActivity);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        web_view.clearCache(true);
        WebStorage.getInstance().deleteAllData();
        mX5WebViewUtil.loadUrl(mUrl);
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
        if (isModSignUp && isNeedFeresh) {
            //刷新
            isNeedFeresh = false;
            clearCookie();
        } else {
            updateButton();
        }
    }

    @Override
    public void onResume() {
        if(web_view!= null){
            web_view.onResume();
        }
        if (authenticationCallBack) {
            mX5WebViewUtil.authenticationHandlerCallBack(this.authenticationSuccess, isLivingCheck, livingCheckFilePath);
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
        if(web_view != null)
            web_view.onPause();
        if(mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null){
            mX5WebViewUtil.getWebViewLifeCycle().onPause();
        }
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

    /**
     * Runs at most once. The web view itself is destroyed only if the activity is finishing;
     * otherwise it stays alive while the listeners, the play receiver and the helper are released.
     */
    private void destroy() {
        if (isDestroy) {
            return;
        }
        if (mX5WebViewUtil != null && mX5WebViewUtil.getWebViewLifeCycle() != null) {
            mX5WebViewUtil.getWebViewLifeCycle().onDestroy();
        }
        isDestroy = true;
        if (mActivity.isFinishing()) {
            if (web_view != null) {
                web_view.destroy();
                web_view = null;

            }
        }
        LoginUtil.getInstance(mContext).unregister(this);
        EventUtil.getInstance().unregister(this);
        if (playreceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playreceiver);
        }
        if (mX5WebViewUtil != null) {
            mX5WebViewUtil.destory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation handling runs only when the helper has a lifecycle object. Landscape hides
        // the refresh button, and portrait shows it again only for webStyle "1".
        if(mX5WebViewUtil!=null&&mX5WebViewUtil.getWebViewLifeCycle()!=null) {
            mX5WebViewUtil.getWebViewLifeCycle().onConfigurationChanged(actionBar, newConfig);
            if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
                webRefresh.setVisibility(View.GONE);
            } else if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT) {
                if (TextUtils.equals("1", webStyle)) {
                    webRefresh.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Turns pay_result into a JSON string whose resultInfo is itself a JSON string holding
     * resultMsg. Case-insensitive matches give "success" code 0000, "fail" code 2003 and "cancel"
     * code 1000; any other value yields "{}".
     */
    private String convertUnifyPayResult(String result){
        JSONObject jsonObject = new JSONObject();
        try {
            if(result.equalsIgnoreCase("success")){
                jsonObject.put("resultCode", "0000");
                JSONObject resultInfo = new JSONObject();
                resultInfo.put("resultMsg", "支付成功");
                jsonObject.put("resultInfo", resultInfo.toString());
            }else if(result.equalsIgnoreCase("fail")){
                jsonObject.put("resultCode", "2003");
                JSONObject resultInfo = new JSONObject();
                resultInfo.put("resultMsg", "支付失败");
                jsonObject.put("resultInfo", resultInfo.toString());
            }else if(result.equalsIgnoreCase("cancel")){
                jsonObject.put("resultCode", "1000");
                JSONObject resultInfo = new JSONObject();
                resultInfo.put("resultMsg", "用户取消支付");
                jsonObject.put("resultInfo", resultInfo.toString());
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data != null && data.getExtras() != null && data.getExtras().containsKey("pay_result")){
            String payResult = data.getExtras().getString("pay_result");
            payResult = convertUnifyPayResult(payResult);
            EventBean bean=new EventBean("UnifyPay", "cloud_quick_pay_result_action",payResult);
            EventUtil.getInstance().post(bean);
        }

        if (requestCode == X5WebViewUtil.TAKECAMERA_RESULTCODE) {
            mX5WebViewUtil.handlerCameraResultData(data);
        } else if (requestCode == 1) {
            mX5WebViewUtil.handlerResultData(data);
        } else if (requestCode == X5WebViewUtil.CHANGESIZE_RESULTCODE && resultCode == 2) {
            showData();
        } else if (requestCode == X5WebViewUtil.FILECHOOSER_RESULTCODE_SYSTEM
                || requestCode == X5WebViewUtil.TAKEPHOTO_RESULTCODE_SYSTEM
                || requestCode == X5WebViewUtil.TAKEVIDEO_RESULTCODE_SYSTEM) {
            mX5WebViewUtil.handlResuleDataBySystem(resultCode, data);
        } else if (requestCode == 114) {
            mX5WebViewUtil.handlerCameraShortVideoResultData(data);
        } else if (requestCode == X5WebViewUtil.REAL_PERSON_AUTH_RESULT_CODE) {
            mX5WebViewUtil.handleRealPersonAuthResultData(data);
        } else if (requestCode == 11 || requestCode == 13) {

            mX5WebViewUtil.handleEnableBluetoothResultData(data, resultCode);

        } else {
            mX5WebViewUtil.handlerPayInvoke(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 648) {
            int grantResultsLenth = grantResults.length;
            for (int i = 0; i < grantResultsLenth; i++) {
                if (Integer
                        .valueOf(grantResults[i]) == PackageManager.PERMISSION_GRANTED) {
                    mX5WebViewUtil.startRecord();
                } else {
                    break;
                }
            }
            if (!com.zenbefen.android.factory.util.PermissionUtil.Audio(mContext)) {
                MMAlert.showAlert(
                        mContext,
                        getResources()
                                .getString(
                                        R.string.permission_audio),
                        "提示",
                        "继续",
                        getResources()
                                .getString(
                                        R.string.cancel_label),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                // Assumes mContext is an Activity, because the permission request
                                // needs one.
                                com.zenbefen.android.factory.util.PermissionUtil.AudioPermission((Activity) mContext, 648);
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        });
            }
        }
    }

    @Override
    public void onEventMainThread(EventBean event) {
        super.onEventMainThread(event);
        if(event == null){
            return;
        }
        // Login or permission outcomes reload the original mUrl.
        if (TextUtils.equals(event.action, "AUTHORITY_LOGIN_SUCCESS") || TextUtils.equals(event.action, "AUTHORITY_PRMS_FAIL")) {
            reload();
        } else if (TextUtils.equals(Bimp.imageSelectedItemAction, event.action)) {
            @SuppressWarnings("unchecked")
            ArrayList selectList = (ArrayList) event.object;
            // An empty or null selection is ignored.
            if (selectList != null && selectList.size() > 0) {
                mX5WebViewUtil.chooseImage(selectList);
            }
        } else if (EventUtil.isEvent(event, "qrcode_sign", "qrcode_action")) {
            String key = (String) event.object;
            // The scan result goes to the page as "1" with the key when the key is non-empty, and
            // "0" otherwise.
            if (!Util.isEmpty(key)) {
                mX5WebViewUtil.scanQrObserver("1", key);
            } else {
                mX5WebViewUtil.scanQrObserver("0", key);
            }
        } else if (EventUtil.isEvent(event, "weixin", "wechat_h5_bind")) {
            mX5WebViewUtil.bindingWeChatCallFunc((String) event.object);
        } else if (TextUtils.equals(event.action, "ACTION_AUTHENTICATION_CALLBACK")) {
            // 人脸识别回调
            isLivingCheck = false;
            authenticationCallBack = true;
            // The object must be a Boolean; a null object throws when it is unboxed.
            authenticationSuccess = (Boolean) event.object;
        } else if (TextUtils.equals(event.action, "ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK")) {
            // 人脸识别回调（新活体识别）
            Bundle bundle = (Bundle) event.object;
            // The newer check also carries a file path, which onResume passes to the page and then
            // clears.
            authenticationCallBack = true;
            isLivingCheck = true;
            authenticationSuccess = bundle.getBoolean("authen_callback_success", false);
            livingCheckFilePath = bundle.getString("authen_callback_filepath", "");
        } else if (EventUtil.isEvent(event, "sign", Constants.RefreshData)) {
            // Scrolls to the top only while visible, so refresh events do not move hidden tabs.
            if (isVisibleToUser) {
                web_view.getView().scrollTo(0, 0);
            }
        } else if(EventUtil.isEvent(event,"mandbind_sign","mandbind_action")){
            try {
                mX5WebViewUtil.loadUrl(mCurrentUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (EventUtil.isEvent(event, "share_success_sign", "share_success_action")) {
            mX5WebViewUtil.OnShareSuccessObserver("1");
        } else if (EventUtil.isEvent(event, "share_error_sign", "share_error_action")) {
            mX5WebViewUtil.OnShareSuccessObserver("0");
        }else if(EventUtil.isEvent(event,"readNewsService", "readNews_finish_state")){
            mX5WebViewUtil.OnReadH5NewsContent("0");

        } else if (TextUtils.equals(event.sign, "web")) {
            // http(s) URLs equal to mUrl reload the page, other http(s) URLs load in place, and
            // non-web URLs go to Go2Util. The login redirect in shouldOverrideUrlLoading posts
            // this with id and token appended.
            if (TextUtils.equals(event.action, "action_web_back")) {
                String url= (String)event.object;
                if(TextUtils.isEmpty(url)){
                    return;
                }
                if(url.startsWith("http://")||url.startsWith("https://")){
                    if(TextUtils.equals(url,mUrl)){
                        //如果url一致，刷新一下页面，以便及时更新。
                        web_view.reload();
                    }else {
                        web_view.loadUrl(url);
                    }
                }else {
                    Go2Util.goTo(mContext,"",url,"",null);
                }

            }else if (TextUtils.equals(event.action, "action_web_gameEvent")) {
                String gameJsonString= (String)event.object;
                if(TextUtils.isEmpty(gameJsonString)){
                    return;
                }
                // Empty game payloads are dropped before they reach the helper.
                mX5WebViewUtil.onGameEvent(gameJsonString);
            }
        }
    }

    @Override
    protected boolean isSubActivityWeb() {
        if (mContext instanceof WebActivity) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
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
     * Default "android" bridge. onRefresh is called on a JavaScript thread, so it posts showData
     * to the main handler.
     */
    public class X5BridgeJSCallback extends InfoJSCallbackImpl{

        public X5BridgeJSCallback(X5WebViewUtil mX5WebViewUtil) {
            super(mX5WebViewUtil);
        }

        @JavascriptInterface
        @Override
        public void onRefresh() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    showData();
                }
            });
        }
    }

    /**
     * Receives the page HTML after each page finish and, on the main thread, injects scripts
     * chosen by the URL flags from setMeituanParam. Share data and video scripts are injected on
     * every call; the others only for matching URL kinds. An exception in any step is logged and
     * stops the steps after it.
     */
    public class MeituanJSHandler{
        @JavascriptInterface
        public void show(final String htmlDom) {
            handler.post(new Runnable() {

                public void run() {
                    try {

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

                        mX5WebViewUtil.loadVideoJs(htmlDom);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Bridge for sign-up pages. It adds map, sign-up, dial and share entry points, each posted to
     * the main thread.
     */
    public class SignUpJavaScript extends X5BridgeJSCallback{

        public SignUpJavaScript(X5WebViewUtil mX5WebViewUtil) {
            super(mX5WebViewUtil);
        }

        @JavascriptInterface
        public void goToMap(final String address, final String lat, final String lng, final String name) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle data = new Bundle();
                    data.putString("name", name);
                    data.putString("address", address);
                    data.putString("log", lng);
                    data.putString("lat", lat);
                    data.putString("sign", CompWeb.this.bundle.getString("mod_sign", ""));
                    isNeedFeresh = false;
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModSignUpStyle2Map", null), "", "", data);
                }
            });
        }

        @JavascriptInterface
        public void goToSignUp() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (MemberManager.isUserLogin()) {
                        isNeedFeresh = true;
                        Go2Util.goTo(mContext, Go2Util.join(CompWeb.this.bundle.getString("mod_sign", ""), "ModSignUpStyle2Edit", null), "", "", CompWeb.this.bundle);
                    } else {
                        LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), null);
                    }
                }
            });
        }

        @JavascriptInterface
        public void makeTel(final String phoneNumber) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new CustomDialog(mContext).show(Util.getString(R.string.web_dial_tel), phoneNumber, new String[]{Util.getString(R.string.web_dial), Util.getString(R.string.web_cancel)}, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse("tel:" + phoneNumber);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            mActivity.startActivity(intent);
                        }
                    }, null);
                }
            });
        }

        @JavascriptInterface
        public void getShareData(final String json) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject mDataObject = new JSONObject(json);
                        // Content already set from a brief is not overwritten.
                        if(!mX5WebViewUtil.hasBrief){
                            mX5WebViewUtil.page_share_content = JsonUtil.parseJsonBykey(mDataObject, "content");
                        }
                        mX5WebViewUtil.page_share_title = JsonUtil.parseJsonBykey(mDataObject, "content");
                        mX5WebViewUtil.page_share_content_url = JsonUtil.parseJsonBykey(mDataObject, "content_url");
                        JSONObject pic = mDataObject.getJSONObject("pic");
                        String share_img = JsonUtil.parseJsonBykey(pic, "host") + JsonUtil.parseJsonBykey(pic, "dir") + JsonUtil.parseJsonBykey(pic, "filepath") + JsonUtil.parseJsonBykey(pic, "filename");
                        mX5WebViewUtil.page_share_imgurl = share_img;
                        mX5WebViewUtil.hideShare = false;

                        Bundle data = new Bundle();
                        data.putString("content", mX5WebViewUtil.page_share_content);
                        data.putString("pic_url", share_img);
                        data.putString("title", mX5WebViewUtil.page_share_title);
                        data.putString("content_url", mX5WebViewUtil.page_share_content_url);
                        Go2Util.goShareActivity(mContext, sign, data, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onScrollChanged(int l, int t) {
        if(web_view == null)return ;
        callBack.onScrollChanged(l, t);
    }

    @Override
    public X5BridgeWebView getWebView() {
        return web_view;
    }

    @Override
    public boolean webCanGoBack() {
        if(web_view!=null) {
            return web_view.canGoBack();
        }
        return false;
    }



    @Override
    public void webGoBack() {
        if(dispatchGoBack()){
            return;
        }
        if (web_view != null) {
            if (web_view.canGoBack()) {
                web_view.goBack();
            }
        }
    }

    /**
     * Applies when the page has set both a stop-unload function and data that parses. The dialog
     * shows the text and sends "1" on confirm or "0" on cancel to the page, which then decides
     * whether to leave. onPageStarted resets both fields, so a hook lasts only for the page that
     * set it.
     */
    public boolean dispatchGoBack(){
        if(mX5WebViewUtil.stopUnloadFunction != null && !TextUtils.isEmpty(mX5WebViewUtil.stopUnloadData)){
            try {
                JSONObject jsonObject = new JSONObject(mX5WebViewUtil.stopUnloadData);
                String text = JsonUtil.parseJsonBykey(jsonObject,"text");
                String sureText = JsonUtil.parseJsonBykey(jsonObject,"sureText");
                String cancelText  = JsonUtil.parseJsonBykey(jsonObject,"cancelText");
                if(!TextUtils.isEmpty(text)){
                    DialogUtil.showCustomDialog(mContext, false, "提示", text,
                            TextUtils.isEmpty(sureText)?"确定":sureText, new DialogUtil.OnDialogClickListener() {


                                @Override
                                public void onClick() {
                                    mX5WebViewUtil.stopUnloadFunction.onCallBack("1");
                                }
                            },
                            TextUtils.isEmpty(cancelText)? "取消":cancelText,new DialogUtil.OnDialogClickListener() {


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
    public void goShareInvoke(){
        boolean isPageTitleFirst= ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isPageTitleFirst", "0"));
        ConvertUtils.outFirstNotEmpty(mX5WebViewUtil. share_title,mX5WebViewUtil. page_share_title);
        if(isPageTitleFirst) {
            ConvertUtils.outFirstNotEmpty(mX5WebViewUtil.page_share_title, mX5WebViewUtil.share_title);
        }
        mX5WebViewUtil.goShareInvoke(bundle.getString("content_id"),bundle.getString("column_id"),bundle.getString("column_name"));
    }

    /**
     * 更新界面控件状态
     */
    public void updateButton(){
        callBack.updateButton();
    }

    /**
     * Decides each navigation. Returning true means the code here has handled it and the web view
     * does not load it.
     */
    private class OnWebViewClient extends HogeX5BridgeWebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url, boolean defaultResult) {

            // A target URL with showOutlinkMenu=1 turns the menu and sharing on before any other
            // check.
            if(url.contains("showOutlinkMenu=1")){
                showOutlinkMenu=true;
                mX5WebViewUtil.hideShare=false;
                updateButton();
            }
            // Navigations to that custom scheme are swallowed.
            if (url.startsWith("bytedance://")) {
                //拦截抖音跳转
                return true;
            }

            // App-specific schemes are consumed once WebSchemeUtil has handled them.
            if (WebSchemeUtil.hogeScheme(mContext, url)) {
                return true;
            }

            // When navigation returns to the recorded pay redirect page, the added Referer is
            // cleared and the record dropped, so it applies to one return only.
            if(!TextUtils.isEmpty(wxPayRedirect) && WebSchemeUtil.isSamePage(url,wxPayRedirect)){
                //清除微信支付重定向url Referer
                X5WebViewUtil.clearWxH5Redirect(web_view,wxPayRedirect);
                wxPayRedirect = null;
            }
            String wxReferer = ThirdPlatVariable.WEIXIN_H5PAY_REFERER;
            //拦截微信跳转url
            if(url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                String wxUrl=EncodeUtils.urlDecode(url);
                wxPayRedirect = WebSchemeUtil.getParamsByKey("redirect_url",wxUrl);

                String referer = WebSchemeUtil.getParamsByKey("referer",wxUrl);
                Map<String,String> addHeader = new HashMap<>();
                boolean isUseDefaultReferer = false;
                if(!TextUtils.isEmpty(referer)) {
                    addHeader.put("Referer", referer);
                }else{
                    if(!TextUtils.isEmpty(wxPayRedirect)&&
                            (wxPayRedirect.startsWith("http:")||wxPayRedirect.startsWith("https:"))){
                        String host = null;
                        try {
                            host = Uri.parse(wxPayRedirect).getHost();
                            if(!TextUtils.isEmpty(host))
                                wxReferer = wxPayRedirect.substring(0,wxPayRedirect.indexOf(host)+host.length());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(wxReferer)) {
                            addHeader.put("Referer", wxReferer);
                            isUseDefaultReferer = true;
                        }
                    }
                    if(!isUseDefaultReferer){
                        addHeader.put("Referer", ThirdPlatVariable.WEIXIN_H5PAY_REFERER);
                    }
                }
                web_view.loadUrl(url,addHeader);
                return true;
            }else if(url.startsWith("app://qukan/login.action")){
                String[] strList = url.split("\\?");
                if(strList.length==2){
                    String redirectUrl = WebSchemeUtil.getParamsByKey("redirectUrl",strList[1]);
                    LoginUtil.getInstance(mContext).goLogin(sign,mActivity.getClass().getName(), new ILoginListener() {
                        @Override
                        public void onLoginSuccess(Context mContext) {
                            if(!TextUtils.isEmpty(redirectUrl) && isSameOrigin(redirectUrl, mUrl)){
                                String backUrl = redirectUrl + "?id="+ Variable.SETTING_USER_ID
                                        + "&token="+ MemberManager.getUserToken();
                                EventUtil.getInstance().post("web","action_web_back",backUrl);
                            }

                        }
                    });
                }
                return true;
            }
            // Other schemes known to WebSchemeUtil are handed over and consumed.
            if (WebSchemeUtil.goScheme(mActivity, url)) {
                return true;
            }

            LogUtil.e(TAG, "overLoading " + url);

            // Push targets open as a new page, marked as coming from apps when the fragment is a
            // service page.
            if (url.contains("_ddtarget=push")) {
                Bundle bd = new Bundle();
                if(mFragment instanceof  X5OutLinkFragment){
                    X5OutLinkFragment outLinkFragment = (X5OutLinkFragment)mFragment;
                    if(outLinkFragment.isServicePage){
                        bd.putString(Constants.H5_FROM_PAGE_FLAG,String.valueOf(StatsPageType.apps));
                    }
                }
                Go2Util.goTo(mContext, null, url, null, bd);
                return true;
            }

            // For the two listed pages, reloads them with everything after "html?" removed; the
            // checks below still run on the original URL.
            dealWithLSGJUrl(view, url, "https://www.transit-map.example/h5app/pages/map/bicycel.html", "https://www.transit-map.example/h5app/pages/map/bus.html");

            //返回false意味着请求过程里不做任何处理，如果需要去掉广告，过滤一些视频return true
            X5BridgeWebView.HitTestResult hitequest = web_view.getHitTestResult();
            // Hit type 0 is treated as a redirect inside the page: http(s) loads normally and
            // anything else is consumed. For other hit types, push targets open as a new page and
            // the rest go to the bridge client with the share-filtered URL.
            if (hitequest != null) {
                if (hitequest.getType() == 0) {//在网页中被重定向
                    mX5WebViewUtil.getFilterUrlOfShare(url);
                    if (url.startsWith("http") || url.startsWith("https")) {//http:// https://
                        return defaultResult | false;
                    } else {//tel:
                        return true;
                    }
                } else {
                    if (!url.contains("yy://return/_fetchQueue/") && url.contains("_ddtarget=push")) {
                        Go2Util.goTo(mContext, null, mX5WebViewUtil.getFilterUrlOfShare(url), null, null);
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, mX5WebViewUtil.getFilterUrlOfShare(url), defaultResult);
                    }
                }

            }
            // With no hit result, the bridge client's default decision stands.
            return defaultResult;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            callBack.onPageStarted(url);
            mCurrentUrl = url;
            mX5WebViewUtil.page_share_content_url = url;
            mX5WebViewUtil.stopUnloadData = null;
            mX5WebViewUtil.stopUnloadFunction = null;
            setMeituanParam(url);
        }


        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            mCurrentUrl = url;
            // Passes the id to the page only when it is on the same origin as the original link.
            if(!Util.isEmpty(bundleParamID) && isSameOrigin(url, mUrl)){
                submitJsGetID();
            }
            // Sends the full HTML to the "handler" bridge, which starts script injection, and
            // marks the page as having a bridge.
            mX5WebViewUtil.loadUrl("javascript:window.handler.show(document.documentElement.outerHTML);");
            mX5WebViewUtil.loadUrl("javascript:(function(){window.HasBridge=true;})()");

            if(TextUtils.isEmpty(mX5WebViewUtil.share_title)
                    || TextUtils.isEmpty(mX5WebViewUtil.share_content)
                    || TextUtils.isEmpty(mX5WebViewUtil.share_content_url)
                    || TextUtils.isEmpty(mX5WebViewUtil.share_imgurl)) {
                handler.sendEmptyMessageDelayed(13, 150);
            }

            // With needDynamicUpdateShareInfo=1, message 14 reads the share fields from the page
            // 150 ms later.
            if (url.contains("needDynamicUpdateShareInfo=1")) {
                mX5WebViewUtil.isNeedDynamicUpdateShareInfo = true;
                handler.sendEmptyMessageDelayed(14, 150);
            }

            // Pages flagged by setMeituanParam wait 100 ms so their injected scripts can run
            // first; all others report at once.
            long delayTime = 0L;
            if(isMeituanUrl ||isMeituanMoviePayurl){
                delayTime = 100l;
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    callBack.onPageFinished(url);

                    if (callBack != null) {
                        callBack.showData();
                    }
                    updateButton();
                    String bundle_id = CompWeb.this.bundle.getString("bundle_id");
                    String fromPage = CompWeb.this.bundle.getString(Constants.H5_FROM_PAGE_FLAG);

                    if(mFragment instanceof  X5OutLinkFragment){
                        X5OutLinkFragment outLinkFragment = (X5OutLinkFragment)mFragment;
                        if(outLinkFragment.isServicePage){
                            fromPage = String.valueOf(StatsPageType.apps);
                        }
                    }
                    // The page counts as apps if the bundle flag, the service fragment or the URL
                    // parameter says so. Apps pages skip the report unless one was already sent,
                    // as do list_container pages and bundle ids "special" and "h5_news"; every
                    // other page reports.
                    boolean isApps = TextUtils.equals(fromPage, String.valueOf(StatsPageType.apps)) || mUrl.contains(Constants.H5_FROM_PAGE_FLAG + "=" + StatsPageType.apps);
                    if (isApps && !isNewsReport) {//在apps不用上报页面访问量的统计
                        LogUtil.i(TAG, "from page is apps");
                    } else if (TextUtils.equals(fromPage, String.valueOf(StatsPageType.list_container))) {
                        LogUtil.i(TAG, "from page is list_container");
                    } else if(!TextUtils.isEmpty(bundle_id)
                            && (TextUtils.equals(bundle_id, "special") || TextUtils.equals(bundle_id, "h5_news"))){
                        LogUtil.i(TAG, "do not track click event");
                    }else {
                        sendNewsReport();
                    }

                    // A null event makes interceptTouchAction call the page's swiper hook once the
                    // page is ready.
                    interceptTouchAction(null);
                }

            }, delayTime);
            // Clears history after the page finishes when webSpecialBack or ishomePage is set, so
            // back leaves the web view instead of stepping through pages.
            if(WebSchemeUtil.isSamePage(url,mCurrentUrl) && (ishomePage ||webSpecialBack)){
                web_view.clearHistory();
                web_view.clearDisappearingChildren();
                ishomePage = false;
            }
            // Page finish counts as ad feedback "3" and an error as "4"; only the first one is
            // sent.
            feedBackAdStatistics("3");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description,failingUrl);
            // For error code -8, the failing URL is decoded and its errorMessage parameter is
            // shown as a 5 s toast; parse errors are ignored.
            if(errorCode == -8){
                try {
                    Uri uri = Uri.parse(Uri.decode(failingUrl));
                    String errorMessage = uri.getQueryParameter("errorMessage");
                    CustomDialog.showToast(mContext, errorMessage, 5000, true);
                } catch (Exception e) {
                }
            }
            updateButton();
            feedBackAdStatistics("4");
        }
    }

    private class onWebChromeClient extends HogeX5BridgeWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 percent the host hears page-finished, which can also happen before
            // onPageFinished runs.
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100 && callBack != null)
                callBack.onPageFinished(mCurrentUrl);
        }
    }

    /**
     * Sends at most one ad report per instance, and none without an ad bean.
     */
    private void feedBackAdStatistics(final String feedType){
        if(isAdStatisticFinished)return ;
        if(adBean==null){
            return ;
        }
        Util.customADStatistics(mContext,feedType,adBean.getAd_outlink(),adBean.getAd_id(),adBean.getAd_title(),null);
        isAdStatisticFinished=true;
    }

    /**
     * Pauses every video element on the page; fragmentVisible runs it when the page is hidden.
     */
    private String stopPlayJs = "var videos = document.getElementsByTagName('video'); " +
            " for (var i=0;i < videos.length;i++){ " +
            " videos[i].pause(); " +
            " }";

    /**
     * 手势事件拦截
     */

    private int sliderX;//x轴上移动的最大距离
    /**
     * These four values come from the helper on each move event and are raw, before toDip.
     */
    private int sliderY;//Y轴上距离视图垂直底部的距离
    private int startX;//x轴起始点
    private int startY;//Y轴起始点

    /**
     * Works only on interceptTouch=1 or fusion/outlinkIndex pages. On a move inside the helper's
     * rectangle, the parent is asked not to intercept, so the gesture stays with the web view. A
     * down event, or a null event after page finish, calls the page's swiperAdroid().
     */
    private void interceptTouchAction(MotionEvent event){
        if (mCurrentUrl.contains("interceptTouch=1") || mCurrentUrl.contains("fusion/outlinkIndex")) {
            if (event == null) {
                web_view.loadUrl("javascript:swiperAdroid()");
                return;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    sliderX = mX5WebViewUtil.getSliderX();
                    sliderY = mX5WebViewUtil.getSliderY();
                    startX=mX5WebViewUtil.getStartSliderX();
                    startY=mX5WebViewUtil.getStartSliderY();
                    // Bounds are strict. For example, startX 10 and sliderX 300 (before toDip)
                    // keep a touch only if its x lies strictly between the two converted values,
                    // and the same holds for y.
                    if(Util.toDip(startX)< event.getX() && event.getX() < Util.toDip(sliderX) && Util.toDip(startY)< event.getY() && event.getY()< Util.toDip(sliderY)){
                        web_view.requestDisallowInterceptTouchEvent(true);
                    } else{
                        web_view.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    web_view.loadUrl("javascript:swiperAdroid()");
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
    }

    /**
     * Recomputed on every page start, so each flag describes only the page being loaded.
     * resetTitle is set only when isMeituanUrl is false.
     */
    private void setMeituanParam(String url) {
        isMeituanUrl = url.contains("_outlink=true")
                || (url.contains("m.maoyan") && url.contains("tmp=buy"));
        resetTitle = !isMeituanUrl && url.contains("_outlink=false");
        isMeituanMoviePayurl = url.contains("mpay.meituan.com") && url.contains("payment/index.html");
        // Matches only the URL-encoded form "isWanda%3Dtrue"; a decoded "=" does not match.
        isWanda3DUrl = url.contains("isWanda%3Dtrue");
    }

    /**
     * url 命中指定页面时，去掉 "html?" 之后的参数重新加载
     * @param webView
     * @param url
     * @param rawUrl
     */
    private void dealWithLSGJUrl(WebView webView,String url,String ...rawUrl){
        if(rawUrl == null || ListUtils.isEmpty(Arrays.asList(rawUrl))){
            return;
        }
        for (String temp : rawUrl) {
            if(url.contains(temp)){
                String targetStr = url.substring(url.indexOf("html?")+5);
                webView.loadUrl(url.replace(targetStr,""));
            }
        }
    }


    /**
     * Listens for the local broadcast "<package>.complete" and forwards it to the helper; destroy
     * unregisters it.
     */
    private void initRegisterReceiver() {
        playreceiver = new PlayCompletionBroadCastReceiver();
        //注册要接收的消息
        IntentFilter filter = new IntentFilter();
        filter.addAction(mContext.getPackageName() + "" + ".complete");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(playreceiver, filter);
    }

    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mX5WebViewUtil.VoiceTimeObserver();
        }
    }

    //上报统计
    private void sendNewsReport() {
        // Reports once per instance and only for "more" modules. The title comes from the bundle,
        // else from the page. While the page still shows "加载中...", it returns without setting the
        // flag, so a later title callback can retry.
        if(!isNewsReport && ConfigureUtils.isMoreModule(sign)){
            if (web_view!= null) {
                HashMap<String ,Object> dictionary = new HashMap<String ,Object>();
                dictionary.put("data_publish_time", bundle.getString("publish_time") );
                String title =bundle.getString("title");
                if(TextUtils.isEmpty(title))
                    title=web_view.getTitle();
                if(TextUtils.equals(title,"加载中..."))
                    return;
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getWebParamsForH5(mContext,title, mUrl,bundle.getString("content_id"),bundle.getString("column_id"),bundle.getString("column_name"),dictionary));
                isNewsReport = true;
            } else {
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getWebParamsForH5(mContext,"", mUrl));
                isNewsReport = true;
            }
        }
    }

    /**
     * Does nothing once the web view has been released.
     */
    public void evaluateJavascript (String jsMethod, ValueCallback<String> resultCallback){
        if(web_view != null){
            web_view.evaluateJavascript(jsMethod,resultCallback);
        }
    }

    /**
     * Forwards to the host activity's permission request. If the context is not a
     * BaseFragmentActivity, the callback is never called.
     */
    protected IWebViewPermission webViewPermission = new IWebViewPermission() {
        @Override
        public void requestWebPermission(final int requestCode, String[] permissios, final IWebViewPermissionCallBack iWebViewPermissionCallBack) {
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
     * Main-thread handler shared with the helper through the params and bound to the looper of the
     * thread that builds this component. SHOW_DATA reloads, SHOW_TOAST shows msg.obj, and 14 reads
     * share fields.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case X5WebViewUtil.SHOW_DATA:
                    showData();
                    break;
                case X5WebViewUtil.SHOW_TOAST:
                    showToast((String) msg.obj);
                    break;
                // 从页面中读取分享信息
                case 14: {
                    // Calls the "android" bridge's getShareContent with the values of four page
                    // inputs; if an element is missing, the script fails in the page.
                    mX5WebViewUtil.loadUrl(

                            "javascript:window.android.getShareContent"
                                    + "("
                                    + "document.getElementById('hoge_share_title').value,"
                                    + "document.getElementById('hoge_share_brief').value,"
                                    + "document.getElementById('hoge_share_contentURL').value,"
                                    + "document.getElementById('hoge_share_imageLink').value"
                                    + ");");
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Compares host (ignoring case), scheme and port, and returns false if either string is empty.
     * An explicit port and an absent one differ, because Uri.getPort returns -1 when no port is
     * given.
     */
    static boolean isSameOrigin(String a, String b) {
        if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return false;
        }
        Uri ua = Uri.parse(a);
        Uri ub = Uri.parse(b);
        return ua.getHost() != null && ua.getHost().equalsIgnoreCase(ub.getHost())
                && ua.getScheme() != null && ua.getScheme().equalsIgnoreCase(ub.getScheme())
                && ua.getPort() == ub.getPort();
    }

    /**
     * Calls the page's global getID with a JSON object of id, access_token, appid and appkey;
     * onPageFinished calls this only for pages on the same origin as mUrl.
     */
    private void submitJsGetID(){
        String userToken = Variable.SETTING_USER_TOKEN;
        String appid = Variable.ANDROID_ID;
        String appkey = Variable.ANDROID_KEY;
        Map<String, String> param = new HashMap<>();
        param.put("id", bundleParamID);
        param.put("access_token", Variable.SETTING_USER_TOKEN);
        param.put("appid", Variable.ANDROID_ID);
        param.put("appkey", Variable.ANDROID_KEY);
        mX5WebViewUtil.loadUrl("javascript:getID(" + JsonUtil.map2json(param) + ")");
    }
}

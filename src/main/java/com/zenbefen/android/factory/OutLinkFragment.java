/*
 * Hosts an external web page in a bridged WebView and keeps the action bar, login state and native
 * features in step with it. getContentView reads the start url from the "outLink" argument into
 * mUrl and currentUrl, takes behaviour flags from plain substrings of that url, and then either
 * loads at once or first appends extra params fetched after login. onStart schedules loadData when
 * nothing is shown yet. loadData configures WebSettings, registers the "handler" (Handler2) and
 * "android" (MyJavaScript) script interfaces, and fetches a url from the API if none was given.
 * OnWebViewClient updates currentUrl and the page flags on every navigation and injects scripts
 * whose callbacks come back through those interfaces, which post to the main-thread handler before
 * touching views. updateButton and initActionBar swap the back, close and menu views as WebView
 * history appears and disappears.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.base.WebBaseFragment;
import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.MainUI;
import com.zenbefen.android.factory.constants.WebSchemeUtil;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.ModuleBackEvent;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.HandlerWebAppUtil;
import com.zenbefen.android.factory.util.InfoJSCallBack;
import com.zenbefen.android.factory.util.InjectByName;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.WebViewUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;
import com.zenbefen.android.factory.views.jswebview.HogeBridgeWebViewClient;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.security.EncodeUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.youzan.androidsdk.YouzanSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OutLinkFragment extends WebBaseFragment implements ModuleBackEvent {

    /**
     * Menu id for the outlink share menu. It is added by showOutlinkMenu, removed by id in
     * updateButton, and routed to popMenu in onMenuClick.
     */
    private final static int SHOW_OUTLINK_MENU = 0;

    /**
     * Id of the left "返回" text view that initActionBar adds when hosted in WebActivity.
     * onMenuClick handles it exactly like the base back id -2.
     */
    private static final int GOBACK = 111;
    /**
     * Id of the "close" text view that updateImageState puts in place of GOBACK once the WebView
     * has history. onMenuClick resets to the start page when it is clicked.
     */
    private static final int CLEAR_VIEW = 11;
    /**
     * Request code for the image picker started by chooseFile. onActivityResult routes it to
     * WebViewUtil.handlerResultData.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Loading overlay filled with the configured gif. onPageStarted shows it for the flagged
     * pages, and onPageFinished hides it 150 ms later.
     */
    @InjectByName
    private LinearLayout request_layout;
    private ProgressBar progress;

    /**
     * The url the screen opened with, used as the home target whenever back or a tab reset reloads
     * the start page. Compare with currentUrl.
     */
    private String mUrl;
    /**
     * The url the next showData call loads. onPageStarted overwrites it on every navigation, and
     * getParams appends fetched params to it.
     */
    private String currentUrl;
    /**
     * Set only when a WeChat Pay check url is intercepted in shouldOverrideUrlLoading. It is
     * cleared again once a navigation reaches the same page.
     */
    private String wxPayRedirect;//点微信支付时，微信重定向的地址，需要在返回此地址时清除微信支付流程所致页面
    private String htmlString;

    /**
     * True between a webSpecialBack reload of mUrl and the next onPageFinished for that page.
     * While it is true, updateButton treats the view as having no history, and onPageFinished then
     * clears the real history.
     */
    private boolean ishomePage;

    /**
     * Set when the start url contains "webSpecialBack=1". In that case the back button reloads
     * mUrl instead of stepping through history.
     */
    private boolean webSpecialBack;

    private String removeInputfileEvent;

    /**
     * The WebView layout is inflated on its own and inserted at index 0 of the root layout. The
     * root's base views, such as loading and failure layouts, are therefore drawn above it.
     */
    private View dataView;
    /**
     * False while a page is loading and true after a page finishes or the url fetch ends. onStart
     * schedules loadData only while it is false, so returning to a finished page does not reload
     * it.
     */
    private boolean dataIsInView = false;
    /**
     * Keeps ad statistics to one report per fragment: "3" on the first finished page or "4" on the
     * first load error, whichever comes first.
     */
    private boolean isFirstIn = true;
    /**
     * Argument flag marking this fragment as a main tab. It only matters for the tabbed-layout
     * bottom margin in getContentView.
     */
    private boolean maintab;

    /**
     * Edge strips over the page. A fling on the left strip leaves the screen unless
     * leftSlideForbidden is set, and a fling on the right strip calls the host's rightClick.
     */
    private View webview_gesture_left;
    private View webview_gesture_right;

    /**
     * Ad data from the "serializable_bean" argument. When it is null, no ad statistics are sent.
     */
    private CustomAdBean adBean;

    /**
     * Set when a page url contains "_outlink=true" or is a maoyan buy page, and cleared by
     * "_outlink=false". It carries across navigations until cleared. resetTitle is only ever set
     * to true, so once set it stays true for this fragment.
     */
    private boolean isMeituanUrl;
    private boolean resetTitle;
    /**
     * setHeaderText updates the title only when this is true (see setModuleData).
     */
    private boolean showWebTitle;

    /**
     * True only while the page that has started is the mpay checkout url matched in onPageStarted.
     * It adds an extra header script in Handler2 and a longer title delay.
     */
    private boolean handler_csHeader;
    private RelativeLayout rootLayout;

    /**
     * Taken from "showOutlinkMenu=1" in the start url. It decides whether showOutlinkMenu adds the
     * share menu at all.
     */
    private boolean showOutlinkMenu = false;

    /**
     * Set when mUrl contains "forbiddenLeftSlid=1". It blocks the left-edge fling from leaving the
     * screen.
     */
    private boolean leftSlideForbidden = false;

    /**
     * Handler bound to the thread that creates the fragment, which is the main thread. The script
     * interfaces and WebViewUtil, which receives it in its constructor, use it to get back onto
     * the UI thread. what=1 loads htmlString with base currentUrl, 11 reloads through showData, 12
     * shows msg.obj as a toast, and 13 and 14 are sent 150 ms after a page finishes to read share
     * data from the page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    web_view.loadDataWithBaseURL(currentUrl, htmlString, "text/html", "UTF-8", "");
                    break;
                case 11:
                    showData();
                    break;
                case 12:
                    showToast((String) msg.obj, 0);
                    break;
                case 13:
                    // Reads the src of the first img element, substitutes a fixed fallback string
                    // when it is empty, and passes the result to MyJavaScript.getShareImg. On a
                    // page with no img the script stops before the callback, and page_share_imgurl
                    // keeps its earlier value.
                    mWebViewUtil.loadUrl("javascript:(function(){ var share_img = (document.getElementsByTagName('img'))[0].src;if( !share_img ){share_img = '\u9ed8\u8ba4\u56fe\u7247\u8def\u5f84';}window.android.getShareImg(share_img);})()");
                    break;
                case 14:
                    // Reads four hidden inputs, hoge_share_title, _brief, _contentURL and
                    // _imageLink, into getShareContent. It is sent only for urls with
                    // "needDynamicUpdateShareInfo=1", and the callback is reached only when the
                    // page has all four elements.
                    mWebViewUtil.loadUrl("javascript:window.android.getShareContent(document.getElementById('hoge_share_title').value,document.getElementById('hoge_share_brief').value,document.getElementById('hoge_share_contentURL').value,document.getElementById('hoge_share_imageLink').value);");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The no-argument constructor lets the framework re-create the fragment from saved state. The
     * url then comes from the "outLink" argument.
     */
    public OutLinkFragment() {
    }

    public OutLinkFragment(String url) {
        super(url);
    }

    @Override
    public void onDestroy() {
        // The WebViewUtil lifecycle hook runs before web_view.destroy so it can still reach a live
        // WebView. Unregistering from LoginUtil balances the register call in getContentView.
        super.onDestroy();
        if (mWebViewUtil != null && mWebViewUtil.getWebViewLifeCycle() != null) {
            mWebViewUtil.getWebViewLifeCycle().onDestroy();
        }
        web_view.destroy();
        LogUtil.log("web module destory");
        LoginUtil.getInstance(mContext).unregister(OutLinkFragment.this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sends an analytics event keyed by the module sign, only when sign is non-empty.
        super.onCreate(savedInstanceState);
        if(!TextUtils.isEmpty(sign)) {
            ThirdStatisticsUtil.onEventUmeng(mContext, sign);
        }
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.outlink_main_layout,
                null);

        // The background colour comes from the config, with white as the default.
        view.setBackgroundColor(ConfigureUtils.getMultiColor(
                ConfigureUtils.config_map, "attrs/globalBackground", "#ffffff"));

        initBaseViews(view);
        Util.registerBeeCloud(module_data);
        removeInputfileEvent = ConfigureUtils.getMultiValue(
                ConfigureUtils.config_map, "removeInputfileEvent", "1");
        dataView = mLayoutInflater.inflate(R.layout.outlink_webview, null);
        rootLayout = (RelativeLayout) dataView.findViewById(R.id.root_layout);
        web_view = (BridgeWebView) dataView.findViewById(R.id.web_view);
        progress = (ProgressBar) dataView.findViewById(R.id.progress);
        webview_gesture_left = dataView.findViewById(R.id.webview_gesture_left);
        webview_gesture_right = dataView.findViewById(R.id.webview_gesture_right);
        // getArguments() must be set before the view is built, because this line and the "outLink"
        // and "maintab" reads below dereference it.
        adBean = (CustomAdBean) getArguments().getSerializable(
                "serializable_bean");
        // On first creation mUrl is null, so the url is read from the arguments. currentUrl
        // becomes "" rather than null so the contains() checks below cannot throw. When the view
        // is rebuilt, mUrl is already set, and currentUrl keeps the last url that started loading.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = getArguments().getString("outLink");
            currentUrl = TextUtils.isEmpty(mUrl) ? "" : mUrl;
        }
        // Flags are plain substring matches on the raw url text. For example,
        // "a?showOutlinkMenu=1" turns the menu on, and so would "showOutlinkMenu=10".
        showOutlinkMenu = currentUrl.contains("showOutlinkMenu=1");
        webSpecialBack = currentUrl.contains("webSpecialBack=1");

        // WebViewUtil gets the handler, progress bar and action bar, and most page operations
        // below go through it. It has to exist before registerHandler, setListener's client and
        // loadData use it.
        mWebViewUtil = new WebViewUtil(mContext, mActivity, this, sign, web_view, handler,
                progress, actionBar, false);
        mWebViewUtil.setPermissionCallBack(webViewPermission);
        web_view.setWebChromeClient(mWebViewUtil.new GeoClient());
        mWebViewUtil.setLayout(rootLayout);
        maintab = getArguments().getBoolean("maintab");
        //处理自定义tabbed模式 打开首页h5时的位置
        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign) && maintab) {
            int menuActualHeight = 0;
            if (!ConfigureUtils.isMoreModule(sign)) {
                menuActualHeight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                        ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
            android.widget.RelativeLayout.LayoutParams lp =
                    (android.widget.RelativeLayout.LayoutParams) web_view.getLayoutParams();

            lp.setMargins(0, 0, 0, Util.toDip(menuActualHeight == 0 ? 50.0f : menuActualHeight));
            web_view.setLayoutParams(lp);
        }

        initWebView();

        setModuleData();
        // Index 0 places the WebView layout beneath the views that initBaseViews added to the same
        // root.
        view.addView(dataView, 0);
        ConfigureUtils.getLoadingGifView(mContext, request_layout);
        setListener();
        mWebViewUtil.registerHandler();
        // The fragment is registered as a login listener here and unregistered in onDestroy.
        LoginUtil.getInstance(mContext).register(OutLinkFragment.this);
        // Urls containing "avoidlogin" get a fixed user agent of the form
        // "Android/<release>TzptApp/<version>", which replaces the default one. They load only
        // after getExtraParam has made sure the user is logged in and params are appended. Other
        // urls keep the default agent plus Util.getUserAgent(), unless they contain
        // "avoid_useragent".
        if (currentUrl.contains("avoidlogin")) {
            web_view.getSettings().setUserAgentString(
                    "Android/" + Build.VERSION.RELEASE + "TzptApp/" + Util.getVersionName(mContext));
            getExtraParam();
        } else {
            if (!currentUrl.contains("avoid_useragent")) {
                String ua = web_view.getSettings().getUserAgentString();
                web_view.getSettings().setUserAgentString(ua + " " + Util.getUserAgent());
            }

            showData();
        }
        //需要设置顶部标题栏隐藏时，采用这个参数
        isHideTopView = currentUrl.contains("hideTopView=1");
        if (isHideTopView) {
            mWebViewUtil.hideTopView(false);
            // With "showStatusBar=1", the content is padded down by the status bar height so the
            // page starts below it while the action bar is hidden.
            if (currentUrl.contains("showStatusBar=1")) {
                view.setPadding(0, ScreenUtil.getStatusBarHeight(mActivity), 0, 0);
            }
        }
        // The key is "forbiddenLeftSlid". It is stripped from mUrl only, so later reloads of the
        // start page go without it, while currentUrl, already scheduled for loading, keeps it.
        if (!Util.isEmpty(mUrl) && mUrl.contains("forbiddenLeftSlid=1")) {
            leftSlideForbidden = true;
            String key = "forbiddenLeftSlid=1".replace("=1", "");
            mUrl = WebSchemeUtil.removeParamsByKey(mUrl, key);
        } else {
            leftSlideForbidden = false;
        }
        return view;
    }


    private void initWebView() {
        // A long press on an image loads it as a Bitmap through the content resolver and offers to
        // save it. If loading throws IOException, the dialog still opens with a null bitmap.
        // Returning false leaves the WebView's own long-press handling active.
        web_view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = web_view.getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    Bitmap pic = null;
                    String imgUrl = result.getExtra();
                    try {
                        pic = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.parse(imgUrl));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    WebViewUtil.showSavePicDialog(mContext, pic, imgUrl);
                }
                return false;
            }
        });
    }


    /**
     * 获取扩展参数
     */
    public void getExtraParam() {
        // Used only for "avoidlogin" urls. A logged-in user goes straight to getParams. Otherwise
        // the login screen opens, and after a successful login the history is cleared before
        // params are fetched and the page is loaded.
        if (MemberManager.isUserLogin()) {
            getParams();
        } else {
            LoginUtil.getInstance(mContext).goLogin(sign, mActivity.getClass().getName(), new ILoginListener() {

                @Override
                public void onLoginSuccess(Context mContext) {
                    //清空Webview的历史记录
                    web_view.clearHistory();
                    getParams();
                }
            });
        }
    }

    /**
     * m_appointment is the endpoint that returns extra url parameters. params caches the result,
     * so only the first successful fetch extends currentUrl, and later calls just reload.
     */
    private String m_appointment;
    private String params;

    public void getParams() {
        // When the endpoint is not configured, or params were already fetched, the page loads as
        // it is. A failed request has an empty error handler, so the page stays unloaded.
        m_appointment = ConfigureUtils.getUrl(ConfigureUtils.baseset_map, "m_appointment");
        if (!TextUtils.isEmpty(m_appointment) && TextUtils.isEmpty(params)) {
            mDataRequestUtil.request(m_appointment, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        params = jsonObject.optString("result");
                        if (!params.startsWith("&")) {
                            params = "&" + params;
                        }
                        currentUrl = currentUrl + params;
                        showData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String errorInfo) {

                }
            });
        } else {
            showData();
        }
    }

    private void setModuleData() {
        // The page title is shown when the "showWebTitle" config is "0", which is also the
        // default, or when the host is WebActivity.
        showWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0"))
                || getActivity() instanceof WebActivity;
        isMoreModule = ConfigureUtils.isMoreModule(sign);
        // isMoreModule and isModuleLevel2 feed isSubActivityWeb, which decides whether back with
        // no history leaves the screen.
        isModuleLevel2 = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/moduleIsLevel2", ""));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code. 1 is the image picker from chooseFile. 2 with result
        // 2 comes from OutLinkMenuActivity (started by sharePlatsAction) and reloads the page. 14,
        // 15 and 16 go to the system handler, 3 to real-person auth, and 11 and 13 to Bluetooth
        // enabling. Every other combination, including code 2 with another result, falls through
        // to handlerPayInvoke.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            mWebViewUtil.handlerResultData(data);
        } else if (requestCode == 2 && resultCode == 2) {
            showData();
        } else if (requestCode == 14 || requestCode == 15 || requestCode == 16) {
            mWebViewUtil.handlResuleDataBySystem(resultCode, data);
        } else if (requestCode == 3) {
            mWebViewUtil.handleRealPersonAuthResultData(data);
        } else if (requestCode == 11 || requestCode == 13) {
            mWebViewUtil.handleEnableBluetoothResultData(data, resultCode);
        } else {
            mWebViewUtil.handlerPayInvoke(data);
        }
    }

    /**
     * Makes the base action bar setup run only once in the non-WebActivity branch, since
     * updateButton calls initActionBar repeatedly.
     */
    private boolean isFirst = true;

    @Override
    protected void initActionBar() {
        // There are three layouts. Inside BaseSlidingActivity only the base setup runs.
        // WebActivity gets a back icon, a "返回" text view under GOBACK, and configured colours and
        // alpha. Any other host gets the base setup once and has its menus re-added on each call.
        // In the last two cases the title is restored from the loaded page.
        if (mContext instanceof BaseSlidingActivity) {
            super.initActionBar();
            return;
        } else if (getActivity() instanceof WebActivity) {
            actionBar.setBackView(R.drawable.nav_back_selector);
            TextView newTextView = Util.getNewTextView(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            newTextView.setText("返回");
            newTextView.setTextSize(15f);
            newTextView.setLayoutParams(layoutParams);
            newTextView.setTextColor(ConfigureUtils.getMultiColor(
                    ConfigureUtils.config_map, "attrs/webNavTextcolor", "#999999"));
            actionBar.addLeftView(GOBACK, newTextView);
            showOutlinkMenu();
            actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
            actionBar.setBackgroundColor(ConfigureUtils.getMultiColor(
                    ConfigureUtils.config_map, "attrs/navBarBackground", "#ffffff"));
            actionBar.setTitleColor(ConfigureUtils.getMultiColor(
                    ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff"));
        } else {
            if (isFirst) {
                isH5Web = true;//H5界面标示
                super.initActionBar();
                isFirst = false;
            }
            actionBar.removeMenu(1);
            actionBar.removeMenu(1);
            showOutlinkMenu();
        }
        if (web_view != null && !TextUtils.isEmpty(web_view.getTitle()))
            setHeaderText(web_view.getTitle());
    }

    private void showOutlinkMenu() {
        // The menu is added only when the start url asked for it with "showOutlinkMenu=1".
        if (showOutlinkMenu) {
            actionBar.addMenu(SHOW_OUTLINK_MENU, R.drawable.outlink_menu_selector);
        }
    }

    @Override
    public void onMenuClick(int mid, View v) {
        // The base back id -2 and GOBACK share one path. With history and webSpecialBack, mUrl is
        // reloaded with ishomePage set, so onPageFinished drops the history. With history
        // otherwise, the WebView steps back. Without history, sub-screens close. A tabbed main
        // page reloads mUrl and clears history after 1000 ms, which is after the load has begun,
        // so the start page becomes the first entry. Any other host lets the base class handle -2.
        switch (mid) {
            case GOBACK:
            case -2:
                if (web_view.canGoBack()) {
                    if (webSpecialBack){
                        ishomePage = true;
                        updateButton();
                        mWebViewUtil.loadUrl(mUrl);
                    }else {
                        webGoBack();
                    }
                } else {
                    if (isSubActivityWeb()) {
                        goBack();
                    } else {
                        if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                            mWebViewUtil.loadUrl(mUrl);
                            web_view.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    web_view.clearHistory();
                                    updateButton();
                                }
                            }, 1000);
                        } else {
                            super.onMenuClick(-2, v);
                        }
                    }

                }
                break;
            // Close leaves the screen in WebActivity. On a tabbed main page it resets to the start
            // page the same delayed way, and anywhere else the base back handling runs.
            case CLEAR_VIEW:
                if (getActivity() instanceof WebActivity) {
                    goBack();
                } else if (ConfigureUtils.getMainUI() == MainUI.tabbed && !ConfigureUtils.isMoreModule(sign)) {
                    mWebViewUtil.loadUrl(mUrl);
                    web_view.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            web_view.clearHistory();
                            updateButton();
                        }
                    }, 1000);
                } else {
                    super.onMenuClick(-2, v);
                }
                break;
            case SHOW_OUTLINK_MENU:
                popMenu();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    protected boolean isSubActivityWeb() {
        // True for a level-2 module, a "more" module, or a page hosted in WebActivity or
        // ModuleActivity. In these cases back with no WebView history leaves the screen instead of
        // resetting the page.
        boolean isWeb = getActivity() instanceof WebActivity || getActivity() instanceof ModuleActivity;
        return isModuleLevel2 || isMoreModule || isWeb;
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadData is scheduled 500 ms later on the app handler only while nothing is shown.
        // updateButton runs on every start so the back and close state matches the current
        // history.
        if (!dataIsInView) {
            Util.getHandler(mContext).postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadData();
                }
            }, 500);
        }
        updateButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        web_view.onResume();

        // Youzan logout runs only when WebSchemeUtil recognises mUrl as such a page. It happens on
        // every resume.
        if (WebSchemeUtil.isKouDaiTong(mUrl)) {
            YouzanSDK.userLogout(mContext);// 免登失效后，退出微商城粘性登录
        }
        if (mWebViewUtil != null && mWebViewUtil.getWebViewLifeCycle() != null) {
            mWebViewUtil.getWebViewLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        web_view.onPause();
        if (mWebViewUtil != null && mWebViewUtil.getWebViewLifeCycle() != null) {
            mWebViewUtil.getWebViewLifeCycle().onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mWebViewUtil != null && mWebViewUtil.getWebViewLifeCycle() != null) {
            mWebViewUtil.getWebViewLifeCycle().onConfigurationChanged(actionBar, newConfig);
        }
    }

    @Override
    public boolean webGoBack() {
        // The base class's dispatchGoBack gets the first chance to consume back, and when it does,
        // false is returned. Otherwise the return value tells the caller whether a history step
        // happened, so false means it should leave the screen itself.
        if (dispatchGoBack()) {
            return false;
        }
        boolean canGoBack = web_view.canGoBack();
        if (canGoBack) {
            web_view.goBack();
        }
        return canGoBack;
    }

    private void loadData() {
            // The loading view is shown and the failure view hidden until the url is known.
            mRequestLayout.setVisibility(View.VISIBLE);
            mLoadingFailureLayout.setVisibility(View.GONE);
        // loadData runs again on every retry and every onStart with nothing shown. Adding an
        // interface under the same name replaces the earlier object. Both interfaces are in place
        // before showData's delayed load, so the next page sees them.
        web_view.addJavascriptInterface(new Handler2(), "handler");

        WebSettings webSettings = web_view.getSettings();
        webSettings.setUseWideViewPort(true);// 自适应屏幕
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setDomStorageEnabled(true);// 设置是否开启本地DOM存储
        // Page content is not served from the WebView cache, so every load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        web_view.addJavascriptInterface(new MyJavaScript(), "android");
        web_view.setDownloadListener(mWebViewUtil.new MyDownLoadListener());

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDatabaseEnabled(true); // 定位相关
        // Geolocation permission data is kept in an app-private "database" directory.
        webSettings.setGeolocationDatabasePath(
                mContext.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        /* 禁止保存密码 */
        webSettings.setSavePassword(false);
        /* 是否支持文件地址访问 */
        webSettings.setAllowFileAccess(true);
        /* 是否支持跨域访问 */
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBlockNetworkImage(false);
        // On API 21 and above, compatibility mode lets some http subresources load on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Without a start url, one is fetched from the configured "webview/webview_url" api with
        // "&m_id=" appended. Both callbacks return early if the activity is gone or finishing.
        // Success stores the "url" field into mUrl and currentUrl and loads it. The finally block
        // runs even after a JSON error, showing the failure view whenever mUrl is still empty.
        // Tapping that view calls loadData again.
        if (TextUtils.isEmpty(mUrl)) {
            String share = ConfigureUtils.getUrl(ConfigureUtils.api_map, "webview/webview_url");
            String url = share + "&m_id=";
            mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String t) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject json_result = new JSONObject(t);
                        mUrl = JsonUtil
                                .parseJsonBykey(json_result, "url");
                        currentUrl = TextUtils.isEmpty(mUrl) ? "" : mUrl;
                        showData();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } finally {
                        dataIsInView = true;
                        if (TextUtils.isEmpty(mUrl)) {
                            mRequestLayout.setVisibility(View.GONE);
                            mLoadingFailureLayout.setVisibility(View.VISIBLE);
                        } else {
                            mRequestLayout.setVisibility(View.GONE);
                            mLoadingFailureLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String errorMessage) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    mRequestLayout.setVisibility(View.GONE);
                    mLoadingFailureLayout.setVisibility(View.VISIBLE);
                }

            });
        } else {
            // With a url already known, both overlays are hidden at once and the page loads.
            mRequestLayout.setVisibility(View.GONE);
            mLoadingFailureLayout.setVisibility(View.GONE);
            this.showData();
        }
    }

    /**
     * Script interface "handler". onPageFinished calls show with the page's outerHTML, and show
     * then injects the page-specific scripts on the main thread. Order matters: the flagged-page
     * scripts come first, share data is always read, then the header, text removal, form and video
     * scripts run. Any exception stops the remaining steps without crashing.
     */
    class Handler2 {
        @JavascriptInterface
        public void show(final String data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // "isWanda%3Dtrue" is matched in its url-encoded form, so it is found when
                        // the flag sits inside an encoded parameter.
                        if (isMeituanUrl || currentUrl.contains("isWanda%3Dtrue")) {
                            mWebViewUtil.loadMeituanJs();
                        }
                        mWebViewUtil.getShareDataJs();
                        if (handler_csHeader) {
                            mWebViewUtil.loadMeituanJsOfCs_Header();
                        }
                        if (isMeituanUrl || resetTitle) {// 移除美团外链页面中的文字
                            mWebViewUtil.removeMeituanTextJs();
                        }
                        mWebViewUtil.loadFormJs();
                        mWebViewUtil.loadVideoJs(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Whether the page shown is of the site that this screen was opened with.
     */
    private boolean isTrustedPage() {
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(currentUrl)) return false;
        String host = Uri.parse(mUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost());
    }

    public class MyJavaScript implements InfoJSCallBack {

        @JavascriptInterface
        public void getShareImg(final String img) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mWebViewUtil.page_share_imgurl = img;
                }
            });
        }

        @JavascriptInterface
        public void getShareData(final String title, final String url, final String content) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mWebViewUtil.page_share_title = title;
                    mWebViewUtil.page_share_content_url = url;
                    mWebViewUtil.page_share_content = content;
                }
            });
        }

        @JavascriptInterface
        public void getShareContent(final String page_share_title,
                                    final String page_share_content, final String page_share_content_url,
                                    final String page_share_imgurl) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mWebViewUtil.zy_page_share_title = page_share_title;
                    mWebViewUtil.zy_page_share_content = page_share_content;
                    mWebViewUtil.zy_page_share_content_url = page_share_content_url;
                    mWebViewUtil.zy_page_share_imgurl = page_share_imgurl;
                }
            });
        }

        @JavascriptInterface
        public void deleteImg() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    // %1$s is replaced twice by the key that chooseFile last stored. For example,
                    // key "img3" hides elements with class "img3" and, in every iframe, the
                    // element with id "box_img3".
                    String deleteJs = "javascript:(function(){$('.%1$s').hide();var wid = document.getElementsByTagName('iframe');var img_name = '%1$s';"
                            + "if(wid.length){for(k=0 ; k<wid.length ; k++){wid[k].contentWindow.document.getElementById('box_' + img_name).style.display='none';}}})()";
                    deleteJs = String.format(deleteJs, mWebViewUtil.currentClickImg);
                    mWebViewUtil.loadUrl(deleteJs);
                }
            });
        }

        @JavascriptInterface
        public void getSerializValue(final String value) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mWebViewUtil.uploadFormData(value);
                }
            });
        }

        @JavascriptInterface
        public void chooseFile(final String tagName, final String key) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    mWebViewUtil.currentClickTag = tagName;
                    mWebViewUtil.currentClickImg = key;
                    MMAlert.showAlert(mContext,
                            Util.getString(R.string.web_choose_file),
                            mContext.getResources().getStringArray(R.array.feedback_select_file_item), null,
                            new MMAlert.OnAlertSelectId() {
                                @Override
                                public void onClick(int whichButton) {
                                    switch (whichButton) {
                                        case 0:
                                            Intent intent = new Intent();
                                            intent.setAction(Intent.ACTION_GET_CONTENT);
                                            intent.setType("image/*");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivityForResultByChild(
                                                    intent, FILECHOOSER_RESULTCODE);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                }
            });
        }

        @JavascriptInterface
        public void uploadFormFile(final String actionUrl) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebViewUtil.getFormValue(actionUrl);
                }
            });

        }

        @Override
        @JavascriptInterface
        public void callSystemInfo() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Device info, built with the shared Variable.LAT and LNG, is wrapped as
                    // {"deviceInfo": ...} and passed to the page's getSystemInfo as an object
                    // literal.
                    String userInfoJson = "{\"deviceInfo\":"
                            + Util.getDeviceInfo(mContext, Variable.LAT, Variable.LNG) + "}";
                    mWebViewUtil.loadUrl("javascript:getSystemInfo(" + userInfoJson + ")");
                }
            });
        }

        @Override
        @JavascriptInterface
        public void callUserInfo() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // getUserInfo() is called with no argument unless a user is logged in and the
                    // current page's host matches the start url's host. Only then is the member
                    // info passed in.
                    if (!MemberManager.isUserLogin() || !isTrustedPage()) {
                        mWebViewUtil.loadUrl("javascript:getUserInfo()");
                    } else {
                        String userInfo = MemberManager.getJSUserInfo();
                        mWebViewUtil.loadUrl("javascript:getUserInfo(" + userInfo + ")");
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void getUserInfo() {
            // Same as callUserInfo.
            callUserInfo();
        }

        @Override
        @JavascriptInterface
        public void goOutlink(final String outlink) {
            ((Activity) mContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Go2Util.goTo(mContext, null, outlink, null, null);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void makeTelephone(final String tel) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Asks for confirmation first. Only the first button dials, and ACTION_DIAL
                    // opens the dialer with the number filled in without placing the call.
                    new CustomDialog(mContext).show(Util.getString(R.string.web_dial_tel),
                            tel, new String[]{Util.getString(R.string.web_dial), Util.getString(R.string.web_cancel)},
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Uri uri = Uri.parse("tel:" + tel);
                                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                    startActivity(intent);
                                }
                            }, null);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void makeMail(String mailAddress) {
            // Runs on the script thread without posting to handler.
            Util.sendEmail(mContext, mailAddress, null, null);
        }

        @Override
        @JavascriptInterface
        public void makeMsm(String msg) {
            Util.sendMsg(mContext, msg, null);
        }

        @Override
        @JavascriptInterface
        public void goUcenter() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (MemberManager.isUserLogin()) {
                        Go2Util.goUserCenterActivity(mContext, Util.isEmpty(sign) ? "sign" : sign);
                    } else {
                        LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, mActivity.getClass().getName(), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                onRefresh();
                            }
                        });
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goLogin() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!MemberManager.isUserLogin()) {
                        LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, mActivity.getClass().getName(), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                onRefresh();
                            }
                        });
                    }
                }
            });
        }

        @Override
        public void vibrateFeedback(String type) {
            Util.vibrateFeedback(type);
        }

        @Override
        @JavascriptInterface
        public void goHome() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((HomeEvent) OutLinkFragment.this.getActivity()).toHome();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goBack() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (web_view.canGoBack()) {
                        web_view.goBack();
                    } else if (getActivity() instanceof WebActivity) {
                        getActivity().finish();
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void onRefresh() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showData();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void hideTopView(final boolean isShow) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebViewUtil.hideTopView(isShow);
                }
            });
        }


        @Override
        @JavascriptInterface
        public void showPhotoActionSheet() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });

        }

        @Override
        @JavascriptInterface
        public void showVideoActionSheet() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.setType("video/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        @Override
        public void sharePlatsAction(final String title, final String content_url, final String pic) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (Util.isEmpty(title) || Util.isEmpty(content_url)) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), OutLinkMenuActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("content", title);
                    intent.putExtra("pic_url", pic);
                    intent.putExtra("content_url", content_url);
                    intent.putExtra("hide_share",mWebViewUtil.hideShare);
                    startActivityForResultByChild(intent, 2);
                }
            });

        }

        @JavascriptInterface
        @Override
        public void checkLoginAction() {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (!MemberManager.isUserLogin()) {
                        LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, mActivity.getClass().getName(), new ILoginListener() {

                            @Override
                            public void onLoginSuccess(Context mContext) {
                                onRefresh();
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        @Override
        public void callLocation() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Success passes the shared Variable.LAT and Variable.LNG, not fields of the
                    // BDLocation argument, to the page's getLocation. Failure passes empty strings
                    // for both, so the page is called back either way.
                    LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                        @Override
                        public void onReceiveLocationSuccess(BDLocation location) {
                            Map loactionMap = new HashMap<>();
                            loactionMap.put("latitude", Variable.LAT);
                            loactionMap.put("longitude", Variable.LNG);
                            mWebViewUtil.loadUrl("javascript:getLocation("
                                    + JsonUtil.map2json(loactionMap) + ")");
                        }

                        @Override
                        public void onReceiveLocationFail() {
                            Map loactionMap = new HashMap<>();
                            loactionMap.put("latitude", "");
                            loactionMap.put("longitude", "");
                            mWebViewUtil.loadUrl("javascript:getLocation("
                                    + JsonUtil.map2json(loactionMap) + ")");
                        }
                    });

                }
            });
        }

        @JavascriptInterface
        @Override
        public void installApp(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Installing needs an apk name parsed from the url and a current page on the
                    // start url's host. Otherwise a toast appears and nothing downloads. The file
                    // is saved under StorageUtils.getPath.
                    String name = HandlerWebAppUtil.getApkName(url);
                    if (TextUtils.isEmpty(name) || !isTrustedPage()) {
                        showToast(R.string.web_install_error, 100);
                        return;
                    }
                    HandlerWebAppUtil.downloadAndInstall(mContext, url, StorageUtils.getPath(mContext));
                }
            });
        }

        @JavascriptInterface
        @Override
        public void openApp(final String packName, final String activityName) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty package name shows a toast. Otherwise the app is opened with an
                    // empty info string.
                    if (TextUtils.isEmpty(packName)) {
                        showToast(R.string.web_open_error, 100);
                        return;
                    }
                    Util.openApp(mContext, packName, activityName, "");
                }
            });
        }

        @JavascriptInterface
        @Override
        public boolean openApp(final String packName, final String activityName, final String info) {
            // The installed state is checked on the script thread and returned to the page
            // straight away. The launch is posted and happens only when the app is installed.
            final boolean installed = getAppState(packName);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //app is installed
                    if ((installed)) {
                        if (TextUtils.isEmpty(packName)) {
                            showToast(R.string.web_open_error, 100);
                            return;
                        }
                        Util.openApp(mContext, packName, activityName, info);
                    }
                }
            });
            return installed;
        }

        @JavascriptInterface
        @Override
        public boolean getAppState(final String packName) {
            // An empty package name shows a toast on the main thread and reports false without
            // checking.
            if (TextUtils.isEmpty(packName)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.web_get_state_error, 0);
                    }
                });
                return false;
            }
            return Util.getAppState(packName, mContext);
        }

        @JavascriptInterface
        @Override
        public void makeTel(final String tel) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The single number is shown as a one-item list. The index check ignores any
                    // selection outside the list before the dialer opens.
                    final String[] p = new String[]{tel};
                    MMAlert.showAlert(mContext, Util.getString(R.string.web_choose_tel), p, null, new MMAlert.OnAlertSelectId() {
                        @Override
                        public void onClick(int whichButton) {
                            if (whichButton < p.length) {
                                Uri uri = Uri.parse("tel:" + p[whichButton]);
                                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goToMap(final String address, final String lat, final String lng, final String title) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Name, address and coordinates are passed as strings to the
                    // "DiscountDetailMap" screen under this module's sign.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", title);
                    bundle.putString("address", address);
                    bundle.putString("lat", lat);
                    bundle.putString("lng", lng);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "DiscountDetailMap", null), "", "", bundle);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void linkTo(String data) {

        }

        @JavascriptInterface
        @Override
        public void appALiPay(final String order_id) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Each payment call is handed to the matching WebViewUtil invoke method on the
                    // main thread.
                    mWebViewUtil.aliPayInvoke(order_id);
                }
            });
        }

        @JavascriptInterface
        public void appUnionPay(final String param) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebViewUtil.unionPayInvoke(param);
                }
            });
        }

        @JavascriptInterface
        public void appTLUnifyAllinpay(final String param) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mWebViewUtil.tlUnifyPayInvoke(param);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void showShareBtn(final String title, final String body, final String link, final String image) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The hideShare flag is cleared before the button is shown, so a later
                    // sharePlatsAction or popMenu also stops hiding share options.
                    mWebViewUtil.hideShare = false;
                    mWebViewUtil.showShareBtn(title, body, link, image);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void clickImage(final String data) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // WebViewUtil.openImage receives the page data for the clicked image.
                    mWebViewUtil.openImage(data);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void appCommonPay(final String params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The common pay parameters go unchanged to WebViewUtil.bcCommonPayInvoke.
                    mWebViewUtil.bcCommonPayInvoke(params);
                }
            });
        }
    }

    private void updateImageState() {
        // Builds a fresh "close" text view on each call. When the WebView has history, GOBACK is
        // swapped for CLEAR_VIEW. Without history, the close view is removed and btnChanged is
        // reset. updateButton resets btnChanged first in its history branch, so there the swap
        // repeats on each call.
        TextView newTextView = Util.getNewTextView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Util.dip2px(15.0f),
                0, Util.dip2px(15.0f), 0);
        newTextView.setTextSize(15);
        newTextView.setLayoutParams(layoutParams);
        newTextView.setTextColor(ConfigureUtils.getMultiColor(
                ConfigureUtils.config_map, "attrs/webNavTextcolor", "#999999"));
        newTextView.setText(Util.getString(R.string.web_close));
        if (!btnChanged && web_view.canGoBack()) {
            btnChanged = true;
            actionBar.removeLeftView(GOBACK);
            actionBar.addLeftView(CLEAR_VIEW, newTextView);
        } else if (!web_view.canGoBack()) {
            btnChanged = false;
            actionBar.removeLeftView(CLEAR_VIEW);
        }
        // Outside WebActivity, showing exactly the start url removes every left view, so the start
        // page has no back or close button.
        if (!(getActivity() instanceof WebActivity)) {
            if (TextUtils.equals(currentUrl, mUrl)) {// 返回首页时移除头部
                actionBar.removeAllLeftView();
            }
        }

    }

    private boolean btnChanged = false;
    private boolean isMoreModule = false;
    private boolean isModuleLevel2 = false;

    private String outFirstNotEmpty(String str1, String str2) {
        // Returns str2 when str1 is null or empty. For example, ("", "b") gives "b" and ("a", "b")
        // gives "a".
        return TextUtils.isEmpty(str1) ? str2 : str1;
    }

    private void popMenu() {
        // Share data is refreshed for currentUrl first. Then each share value prefers
        // WebViewUtil's share_* field and falls back to the page_share_* value reported by the
        // page.
        mWebViewUtil.updateShareData(currentUrl);
        mWebViewUtil.goShare(
                outFirstNotEmpty(mWebViewUtil.share_title, mWebViewUtil.page_share_title),
                outFirstNotEmpty(mWebViewUtil.share_content, mWebViewUtil.page_share_content),
                outFirstNotEmpty(mWebViewUtil.share_content_url, mWebViewUtil.page_share_content_url),
                outFirstNotEmpty(mWebViewUtil.share_imgurl, mWebViewUtil.page_share_imgurl),
                mWebViewUtil.hideShare);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // An event object of 2 hides the action bar. Any other value shows it, unless the url
        // asked to hide the top view. The object must be an Integer, or the cast throws.
        if (EventUtil.isEvent(eventBean, "hide_main_tab_sign", "hide_main_tab_action")) {
            if ((int) eventBean.object == 2 && actionBar != null) {
                actionBar.setHide_actionBar(true);
                actionBar.setVisibility(View.GONE);
            } else if (actionBar != null && !isHideTopView) {
                actionBar.setHide_actionBar(false);
                actionBar.setVisibility(View.VISIBLE);
            }
        }
    }


    private boolean isHideTopView;

    private void setListener() {

        // Any fling on the left strip, in any direction, leaves the screen unless
        // leftSlideForbidden is set. Both strips return true from onTouch, so they consume every
        // touch in their area and the page beneath gets none.
        GestureDetector mygesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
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
        webview_gesture_left.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mygesture.onTouchEvent(event);

                return true;
            }
        });
        webview_gesture_right.setOnTouchListener(new View.OnTouchListener() {

                // The right strip has its own detector. A fling casts the host to HomeEvent and
                // calls rightClick, and this cast is not guarded.
                final GestureDetector mygesture = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        ((HomeEvent) OutLinkFragment.this.getActivity()).rightClick();
                        return false;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }
                });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mygesture.onTouchEvent(event);

                return true;
            }
        });
        // Tapping the failure view retries the whole loadData sequence.
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                loadData();
            }
        });
        web_view.setBridgeWebViewClient(new OnWebViewClient());

    }

    private class OnWebViewClient extends HogeBridgeWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url, boolean result) {
            if (url.startsWith("bytedance://")) {
                // 头条视频重定向，这里直接return true，不处理，否则会加载起始页
                return true;
            } else if (WebSchemeUtil.hogeScheme(mContext, url)) {
                return true;
            }

            if (!TextUtils.isEmpty(wxPayRedirect) && WebSchemeUtil.isSamePage(url, wxPayRedirect)) {
                //返回此地址 清除微信支付流程所致页面
                WebViewUtil.clearWxH5Redirect(view, wxPayRedirect);
                wxPayRedirect = null;
            }

            String referer = ThirdPlatVariable.WEIXIN_H5PAY_REFERER;
            // The url is decoded so its redirect_url and referer params can be read. The page's
            // own referer param wins over the configured one. Loading through web_view.loadUrl
            // with headers and returning true replaces the navigation, so the header is sent.
            if (!TextUtils.isEmpty(referer) && url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                //微信支付有赞继续使用referer
                //这里loadUrl一下，不然Referer带不上
                String decodeUrl = EncodeUtils.urlDecode(url);
                wxPayRedirect = WebSchemeUtil.getParamsByKey("redirect_url", decodeUrl);
                String refererUrl = WebSchemeUtil.getParamsByKey("referer", decodeUrl);
                Map<String, String> extraHeaders = new HashMap<>();
                if (!TextUtils.isEmpty(refererUrl)) {
                    extraHeaders.put("Referer", refererUrl);
                } else {
                    extraHeaders.put("Referer", referer);
                }
                web_view.loadUrl(url, extraHeaders);
                return true;
            }

            if (WebSchemeUtil.goScheme(mActivity, url)) {
                return true;
            }
            WebView.HitTestResult hitTestResult = web_view.getHitTestResult();
            if (hitTestResult == null) {
                return result;
            }

            if (hitTestResult.getType() == 0) {
                mWebViewUtil.getFilterUrlOfShare(url);

                if (url.startsWith("http") || url.startsWith("https")) {
                    result = false | result;
                } else {
                    result = true;
                }
            } else {
                // 微商城交易成功跳转到原生
                if (url.contains("_ddtarget=push")) {
                    // Push-target links leave the WebView for a native screen, using the
                    // share-filtered url.
                    Go2Util.goTo(mContext, null, mWebViewUtil.getFilterUrlOfShare(url), null, null);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, mWebViewUtil.getFilterUrlOfShare(url), result);
            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The started url becomes the reload and share target. dataIsInView is cleared so an
            // onStart during loading reloads the page.
            currentUrl = url;
            mWebViewUtil.page_share_content_url = url;
            dataIsInView = false;
            if (url.contains("_outlink=true")
                    || (url.contains("m.maoyan") && url.contains("tmp=buy"))) {
                isMeituanUrl = true;
            } else if (url.contains("_outlink=false")) {
                isMeituanUrl = false;
                resetTitle = true;
            }
            // The flagged pages get a loading title and the overlay until onPageFinished hides it.
            if (isMeituanUrl || url.contains("isWanda%3Dtrue")) {// 加载美团
                setHeaderText(Util.getString(R.string.web_loading));
                request_layout.setVisibility(View.VISIBLE);
            }
            if (url.contains("mpay.meituan.com")
                    && url.contains("payment/index.html")) {// 美团C结算收银台
                handler_csHeader = true;
                setHeaderText(Util.getString(R.string.web_loading));
                request_layout.setVisibility(View.VISIBLE);
            } else {
                handler_csHeader = false;
            }

            // Stop-unload callbacks are cleared so one page's handlers do not apply to the next
            // page.
            mWebViewUtil.stopUnloadData = null;
            mWebViewUtil.stopUnloadFunction = null;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dataIsInView = true;
            // This script call starts the Handler2.show sequence for the new page. HasBridge lets
            // page scripts detect the native bridge.
            mWebViewUtil.loadUrl("javascript:window.handler.show(document.documentElement.outerHTML);");// 获取页面内容
            mWebViewUtil.loadUrl("javascript:(function(){window.HasBridge=true;})()");
            // If any of WebViewUtil's four share fields is empty, the first page image is read 150
            // ms later as a share fallback.
            if (TextUtils.isEmpty(mWebViewUtil.share_title) || TextUtils.isEmpty(mWebViewUtil.share_content) || TextUtils.isEmpty(mWebViewUtil.share_content_url) || TextUtils.isEmpty(mWebViewUtil.share_imgurl)) {
                handler.sendEmptyMessageDelayed(13, 150);
            }
            if (url.contains("needDynamicUpdateShareInfo=1")) {
                // The static flag is set here and not cleared anywhere in this class, so it stays
                // set for later pages too.
                WebViewUtil.isNeedDynamicUpdateShareInfo = true;
                handler.sendEmptyMessageDelayed(14, 150);
            }

            // The title is read after 150 ms, or 300 ms for flagged and checkout pages. The page
            // view report uses mUrl whether or not a title exists, and buttons are refreshed at
            // the same time.
            long delayTime = 150;
            if (isMeituanUrl || handler_csHeader) {
                delayTime = 300;
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    String title = web_view.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        setHeaderText(title);
                        HGLNewsReport.sendNewsReportWithDict(
                                NewsReportDataUtil.getWebParamsForH5(mContext,
                                        web_view.getTitle(), mUrl));
                    } else {
                        HGLNewsReport.sendNewsReportWithDict(
                                NewsReportDataUtil.getWebParamsForH5(mContext, "",
                                        mUrl));
                    }
                    updateButton();
                }
            }, delayTime);
            // This completes a webSpecialBack reset. Once the reloaded start page finishes, the
            // older history is dropped and ishomePage goes back to false.
            if (WebSchemeUtil.isSamePage(url, currentUrl) && ishomePage){
                web_view.clearHistory();
                web_view.clearDisappearingChildren();
                ishomePage = false;
            }

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Util.setVisibility(request_layout,
                            View.GONE);
                }
            }, 150);
            // Sends the "3" ad report on the first finished page only. isFirstIn then blocks any
            // later "3" or "4" report.
            if (isFirstIn && adBean != null) {
                Util.customADStatistics(mContext, "3",
                        adBean.getAd_outlink(), adBean.getAd_id(),
                        adBean.getAd_title(), null);
                isFirstIn = false;
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Buttons are refreshed after an error too, and the first error sends the "4" ad
            // report if no page finished before it.
            updateButton();
            if (isFirstIn && adBean != null) {
                Util.customADStatistics(mContext, "4",
                        adBean.getAd_outlink(), adBean.getAd_id(),
                        adBean.getAd_title(), null);
                isFirstIn = false;
            }

        }
    }

    private void showData() {
        // Loads currentUrl 100 ms later on the app handler, and does nothing if it is empty. Each
        // call schedules its own load, so calls close together load the page more than once.
        Util.getHandler(mContext).postDelayed(new Runnable() {

            @Override
            public void run() {

                if (!TextUtils.isEmpty(currentUrl)) {
                    mWebViewUtil.loadUrl(currentUrl);
                }
            }
        }, 100);
    }

    @Override
    public void left2Right() {

    }

    @Override
    public void right2Left() {

    }

    public void setHeaderText(String txt) {
        // Title changes are posted even when already on the main thread, and they are ignored
        // entirely when showWebTitle is false.
        if (showWebTitle) {
            final String setTitle = txt;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    actionBar.setTitleWithLength(setTitle);
                }
            });
        }
    }

    public void updateButton() {
        // WebActivity pages, or pages without a start url, only refresh the menu. Otherwise,
        // history outside a webSpecialBack reset gets the back icon. No history clears the left
        // views and the menu and reruns initActionBar. Unless the host is a BaseSlidingActivity,
        // updateImageState then adjusts the close button.
        if ((getActivity() instanceof WebActivity) || TextUtils.isEmpty(mUrl)) {
            actionBar.removeMenu(1);
            showOutlinkMenu();
        } else {
            if (web_view.canGoBack() && !ishomePage) {
                actionBar.setBackView(R.drawable.nav_back_selector);
                btnChanged = false;
                actionBar.removeMenu(1);
                showOutlinkMenu();
            } else {
                actionBar.removeAllLeftView();
                actionBar.removeMenu(SHOW_OUTLINK_MENU);
                initActionBar();
            }
        }
        if (!(mContext instanceof BaseSlidingActivity)) {
            updateImageState();
        }
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {
        super.setDynamicBundle(bundle);
        // Only when the "attrs/isTabChangeGoBack" config is true does switching back to this tab
        // wipe all cookies, clear the cache including disk files, reload mUrl, and clear history
        // after 1000 ms so the start page becomes the first entry.
        boolean refresh = Boolean.valueOf(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isTabChangeGoBack", "0")));
        if (refresh) {
            CookieSyncManager.createInstance(getActivity());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            web_view.clearCache(true);
            mWebViewUtil.loadUrl(mUrl);
            web_view.postDelayed(new Runnable() {

                @Override
                public void run() {
                    web_view.clearHistory();
                    updateButton();
                }
            }, 1000);
        }
    }
}

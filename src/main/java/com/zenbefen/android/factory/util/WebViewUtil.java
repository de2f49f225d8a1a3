/*
 * Drives a BridgeWebView for its host screen. It registers named JavaScript bridge handlers that
 * let the page read user, device and location data, navigate, pay, share, play video and scan for
 * Bluetooth devices. It also injects page scripts through loadUrl with javascript: URLs. Pay
 * providers are reached by reflection on class names, so a provider class that is absent from the
 * build is only printed or logged. File uploads are a round trip: a chooser or camera intent is
 * started through the fragment, the activity result comes back into this object, and the stored
 * ValueCallback or the page's form preview is completed. Share metadata is collected from URL
 * parameters, bridge calls and page script into public fields that goShare reads, and setLayout,
 * setPermissionCallBack and registerHandler must run before full-screen video, file choosing or
 * lifecycle forwarding are used.
 */
package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.WebSchemeUtil;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.bluetooth.BleDevice;
import com.zenbefen.android.factory.util.bluetooth.BluetoothBridge;
import com.zenbefen.android.factory.util.bluetooth.IBluetooth;
import com.zenbefen.android.factory.util.bluetooth.OnGetBluetoothDevices;
import com.zenbefen.android.factory.util.encrypt.AESUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.shortcut.utils.ShortcutUtils;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;


/**
 * Implements WebViewLifecycle so a host can forward resume, pause, configuration and destroy
 * events, which reach only the video and Bluetooth helpers that registerHandler creates.
 */
public class WebViewUtil implements WebViewLifecycle {

    /**
     * Class names are resolved with Class.forName at call time rather than imported. When a class
     * is not in the build, the lookup throws and the payment call is printed or logged and then
     * dropped, with no answer sent to the page.
     */
    private static final String ALIPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.AliPayUtil";
    private static final String UNIONPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.UnionpayUtil";
    private static final String TLUNIFYPAY_CLASS_NAME = "com.zenbefen.android.factory.TLWalletHelper";
    private static final String COMMON_PAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.CommonPayUtil";
    private static final String CCBPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.CCBPayUtil";
    private static final String OUTLINK_CLASS_NAME = "com.zenbefen.android.factory.OutLinkMenuActivity";
    /**
     * Request code that goShare passes when it starts the share menu activity.
     */
    public static final int CHANGESIZE_RESULTCODE = 2;
    /**
     * Handler message code sent after a form upload reply that contains "feedback_id"; the message
     * carries no payload.
     */
    public static final int SHOW_DATA = 11;
    /**
     * Handler message code whose obj is the toast text, either the no_connection string or the
     * server's error text.
     */
    public static final int SHOW_TOAST = 12;
    public static final int GET_SHARE_IMG = 13;
    public static final int GET_SHARE_INFO = 14;
    /**
     * Request codes for startActivityForResultByChild: 14 for the content chooser, 15 for the
     * camera photo and 16 for video capture. The chosen data is then given to whichever callback
     * is pending when handlResuleDataBySystem is called.
     */
    public static final int FILECHOOSER_RESULTCODE_SYSTEM = 14;
    public static final int TAKEPHOTO_RESULTCODE_SYSTEM = 15;
    public static final int TAKEVIDEO_RESULTCODE_SYSTEM = 16;
    /**
     * Static, so one value applies to every instance. When true, goShare ignores its arguments and
     * sends the zy_page_share_* fields instead.
     */
    public static boolean isNeedDynamicUpdateShareInfo;
    private Context mContext;
    private Activity mActivity;
    private BaseSimpleFragment mFragment;
    private BridgeWebView mWebView;
    private ProgressBar progressBar;
    private HogeActionBar actionBar;
    private String sign;
    private Handler handler;
    /**
     * Last URL passed to updateShareData; showShareBtn reparses it so URL share parameters win.
     */
    public String currentUrl = "";
    /**
     * Starts true and is set to false only by showShareBtn.
     */
    public boolean hideShare = true;
    private SharedPreferenceService mSharedPreferenceService;
    /**
     * Built reflectively in the constructor with the context. It stays null when the class cannot
     * be loaded or constructed.
     */
    private Object unionpayUtil;
    /**
     * Raised by the clearHistory bridge call and read through isClearHistory; this class never
     * lowers it except through setClearHistory.
     */
    private boolean clearHistory = false;
    private DataRequestUtil mDataRequestUtil;
    /**
     * Container that holds the web view. showCustomView swaps its child for the full-screen video
     * view and hideCustomView swaps it back.
     */
    private RelativeLayout frameLayout;
    /**
     * Non-null only while a full-screen custom view is shown; inCustomView reads it.
     */
    private View myView;
    /**
     * Callback WebView handed to showCustomView; hideCustomView calls it last to tell WebView the
     * view is gone.
     */
    private WebChromeClient.CustomViewCallback myCallBack = null;
    private IWebViewPermission webViewPermission;
    /**
     * Page callback stored by GotoRealPersonAction and answered by handleRealPersonAuthResultData.
     */
    private CallBackFunction realPersonAction;
    /**
     * True on API 19 and above; selects the ImagePathUtil path lookup in handlerResultData.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;
    /**
     * True when the config value "showWebTitle" is "0", which is also the default, so the title is
     * shown unless the config sets another value.
     */
    private boolean showWebTitle;
    private boolean isMenuFramLeftWebFragment;
    /**
     * Form action URL stored by getFormValue; uploadFormData prefixes the serialized fields with
     * it.
     */
    private String actionUrl;
    /**
     * Null when BluetoothBridge returns no implementation, so every use checks for null first.
     */
    private IBluetooth mBluetoothUtils;

    /**
     * Stores the collaborators and reads the config flags. The progress bar gets a horizontal
     * ClipDrawable in the configured color, white by default, so it fills from the left as
     * setProgress rises from 0 to 10000 clip levels.
     */
    public WebViewUtil(Context mContext, Activity mActivity, BaseSimpleFragment mFragment, String sign, BridgeWebView webView, Handler handler, ProgressBar progressBar, HogeActionBar actionBar, boolean isMenuFramLeftWebFragment) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mFragment = mFragment;
        this.sign = sign;
        this.mWebView = webView;
        this.handler = handler;
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        // Builds the union-pay helper with the context. On any failure the trace is printed and
        // unionpayUtil stays null.
        try {

            Class<?> unionpay_util = Class.forName(UNIONPAY_CLASS_NAME);
            Constructor<?> unionpay_utilConstructor = unionpay_util.getConstructor(new Class[]{Context.class});
            unionpayUtil = unionpay_utilConstructor.newInstance(new Object[]{mContext});

        } catch (Exception e) {
            e.printStackTrace();
        }
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        this.progressBar = progressBar;
        this.actionBar = actionBar;
        this.isMenuFramLeftWebFragment = isMenuFramLeftWebFragment;
        // The color comes from "attrs/colorScheme" and falls back to "#ffffff". Gravity.LEFT with
        // HORIZONTAL clipping makes the visible part grow from the left edge.
        ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff")), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        showWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0"));
        progressBar.setProgressDrawable(clipDrawable);
        // Both flags read the same "removeInputfileEvent" key with default "1".
        // removeInputfileEvent gates loadFormJs and the legacy choosers, while
        // mRemoveInputfileEvent gates onShowFileChooser.
        removeInputfileEvent = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "removeInputfileEvent", "1");
        mRemoveInputfileEvent=ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "removeInputfileEvent", "1");
    }

    /**
     * Reports whether the page asked for history clearing through the clearHistory bridge call.
     */
    public boolean isClearHistory() {
        return clearHistory;
    }

    public void setClearHistory(boolean clearHistory) {
        this.clearHistory = clearHistory;
    }


    public void setPermissionCallBack(IWebViewPermission permissionCallBack) {
        this.webViewPermission = permissionCallBack;
    }

    /**
     * Must run before the page calls the bridge, because each registered name is what page script
     * uses to reach a handler. It also creates mWebVideoUtil and the Bluetooth helper, so the
     * lifecycle methods do nothing until it has run. The default handler does nothing with the
     * data it receives.
     */
    public void registerHandler() {

        mWebView.setDefaultHandler(new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });

        // These string names form the page-facing API, so renaming one breaks every page that
        // calls it.
        mWebView.registerHandler("getUserInfo", new UserInfoHandler());
        mWebView.registerHandler("getSystemInfo", new SystemInfoHandler());
        mWebView.registerHandler("linkTo", new GoToLinkHandler());
        mWebView.registerHandler("goLogin", new GoLoginHandler());
        mWebView.registerHandler("makeCall", new MakeTelephoneHandler());
        mWebView.registerHandler("getLocation", new GetLocationHandler());
        mWebView.registerHandler("sendMail", new SendMailHandler());
        mWebView.registerHandler("sendSMS", new SendSMSHandler());
        mWebView.registerHandler("goUcenter", new GoUCenterHandler());
        mWebView.registerHandler("goBack", new GoBackHandler());
        mWebView.registerHandler("goRoot", new GoRootHandler());
        mWebView.registerHandler("goAbort", new GoAbortHandler());
        mWebView.registerHandler("logout", new LogoutHandler());
        mWebView.registerHandler("appALiPay", new AppALiPayHandler());
        mWebView.registerHandler("appUnionPay", new AppUnionHandler());
        mWebView.registerHandler("appTLUnifyAllinpay", new AppTLUnifyHandler());
        mWebView.registerHandler("goUniWallet", new AppUniWalletHandler());
        mWebView.registerHandler("appCCBPay", new AppCCBPayHandler());
        mWebView.registerHandler("goMap", new GoMapHandler());
        mWebView.registerHandler("shareTo", new GoShareHandler());
        mWebView.registerHandler("openApp", new OpenAppHandler());
        mWebView.registerHandler("hideTopView", new HideTopViewAction());
        mWebView.registerHandler("showShareBtn", new ShowShareBtnAction());
        mWebView.registerHandler("clickImage", new ClickImageAction());
        mWebView.registerHandler("fullScreenPlay", new FullScreenPlayHandler());
        mWebView.registerHandler("appCommonPay", new AppBCPayHandler());
        mWebView.registerHandler("clearHistory", new ClearHistoryHandler());
        mWebView.registerHandler("getRequestHeader", new GetRequestHeaderHandler());
        mWebView.registerHandler("openHardwareSpeed", new OpenHardwareSpeedHandler());
        // Created between registrations; EmbedVideoPlayerHandler and the lifecycle methods both
        // use it.
        mWebVideoUtil = new WebVideoUtil(mActivity, mWebView);
        mWebView.registerHandler("embedVideoPlayer", new EmbedVideoPlayerHandler());
        mWebView.registerHandler("stopUnload", new StopUnload());
        mWebView.registerHandler("goToRealPersionAuth", new GotoRealPersonAction());
        mWebView.registerHandler("createShortCut", new CreateShortCut());
        mWebView.registerHandler("getBluetoothDevices" , new GetBluetoothDevicesData());
        mWebView.registerHandler("startBluetoothDevicesDiscovery" , new StartBluetoothDevicesDiscovery());
        mWebView.registerHandler("stopBluetoothDevicesDiscovery" , new StopBluetoothDevicesDiscovery());

        // Runs last, so the Bluetooth handlers are already registered when the helper is bound to
        // the activity.
        initBluetoothUtils();
    }

    /**
     * Fetches the shared Bluetooth implementation and binds it to the activity. When none exists,
     * the start and stop bridge calls answer status "0" and the device list call never answers.
     */
    private void initBluetoothUtils() {
        mBluetoothUtils = BluetoothBridge.getBluetooth();
        if(mBluetoothUtils !=null){
            mBluetoothUtils.bindActivity(mActivity);
        }
    }

    @Override
    public void onResume() {
        // mWebVideoUtil is null until registerHandler runs, so early lifecycle calls are ignored.
        if (mWebVideoUtil != null) {
            mWebVideoUtil.resume();
        }
    }

    @Override
    public void onPause() {
        if (mWebVideoUtil != null) {
            mWebVideoUtil.pause();
        }
    }

    @Override
    public void onConfigurationChanged(HogeActionBar hogeActionBar, Configuration newConfig) {
        if (mWebVideoUtil != null) {
            mWebVideoUtil.onConfigurationChangedAction(hogeActionBar, newConfig);
        }
    }

    /**
     * Releases the video helper and the Bluetooth helper in that order; each is skipped when it
     * was never created.
     */
    @Override
    public void onDestroy() {
        if (null != mWebVideoUtil) {
            mWebVideoUtil.destory();
        }
        if(mBluetoothUtils !=null){
            mBluetoothUtils.destroy();
        }
    }

    /**
     * Jumps back through history by the negative offset from getBackCount, so returning from a pay
     * page skips its redirect entries. It returns at once when there is no back history.
     */
    public static void clearWxH5Redirect(WebView webView, String currRequestUrl) {
        if (webView == null || !webView.canGoBack()) {
            return;
        }
        WebBackForwardList copyBackForwardList = webView.copyBackForwardList();
        int backCount = getBackCount(copyBackForwardList, currRequestUrl);
        webView.goBackOrForward(backCount);
    }

    /**
     * Returns a goBackOrForward offset, never positive, computed from a snapshot of the history
     * list. A missing list or current item gives 0.
     */
    private static int getBackCount(WebBackForwardList copyBackForwardList, String currRequestUrl) {
        if (copyBackForwardList == null || copyBackForwardList.getCurrentItem() == null) {
            return 0;
        }

        int currentIndex = copyBackForwardList.getCurrentIndex();
        int payCurrentIndex = currentIndex;
        boolean found = false;

        // Scans from the current entry toward the oldest. The pay checks run before the match
        // check, so payCurrentIndex ends at the oldest pay entry seen before a match or the start
        // of history.
        for (int sizeIndex = currentIndex; sizeIndex >= 0; sizeIndex--) {
            WebHistoryItem itemAtIndex = copyBackForwardList.getItemAtIndex(sizeIndex);
            if (itemAtIndex == null) {
                continue;
            }
            String url = itemAtIndex.getUrl();
            if (url.startsWith("weixin://wap/pay?")) {
                payCurrentIndex = sizeIndex;
            }
            if (url.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                payCurrentIndex = sizeIndex;
            }
            // The most recent entry that isSamePage reports equal to currRequestUrl wins, and the
            // scan stops there.
            if (WebSchemeUtil.isSamePage(url, currRequestUrl)) {
                currentIndex = sizeIndex;
                found = true;
                break;
            }
        }
        // Without a matching page, step back to just before the earliest WeChat pay page
        if (!found) {
            currentIndex = payCurrentIndex;
        }
        // The offset is target - current - 1. For example, with current index 3, pay entries at 2
        // and 1 and no match, payCurrentIndex is 1 and the offset is 1 - 3 - 1 = -3, which lands
        // on entry 0. With no pay entry and no match, payCurrentIndex is still 3 and the offset is
        // -1, one step back.
        if (currentIndex >= 0) {
            currentIndex = currentIndex - copyBackForwardList.getCurrentIndex() - 1;
        } else {
            currentIndex = 0;
        }
        return currentIndex;
    }

    /**
     * Answers the callback stored by GotoRealPersonAction with {"isSuccess":1} when the boolean
     * extra "RPF" is true, and with 0 otherwise, including when the extra is absent. data must be
     * non-null whenever a callback is stored. The callback is not cleared, so a later call answers
     * the same function again.
     */
    public void handleRealPersonAuthResultData(Intent data) {
        if(realPersonAction != null){
            if(data.getBooleanExtra("RPF",false)){
                realPersonAction.onCallBack("{\"isSuccess\":1}");
            }else {
                realPersonAction.onCallBack("{\"isSuccess\":0}");
            }
        }
    }

    public String RecursionJson(JSONObject jsonObject, String strKey) {
        String strTemp = JsonUtil.parseJsonBykey(jsonObject, strKey);
        JSONArray temp;
        try {
            if (!TextUtils.isEmpty(strTemp) && strTemp.startsWith("[")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject(strKey);
                RecursionJson(jsonObject1, strKey);
            } else if (!TextUtils.isEmpty(strTemp) && strTemp.startsWith("{")) {
                temp = jsonObject.getJSONArray(strKey);
                int arrayLength = temp.length();
                for (int i = 0; i < arrayLength; i++) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return strKey;
    }

    /**
     * Appends the app name, the version name and a fixed tag to the WebView's own agent string.
     * The result is only returned and is not written back to the settings.
     */
    public String getUserAgentString() {
        return mWebView.getSettings().getUserAgentString() + " " + Util.getAppName() + " " + Util.getVersionName(mContext) + " (m2oapp 1.0.0)";
    }

    /**
     * Reads the int "textsize" from the bundle extra "extra": 1 gives SMALLER, 3 gives LARGER, and
     * anything else, including 2 or a missing key that reads as 0, gives NORMAL. The bundle must
     * be present, or getInt is called on null.
     */
    public void setWebViewFont(Intent data) {
        Bundle b = data.getBundleExtra("extra");
        int type = b.getInt("textsize");
        switch (type) {
            case 1:
                mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                break;
            default:
                mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                break;
        }
    }

    /**
     * Runs a one-shot script in the current document. It hides the header and footer, sets the
     * title text, and hides a fixed list of elements by id or class when they exist, including
     * flex1 elements whose gaevent attribute is "imt/home". It touches only the DOM that exists
     * when it runs.
     */
    public void loadMeituanJs() {
        loadUrl("javascript:(function(){ var header = document.getElementsByTagName('header')[0];var footer = document.getElementsByTagName('footer')[0];header.style.display = 'none';footer.style.display = 'none';var title = document.getElementsByTagName('title')[0];if(title){title.textContent='电影票'}var pop = document.getElementById('pop');if(pop){pop.style.display = 'none';}var agreement = document.getElementsByClassName('agreement')[0];if(agreement){agreement.style.display = 'none';}var campaign = document.getElementsByClassName('campaign-tip')[0];if(campaign){campaign.style.display = 'none';}var deal = document.getElementById('deal-feedback');if(deal){deal.style.display = 'none';}var recommand = document.getElementById('recommand');if(recommand){recommand.style.display = 'none';}var changebuy = document.getElementsByClassName('change-buy')[0];var appdown = document.getElementsByClassName('p-appdown-3')[0];var flexbtn = document.getElementsByClassName('flex1');if( changebuy ){changebuy.style.display = 'none';}if( appdown ){appdown.style.display = 'none';}if( flexbtn ){for(i=0;i<flexbtn.length;i++){if( flexbtn[i].getAttribute(\"gaevent\") == \"imt/home\" ){flexbtn[i].style.display = 'none';}}}})()");
    }

    /**
     * Runs the cs-header hiding 200 ms later on the constructor's handler; the element is hidden
     * only if it exists by then.
     */
    public void loadMeituanJsOfCs_Header() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:(function(){var csheader = document.getElementsByClassName('cs-header')[0];if(csheader){csheader.style.display = 'none';}})()");
            }
        }, 200);
    }

    /**
     * Uses the same delayed pattern at 100 ms and resets only the title text.
     */
    public void removeMeituanTextJs() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadUrl("javascript:(function(){var title = document.getElementsByTagName('title')[0];if(title){title.textContent='电影票'}})()");
            }
        }, 100);
    }

    /**
     * Both fields hold the config "removeInputfileEvent" value, "1" by default; see the
     * constructor for which paths each one gates.
     */
    private String removeInputfileEvent;
    private String mRemoveInputfileEvent;
    /**
     * Injects nothing when the flag is "1", the default. Otherwise the script rewires forms so the
     * native side chooses and uploads files. Each file input calls window.android.chooseFile(name,
     * index + '_img') and gets a hidden preview block after it. Each submit button becomes a plain
     * button that calls window.android.uploadFormFile(action). Forms inside iframes are handled
     * after a 2000 ms timeout, and the top page is handled at once through jQuery, so the page
     * must define $.
     */
    public void loadFormJs() {


        if ("1".equals(removeInputfileEvent)) {
            return;
        }
        // The preview markup carries img_name as class, id and a box_ id prefix. handlerResultData
        // later fills exactly those selectors with the chosen image, so the two scripts must
        // change together.
        loadUrl(
                "javascript:(function(){ " +
                        "var MC = $('body'), f =MC.find('form');" +
                        "setTimeout(function(){" +
                        "var wid = document.getElementsByTagName('iframe');" +
                        "for(k=0 ; k<wid.length ; k++){" +
                        "var form = wid[k].contentWindow.document.getElementsByTagName('form');" +
                        "for(a=0 ; a<form.length ; a++){" +
                        "var action = form[a].action;" +
                        "for ( i=0; i<form[a].length; i++){" +
                        "if (form[a][i].type=='file') {" +
                        "var name = form[a][i].name;" +
                        "var img_name = i + '_img';" +
                        "form[a][i].onclick = function(){" +
                        "window.android.chooseFile( name, img_name );" +
                        "};" +
                        "var ss = '<div id=\"box_'+ img_name +'\" class=\"'+ img_name +'\" onclick=\"window.android.deleteImg()\" style=\"display:none;width:25vw;height:25vw;position:relative;margin:15px 15px 15px 0px;\"><div class=\"display:block;width:25vw;height:25vw;position:absolute;top:0;left:0;background:rgba(244,174,164,0.6);\">轻触删除</div><img id=\"'+ img_name +'\" style=\"width:25vw;height:25vw;\" /></div>';" +
                        "var newNode = document.createElement('div');" +
                        "newNode.textContent = ss;" +
                        "form[a].insertBefore( newNode , form[a][i].nextSibling );" +
                        "}" +
                        "if (form[a][i].type=='submit') {" +
                        "form[a][i].type = 'button';" +
                        "form[a][i].onclick = function(){" +
                        "window.android.uploadFormFile( action );" +
                        "};" +
                        "}" +
                        "}" +
                        "}" +
                        "}" +
                        "},'2000');" +
                        "if(f){" +
                        "var type_f = MC.find(\"input[type='file']\");" +
                        "if( type_f.length > 0 ){ var type_s = MC.find(\"[type='submit']\"); if(type_s){    " +
                        " var ac = f.attr('action'); \ttype_s.attr('type','button');    " +
                        " type_s.attr('onclick','window.android.uploadFormFile(\"'+ac+'\")'); } type_f.map(function( k , v ){" +
                        "var name = $(this).attr('name');" +
                        "var img_name = k + '_img';" +
                        "var ss = '<div class=\"'+ img_name +'\" onclick=\"window.android.deleteImg()\" style=\"display:none;width:25vw;height:25vw;position:relative;margin:15px 15px 15px 0px;\"><div class=\"display:block;width:25vw;height:25vw;position:absolute;top:0;left:0;background:rgba(244,174,164,0.6);\">轻触删除</div><img style=\"width:25vw;height:25vw;\" /></div>';" +
                        "$(this).after( ss );" +
                        "$(this).attr(\"onclick\" , \"window.android.chooseFile('\"+ name +\"', '\"+ img_name +\"')\");" +
                        " }) " +
                        "} " +
                        "}" +
                        "" + "})()"
        );
    }

    public void loadVideoJs(String url) {

        boolean flag = false;
        try {
            if (url.contains("video") || Jsoup.parse(url).select("embed").size() > 0 || Jsoup.parse(url).select("object").size() > 0 || Jsoup.parse(url).select("video").size() > 0) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setLayerType exists from API 11, hence the check against GINGERBREAD_MR1, which is API
        // 10.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            if (flag) {
                mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    /**
     * Asks the page for share data only when at least one of the four share fields is still empty.
     * The script reads the first title element, the page location and the meta description, falls
     * back to the title, and passes the result to window.android.getShareData.
     */
    public void getShareDataJs() {

        if (TextUtils.isEmpty(share_title) || TextUtils.isEmpty(share_content) || TextUtils.isEmpty(share_content_url) || TextUtils.isEmpty(share_imgurl)) {
            loadUrl(
                    "javascript:(function(){ " +
                            "var share_title = (document.getElementsByTagName('title'))[0].innerText;" +
                            "var share_url = document.location.href;" +
                            "var meta = document.getElementsByTagName('meta')," +
                            "share_content;" +
                            "for(i=0;i<meta.length;i++){" +
                            "if( meta[i].name==\"description\"){" +
                            "share_content = meta[i].content;" +
                            "\t}" +
                            "if( !share_content ){" +
                            "share_content = share_title;" +
                            "}" +
                            "}" +
                            "window.android.getShareData(share_title,share_url,share_content);" +
                            "})()"
            );
        }

    }

    public String getFilterUrlOfShare(String url) {
        updateShareData(url);
        if (url.contains("hgWebShareTitle=") || url.contains("hgWebShareBrief=") || url.contains("hgWebShareImgUrl=") || url.contains("hgWebShareContentUrl=") || url.contains("showOutlinkMenu=1")) {
            // The appended & lets each lazy pattern end at the next &, even for the last
            // parameter; it is removed again near the end.
            url += "&";
            Pattern pattern = Pattern.compile("hgWebShareTitle=([\\s\\S]*?)&");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                try {
                    // A decoding failure keeps the raw text. The title is stored even when empty,
                    // unlike the other three values, which need a non-empty match.
                    share_title = URLDecoder.decode(matcher.group(1), "UTF-8");
                } catch (Exception e) {
                    share_title = matcher.group(1);
                }
                if (url.contains("?hgWebShareTitle")) {
                    url = url.replace("?hgWebShareTitle=" + share_title, "");
                } else if (url.contains("&hgWebShareTitle")) {
                    url = url.replace("&hgWebShareTitle=" + share_title, "");
                }

            }

            pattern = Pattern.compile("hgWebShareBrief=([\\s\\S]*?)&");
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    try {
                        share_content = URLDecoder.decode(matcher.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_content = matcher.group(1);
                    }
                    if (url.contains("?hgWebShareBrief")) {
                        url = url.replace("?hgWebShareBrief=" + share_content, "");
                    } else if (url.contains("&hgWebShareBrief")) {
                        url = url.replace("&hgWebShareBrief=" + share_content, "");
                    }
                }
            }
            // Removes an empty "hgWebShareBrief=" key that the block above skipped because its
            // value was empty.
            if (url.contains("?hgWebShareBrief")) {
                url = url.replace("?hgWebShareBrief=", "");
            } else if (url.contains("&hgWebShareBrief")) {
                url = url.replace("&hgWebShareBrief=", "");
            }

            pattern = Pattern.compile("hgWebShareImgUrl=([\\s\\S]*?)&");
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    try {
                        share_imgurl = URLDecoder.decode(matcher.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_imgurl = matcher.group(1);
                    }
                    if (url.contains("?hgWebShareImgUrl")) {
                        url = url.replace("?hgWebShareImgUrl=" + share_imgurl, "");
                    } else if (url.contains("&hgWebShareImgUrl")) {
                        url = url.replace("&hgWebShareImgUrl=" + share_imgurl, "");
                    }
                }
            }

            pattern = Pattern.compile("hgWebShareContentUrl=([\\s\\S]*?)&");
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    try {
                        share_content_url = URLDecoder.decode(matcher.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_content_url = matcher.group(1);
                    }
                    if (url.contains("?hgWebShareContentUrl")) {
                        url = url.replace("?hgWebShareContentUrl=" + share_content_url, "");
                    } else if (url.contains("&hgWebShareContentUrl")) {
                        url = url.replace("&hgWebShareContentUrl=" + share_content_url, "");
                    }
                }
            }
            pattern = Pattern.compile("showOutlinkMenu=([\\s\\S]*?)&");
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    // When the parameter opens the query, the ? is kept so the next parameter
                    // still starts it. For example, "p?showOutlinkMenu=1&a=2&" becomes "p?a=2&"
                    // and then "p?a=2".
                    if (url.contains("?showOutlinkMenu")) {
                        if (url.contains("?showOutlinkMenu=" + matcher.group(1) + "&")) {
                            url = url.replace("?showOutlinkMenu=" + matcher.group(1) + "&", "?");
                        } else {
                            url = url.replace("?showOutlinkMenu=" + matcher.group(1), "");
                        }
                    } else if (url.contains("&showOutlinkMenu")) {
                        url = url.replace("&showOutlinkMenu=" + matcher.group(1), "");
                    }
                }
            }

            // lastIndexOf removes only the final &, which is normally the one appended above.
            if (url.endsWith("&")) {
                url = url.substring(0, url.lastIndexOf("&"));
            }

            LogUtil.i(url);

        }
        return url;
    }
    /**
     * Legacy image chooser. It is skipped entirely when removeInputfileEvent is "0". Otherwise the
     * callback is kept in mUploadMessage until handlResuleDataBySystem or cancelCallback answers
     * it.
     */
    private void openFileChooserOfSystem(ValueCallback<Uri> uploadMsg) {
        if ("0".equals(removeInputfileEvent)) {
            return;
        }
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        mFragment.startActivityForResultByChild(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE_SYSTEM);
    }

    /**
     * Same as openFileChooserOfSystem, but the chooser accepts any MIME type.
     */
    private void openFileChooserOfSystem3(ValueCallback<Uri> uploadMsg) {
        if ("0".equals(removeInputfileEvent)) {
            return;
        }
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        mFragment.startActivityForResultByChild(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE_SYSTEM);

    }


    public void getFormValue(String actionUrl) {
        if (TextUtils.isEmpty(actionUrl)) {
            LogUtil.log("web", "反馈表单链接为空！");
            return;
        }
        if (!actionUrl.startsWith("http://") && !actionUrl.startsWith("https://")) {
            actionUrl = "http://" + actionUrl;
        }

        this.actionUrl = actionUrl;
        loadUrl("javascript:(function(){window.android.getSerializValue($('form').serialize())})()");
    }

    public void uploadFormData(String mString) {
        String url = actionUrl + "?" + mString;
        HashMap<String, Object> map = new HashMap<>();
        for (String key : fileMap.keySet()) {
            File file = new File(fileMap.get(key));
            map.put(key, file);
        }

        DialogUtil.showProgress(mContext, "正在提交数据，请稍候...", false);


        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json2) {
                DialogUtil.dismissProgress();
                // A valid reply is run as script in the page after its script tags are stripped. A
                // reply containing "feedback_id" also sends SHOW_DATA to the host handler.
                if (ValidateHelper.isHogeValidData(mContext, json2)) {
                    json2 = json2.replace("<script>", "");
                    json2 = json2.replace("</script>", "");
                    loadUrl(
                            "javascript:(function(){" + json2 + "})()"
                    );
                    if (json2.contains("feedback_id")) {
                        handler.sendEmptyMessage(WebViewUtil.SHOW_DATA);
                    }
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                DialogUtil.dismissProgress();
                // When offline, the no_connection text is sent. Other errors send their own text,
                // and an empty error text sends nothing.
                if (!Util.isConnected()) {
                    Message message = new Message();
                    message.what = WebViewUtil.SHOW_TOAST;
                    message.obj = mContext.getString(R.string.no_connection);
                    handler.sendMessage(message);
                } else {
                    if (!TextUtils.isEmpty(error)) {
                        Message message = new Message();
                        message.what = WebViewUtil.SHOW_TOAST;
                        message.obj = error;
                        handler.sendMessage(message);
                    }
                }
            }
        }, map);
    }

    /**
     * Camera output path set by takePic. onActivityResultAboveL uses it when the camera returns no
     * Intent.
     */
    private String imgPath;

    public void handlerResultData(Intent intents) {
        ContentResolver cr = mContext.getContentResolver();
        if (intents != null && intents.getData() != null) {
            try {
                Uri originalUri = intents.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                String path;
                if (intents.getData() != null && intents.getData().toString().startsWith("file:///")) {
                    path = intents.getData().toString().split("///")[1];
                    fileMap.put(currentClickTag, path);
                } else if (mIsKitKat) {
                    path = ImagePathUtil.getPath(mContext, originalUri);
                    fileMap.put(currentClickTag, path);

                } else {
                    cursor = cr.query(originalUri, proj, null, null, null);
                    cursor.moveToFirst();
                    path = cursor.getString(cursor.getColumnIndex(proj[0]));
                    fileMap.put(currentClickTag, path);
                }
                ByteArrayOutputStream bao = new ByteArrayOutputStream();

                // getSmallBitmap downsamples images. When it returns null, the file is treated as
                // a video and a full-screen thumbnail is used instead.
                Bitmap bitMap = BitmapCompressUtil.getSmallBitmap(path);

                if (bitMap == null) {
                    bitMap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                }
                // PNG is lossless, so the quality value of 100 does not change the output. The
                // bytes then become a Base64 data URI.
                bitMap.compress(Bitmap.CompressFormat.PNG, 100, bao);

                String img = android.util.Base64.encodeToString(bao.toByteArray(), 0);

                // Targets the markup made by loadFormJs. In the top page it fills elements with
                // class currentClickImg; in each iframe it fills the element with that id and
                // shows its box_ wrapper.
                loadUrl(
                        "javascript:(function(){  var img_name = '" + currentClickImg + "'; " +
                                "$('." + "'+img_name).find('img').attr('src', 'data:image/png;base64," + img + "'); " +
                                "$('." + "'+img_name).show();" +
                                "var wid = document.getElementsByTagName('iframe');" +
                                "if(wid.length){" +
                                "for(k=0 ; k<wid.length ; k++){" +
                                "wid[k].contentWindow.document.getElementById(img_name).src='data:image/png;base64," + img + "';" +
                                "wid[k].contentWindow.document.getElementById('box_' + img_name).style.display='block';" +
                                "}}})()"
                );
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is set only on the pre-KitKat path. Closing it in finally releases it
                // even when reading the column throws.
                if (null != cursor) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * A field rather than a local so the finally block in handlerResultData can reach it.
     */
    private Cursor cursor;

    /**
     * Calls goUnionpay(String) on the helper built in the constructor and passes the serial
     * number.
     */
    public void unionPayInvoke(String serialnumber) {
        try {

            Class<?> unionpay_util = Class.forName(UNIONPAY_CLASS_NAME);
            Method goUnionpay_method = unionpay_util.getMethod("goUnionpay", new Class[]{String.class});
            goUnionpay_method.invoke(unionpayUtil, new Object[]{serialnumber});

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls goTLUnifyPay(Context, String). invoke receives null as its target, which works only
     * for a static method. Any failure is printed.
     */
    public void tlUnifyPayInvoke(String serialnumber) {
        try {

            Class<?> unionpay_util = Class.forName(TLUNIFYPAY_CLASS_NAME);
            Method goTLUnionpay_method = unionpay_util.getMethod("goTLUnifyPay", new Class[]{Context.class, String.class});
            goTLUnionpay_method.invoke(null, new Object[]{mContext, serialnumber});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a Bluetooth scan only after the user agreed to enable Bluetooth and a helper exists.
     */
    public void handleEnableBluetoothResultData(Intent data, int resultCode){
        if(resultCode== Activity.RESULT_OK && mBluetoothUtils !=null){
            mBluetoothUtils.startSearch();
        }
    }
    /**
     * Passes the returned Intent to handleUnionpayBack with a null OrderPayCallBack, so no
     * redirect or page callback follows from here.
     */
    public void handlerPayInvoke(Intent data) {
        try {
            Class<?> unionpay_util = Class.forName(UNIONPAY_CLASS_NAME);
            Method goUnionpay_method = unionpay_util.getMethod("handleUnionpayBack", new Class[]{Intent.class, OrderPayCallBack.class});
            goUnionpay_method.invoke(unionpayUtil, new Object[]{data, null});

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh helper bound to the activity on each call and asks it to fetch and run the
     * order with sign and mDataRequestUtil. Each outcome opens the URL saved in shared preferences
     * under successUrl, errorUrl or cancelUrl through goPayCallBack, and an empty stored value
     * opens nothing.
     */
    @Deprecated
    public void aliPayInvoke(String order_id) {

        try {

            Class<?> alipay_util = Class.forName(ALIPAY_CLASS_NAME);
            Constructor<?> alipay_utilConstructor = alipay_util.getConstructor(new Class[]{Activity.class});

            Object object = alipay_utilConstructor.newInstance(new Object[]{mActivity});
            Method getAlipayOrderFromNet = alipay_util.getMethod("getAlipayOrderFromNet", new Class[]{String.class, String.class, DataRequestUtil.class, OrderPayCallBack.class});

            getAlipayOrderFromNet.invoke(object, new Object[]{order_id, sign, mDataRequestUtil, new OrderPayCallBack() {

                @Override
                public void paySuccessListener() {
                    String str = mSharedPreferenceService.get("successUrl", "");
                    goPayCallBack(str);
                }

                @Override
                public void payFailListener() {
                    String str = mSharedPreferenceService.get("errorUrl", "");
                    goPayCallBack(str);
                }

                @Override
                public void payCancleListener() {
                    String str = mSharedPreferenceService.get("cancelUrl", "");
                    goPayCallBack(str);
                }
            }});

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * str is both the payload passed to onCCBPayAction and the JSON from which the result URLs are
     * read. Each outcome first shows its toast and redirect, then reports status "1" for success,
     * "0" for failure or "2" for cancel to the page callback when one was given.
     */
    public void ccbPayInvoke(final String str, final CallBackFunction function) {
        OrderPayCallBack orderPayCallBack = new OrderPayCallBack() {
            @Override
            public void paySuccessListener() {
                paySuccessCallback(str);

                if (function != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("status", "1");
                    function.onCallBack(JsonUtil.map2json(map));
                }
            }

            @Override
            public void payFailListener() {
                payFailCallback(str);

                if (function != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("status", "0");
                    function.onCallBack(JsonUtil.map2json(map));
                }
            }

            @Override
            public void payCancleListener() {
                payCancelCallback(str);
                if (function != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("status", "2");
                    function.onCallBack(JsonUtil.map2json(map));
                }
            }
        };

        // The types array must match the declared parameter types exactly, or getMethod throws and
        // the call is only logged.
        invokeCCBPay("onCCBPayAction", new Class[]{Activity.class, String.class, OrderPayCallBack.class}, mActivity, str, orderPayCallBack);
    }

    /**
     * Overload for callers that have no page callback; the outcomes still show toasts and
     * redirect.
     */
    public void bcCommonPayInvoke(String strJosn) {
        bcCommonPayInvoke(strJosn, null);
    }

    /**
     * Reads channel, orderNumber and orderInfo from the JSON. Channel "alipay" selects goAlipay
     * and "weixin" selects goWeiXinPay. A non-empty orderInfo uses the (String, callback)
     * overload; otherwise the order number and the channel name go to the three-argument overload.
     * Any other channel, or unparsable JSON that leaves channel "", starts nothing and never
     * answers the callback.
     */
    public void bcCommonPayInvoke(final String str, CallBackFunction function) {
        String name = "", channel = "", price = "", orderNumber = "", orderInfo = "";
        try {
            JSONObject jsonObject = new JSONObject(str);
            channel = JsonUtil.parseJsonBykey(jsonObject, "channel");
            name = JsonUtil.parseJsonBykey(jsonObject, "name");
            price = JsonUtil.parseJsonBykey(jsonObject, "price");
            orderNumber = JsonUtil.parseJsonBykey(jsonObject, "orderNumber");
            orderInfo = JsonUtil.parseJsonBykey(jsonObject, "orderInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        OrderPayCallBack orderPayCallBack = new OrderPayCallBack() {
            @Override
            public void paySuccessListener() {
                paySuccessCallback(str);

                if (function != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("status", "1");
                    function.onCallBack(JsonUtil.map2json(map));
                }
            }

            @Override
            public void payFailListener() {
                payFailCallback(str);

                if (function != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("status", "0");
                    function.onCallBack(JsonUtil.map2json(map));
                }
            }

            @Override
            public void payCancleListener() {
                payCancelCallback(str);
                if (function != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("status", "2");
                    function.onCallBack(JsonUtil.map2json(map));
                }
            }
        };
        if ("alipay".equals(channel)) {
            if (!TextUtils.isEmpty(orderInfo)) {
                invokeCommonPay("goAlipay", new Class[]{String.class, OrderPayCallBack.class}, orderInfo, orderPayCallBack);
            } else {
                invokeCommonPay("goAlipay", new Class[]{String.class, String.class, OrderPayCallBack.class}, orderNumber, "alipay", orderPayCallBack);
            }
        } else if ("weixin".equals(channel)) {
            if (!TextUtils.isEmpty(orderInfo)) {
                invokeCommonPay("goWeiXinPay", new Class[]{String.class, OrderPayCallBack.class}, orderInfo, orderPayCallBack);
            } else {
                invokeCommonPay("goWeiXinPay", new Class[]{String.class, String.class, OrderPayCallBack.class}, orderNumber, "weixin", orderPayCallBack);
            }
        }
    }

    /**
     * Shows the success toast, then reads "success" from the same JSON the payment started with
     * and opens that URL. A non-JSON string is printed, and nothing opens.
     */
    private void paySuccessCallback(String order_id) {
        CustomToast.showToast(mActivity, "支付成功", 102);
        try {
            JSONObject jsonObject = new JSONObject(order_id);
            String success_url = JsonUtil.parseJsonBykey(jsonObject, "success");
            goPayCallBack(success_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the failure toast, then opens the URL read under "error".
     */
    private void payFailCallback(String order_id) {

        CustomToast.showToast(mActivity, "支付失败", 101);
        try {
            JSONObject jsonObject = new JSONObject(order_id);
            String error_url = JsonUtil.parseJsonBykey(jsonObject, "error");
            goPayCallBack(error_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cancel toast, then opens the URL read under "error".
     */
    private void payCancelCallback(String order_id) {

        CustomToast.showToast(mActivity, "取消支付", 100);
        try {
            JSONObject jsonObject = new JSONObject(order_id);
            String cancel_url = JsonUtil.parseJsonBykey(jsonObject, "error");
            goPayCallBack(cancel_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL in the OutLink module under sign; an empty URL is ignored.
     */
    private void goPayCallBack(String url) {
        if (Util.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Go2Util.goTo(mContext, Go2Util.join(sign, "OutLink", null), null, null, bundle);
    }

    /**
     * true makes the action bar visible and false makes it gone, so callers pass the show state
     * rather than a hide flag.
     */
    public void hideTopView(boolean isShow) {
        Util.setVisibility(actionBar, isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Non-empty arguments replace the current share fields, and empty ones keep the old values.
     * updateShareData then reparses currentUrl, so hg share parameters in the URL override what
     * was passed here.
     */
    public void showShareBtn(String title, String brief, String contentURL, String imageLink) {
        hideShare = false;
        share_title = TextUtils.isEmpty(title) ? share_title : title;
        share_content = TextUtils.isEmpty(brief) ? share_content : brief;
        share_content_url = TextUtils.isEmpty(contentURL) ? share_content_url : contentURL;
        share_imgurl = TextUtils.isEmpty(imageLink) ? share_imgurl : imageLink;
        updateShareData(currentUrl);
    }

    /**
     * share_* are what the share menu receives by default. zy_page_share_* replace them in goShare
     * when isNeedDynamicUpdateShareInfo is set.
     */
    public String share_title, share_content, share_content_url, share_imgurl;
    public String page_share_title, page_share_content, page_share_content_url, page_share_imgurl;
    public String zy_page_share_title, zy_page_share_content, zy_page_share_content_url, zy_page_share_imgurl;
    /**
     * True while the current URL carries no hg share parameter. goShare combines it with its own
     * hide flag.
     */
    private boolean hideShareByUrl = true;

    /**
     * Stores url as currentUrl. When the URL carries any hg share parameter, the raw values are
     * copied into the share fields without decoding, and empty values leave fields unchanged. For
     * example, "p?hgWebShareTitle=A%20B" sets share_title to "A%20B". A URL with none of the
     * parameters sets hideShareByUrl to true.
     */
    public void updateShareData(String url) {
        currentUrl = url;
        if (currentUrl.contains("hgWebShareTitle=") || currentUrl.contains("hgWebShareBrief=") || currentUrl.contains("hgWebShareImgUrl=") || currentUrl.contains("hgWebShareContentUrl=")) {
            hideShareByUrl = false;
            // Only the local copy gets the & terminator; currentUrl keeps the original text.
            url += "&";
            Pattern pattern = Pattern.compile("hgWebShareTitle=(.*?)&");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    share_title = matcher.group(1);
                }
            }

            pattern = Pattern.compile("hgWebShareBrief=(.*?)&");
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    share_content = matcher.group(1);
                }
            }

            pattern = Pattern.compile("hgWebShareImgUrl=(.*?)&");
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    share_imgurl = matcher.group(1);
                }
            }

            pattern = Pattern.compile("hgWebShareContentUrl=(.*?)&");
            matcher = pattern.matcher(url);
            if (matcher.find()) {
                if (!TextUtils.isEmpty(matcher.group(1))) {
                    share_content_url = matcher.group(1);
                }
            }
        } else {
            hideShareByUrl = true;
        }
    }

    /**
     * Opens the share menu activity, loaded by class name, with request code
     * CHANGESIZE_RESULTCODE. With the static flag set, all four arguments are replaced by
     * zy_page_share_*, even when those are null.
     */
    public void goShare(String title, String brief, String content_url, String pic_url, boolean hide_share) {
        if (isNeedDynamicUpdateShareInfo) {
            title = zy_page_share_title;
            brief = zy_page_share_content;
            pic_url = zy_page_share_imgurl;
            content_url = zy_page_share_content_url;
        }
        Intent intent = new Intent();
        Class cls = ReflectUtil.getClass(OUTLINK_CLASS_NAME);
        intent.setClass(mContext, cls);
        intent.putExtra("title", title);
        intent.putExtra("content", brief);
        intent.putExtra("pic_url", pic_url);
        intent.putExtra("content_url", content_url);
        // The menu receives true only when both the argument and hideShareByUrl are true, so a URL
        // with share parameters always shows sharing.
        intent.putExtra("hide_share", hide_share & hideShareByUrl);
        mFragment.startActivityForResultByChild(intent, CHANGESIZE_RESULTCODE);
    }

    /**
     * Opens the url in the ImageViewer module under sign.
     */
    public void openImage(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), null, null, bundle);
    }

    /**
     * Every load, including injected javascript: scripts, sends the app's request headers.
     */
    public void loadUrl(String formUrl) {
        mWebView.loadUrl(formUrl, Util.getRequestHeader(mContext));
    }

    /**
     * Gets the helper from its static getInstance(Activity), then calls the named method with the
     * given types and args. Any failure, including a missing class or a mismatched signature, is
     * only logged by its message.
     */
    public void invokeCommonPay(String method, Class<?>[] types, Object... args) {
        try {
            Class<?> alipay_util = Class.forName(COMMON_PAY_CLASS_NAME);
            Method getInstance = alipay_util.getMethod("getInstance", new Class[]{Activity.class});
            Object payUtil = getInstance.invoke(null, new Object[]{mActivity});
            Method action_method = alipay_util.getMethod(method, types);

            action_method.invoke(payUtil, args);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Builds a new helper through its public no-argument constructor on each call. Failures are
     * logged the same way as in invokeCommonPay.
     */
    private void invokeCCBPay(String method, Class<?>[] types, Object... args) {
        try {
            Class<?> alipay_util = Class.forName(CCBPAY_CLASS_NAME);
            Object payUtil = alipay_util.getConstructor().newInstance();
            Method action_method = alipay_util.getMethod(method, types);
            action_method.invoke(payUtil, args);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Restores the web view after full-screen video. It sets portrait orientation, posts code 1,
     * empties frameLayout and re-adds the web view, so frameLayout must hold nothing else the
     * screen still needs. The WebView callback is told last.
     */
    public void hideCustomView() {
        if (myView == null && frameLayout == null) {
            return;
        }
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        postFullScreenState(false);

        frameLayout.removeAllViews();
        myView = null;
        frameLayout.addView(mWebView);

        myCallBack.onCustomViewHidden();
    }

    /**
     * If a custom view is already shown, the new one is refused by telling its callback it was
     * hidden. Otherwise it switches to landscape, posts code 2, replaces the web view in
     * frameLayout with the video view on a black background, and keeps the callback for
     * hideCustomView. setLayout must have been called first.
     */
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (myView != null && frameLayout != null) {
            callback.onCustomViewHidden();
            return;
        }
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        postFullScreenState(true);
        frameLayout.removeView(mWebView);
        frameLayout.addView(view);
        myView = view;
        view.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
        myCallBack = callback;
    }

    /**
     * Posts the same code to both event channels: 2 when entering full screen and 1 when leaving.
     */
    private void postFullScreenState(boolean isFullScreen) {
        if (isFullScreen) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);
        } else {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
        }
    }

    public void setLayout(RelativeLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    /**
     * True from showCustomView until hideCustomView clears myView.
     */
    public boolean inCustomView() {
        return (myView != null);
    }

    /**
     * Handles onShowFileChooser. When mRemoveInputfileEvent is "0", the callback gets null at
     * once, because WebView waits for an answer before it opens another chooser. Otherwise the
     * callback is kept, camera and audio permissions are requested with code 18 through
     * webViewPermission, which setPermissionCallBack must have set, and a denial answers null.
     */
    private void openFileChooserOfSystem5(ValueCallback<Uri[]> filePathCallback, final String[] acceptTypes) {

        if ("0".equals(mRemoveInputfileEvent)) {
            filePathCallback.onReceiveValue(null);
            return;
        }
        mUploadCallbackAboveL = filePathCallback;

        String[] getCameraAudioPermission = com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission();
        webViewPermission.requestWebPermission(18, getCameraAudioPermission, new IWebViewPermissionCallBack() {
            @Override
            public void callback(boolean isGrant) {
                if (isGrant) {
                    if (acceptTypes.length == 1 && (acceptTypes[0].contains("video") || acceptTypes[0].contains("audio") || acceptTypes[0].contains("image"))) {
                        if (acceptTypes[0].contains("video")) {
                            showSystemVideoDialog();
                        } else if (acceptTypes[0].contains("audio")) {
                            showSystemAudioDialog();
                        } else if (acceptTypes[0].contains("image")) {
                            showSystemPicDialog();
                        } else {
                            showSystemDialog();
                        }
                    } else {
                        showSystemDialog();
                    }
                } else if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        });
    }

    /**
     * Delivers a chooser or camera result to whichever callback is pending and prefers the Uri[]
     * one from onShowFileChooser. The legacy callback gets the single data URI, or null when the
     * result is not OK or no Intent came back, and is then cleared.
     */
    public void handlResuleDataBySystem(int resultCode, Intent data) {
        Uri results = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            results = data.getData();
        }

        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(resultCode, data);
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(results);
            mUploadMessage = null;
        }

    }

    /**
     * Answers every pending callback with null so the page can offer a chooser again. Dialog
     * cancels and unknown item indexes lead here.
     */
    public void cancelCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
    }

    /**
     * On success with no Intent, as when the camera wrote to EXTRA_OUTPUT, the result is the file
     * at imgPath. Otherwise ClipData gives one URI per selected item, but a non-null data string
     * replaces that with the single data URI. Any result that is not OK sends null, and the
     * callback is cleared after its one answer.
     */
    private void onActivityResultAboveL(int resultCode, Intent data) {
        if (mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                File file = new File(imgPath);
                results = new Uri[]{Uri.fromFile(file)};
            } else {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{data.getData()};
                }

            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * General picker: item 0 takes a photo, item 1 records video and item 2 picks any file through
     * a chooser. Any other index, or dismissing the dialog, answers null. Item positions must
     * follow R.array.select_files_item.
     */
    private void showSystemDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_files_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        takePic();
                        break;
                    case 1:
                        takeVideo();
                        break;
                    case 2:
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        mFragment.startActivityForResultByChild(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE_SYSTEM);
                        break;

                    default:
                        cancelCallback();
                        break;
                }
            }
        }, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                cancelCallback();
            }
        });
    }

    private void showSystemPicDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file),
                mContext.getResources().getStringArray(R.array.select_img_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                takePic();
                                break;
                            case 1:
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("image/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mFragment.startActivityForResultByChild(
                                            intent, FILECHOOSER_RESULTCODE_SYSTEM);


                                } catch (Exception e) {

                                    CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
                                }
                                break;

                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelCallback();
                    }
                });
    }

    private void showSystemVideoDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file),
                mContext.getResources().getStringArray(R.array.select_video_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                takeVideo();
                                break;
                            case 1:
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("video/*");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mFragment.startActivityForResultByChild(
                                            intent, FILECHOOSER_RESULTCODE_SYSTEM);


                                } catch (Exception e) {

                                    CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
                                }
                                break;

                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelCallback();
                    }
                });
    }

    private void showSystemAudioDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file),
                mContext.getResources().getStringArray(R.array.select_audio_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                takeVideo();
                                break;
                            case 1:
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    intent.setType("audio/*");
                                    Intent jintent = Intent.createChooser(intent, "File Chooser");
                                    mFragment.startActivityForResultByChild(jintent, FILECHOOSER_RESULTCODE_SYSTEM);

                                } catch (Exception e) {

                                    CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
                                }
                                break;

                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancelCallback();
                    }
                });
    }

    /**
     * Static dialog for an image. Item 0 saves it, and item 1 copies the link to the clipboard
     * only when it starts with "http", otherwise showing the missing-link toast. Dismissing does
     * nothing.
     */
    public static void showSavePicDialog(final Context context, final Bitmap bitmap, final String pic_url) {

        MMAlert.showAlert(context, "",
                context.getResources().getStringArray(R.array.save_pic_item), null,
                new MMAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                savePic(context, bitmap, pic_url);
                                break;
                            case 1:
                                if (TextUtils.isEmpty(pic_url) || !pic_url.startsWith("http")) {
                                    ToastUtil.showToast(context, "图片链接不存在");
                                } else {
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    if (null != cmb) {
                                        ClipData clipData = ClipData.newPlainText("url", pic_url);
                                        cmb.setPrimaryClip(clipData);
                                        ToastUtil.showToast(context, "复制成功");
                                    }
                                }
                                break;

                            default:
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
    }

    /**
     * Shows a progress dialog, then after 300 ms on a pool thread writes a PNG named by the
     * current millisecond time into Util.getPicSavePath. A passed bitmap is saved, inserted into
     * MediaStore and announced with a scan broadcast. Otherwise picUrl is first loaded at 800 by
     * 800 and registered through Util.updateGallery. A failed load or an empty URL dismisses the
     * progress dialog and shows the data-error toast.
     */
    private static void savePic(final Context context, final Bitmap bitmap, String picUrl) {
        DialogUtil.showProgress(context, "正在处理...", false);
        if (bitmap != null) {
            ThreadPoolUtil.executeScheduledThread(new Runnable() {
                @Override
                public void run() {
                    String newName = String.valueOf(System.currentTimeMillis());
                    String file = Util.getPicSavePath() + newName + ".png";
                    String url = BitmapCompressUtil.getTargetImagePath(bitmap, file, 100);
                    try {
                        MediaStore.Images.Media.insertImage(context.getContentResolver(), url, newName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file)));
                    DialogUtil.dismissProgress();
                }
            }, 300);


        } else {
            if (!TextUtils.isEmpty(picUrl)) {
                ImageLoaderUtil.loadingImg(context, picUrl, new LoadingImageListener() {
                    @Override
                    public <T> void onResourceReady(final T resource) {
                        if (resource instanceof Bitmap) {
                            ThreadPoolUtil.executeScheduledThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap_new = (Bitmap) resource;
                                    String newName = String.valueOf(System.currentTimeMillis());
                                    String file = Util.getPicSavePath() + newName + ".png";
                                    String url = BitmapCompressUtil.getTargetImagePath(bitmap_new, file, 100);
                                    Util.updateGallery(context, url);
                                    DialogUtil.dismissProgress();
                                }
                            }, 300);

                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        DialogUtil.dismissProgress();
                        ToastUtil.showToast(context, "数据有误，请刷新或重试");
                    }
                }, 800, 800);

            } else {
                DialogUtil.dismissProgress();
                ToastUtil.showToast(context, "数据有误，请刷新或重试");
            }
        }
    }

    /**
     * Starts video capture with request code 16. If no app can record, the start throws and a
     * toast is shown instead.
     */
    private void takeVideo() {
        try {
            Intent pictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            mFragment.startActivityForResultByChild(pictureIntent, WebViewUtil.TAKEVIDEO_RESULTCODE_SYSTEM);
        } catch (Exception e) {
            CustomToast.showToast(mContext, mContext.getString(R.string.no_support_the_function), 0);
        }

    }

    /**
     * Creates the output directory and an empty file named in the pattern yyyyMMdd_HHmmss.jpg, and
     * keeps its path in imgPath for onActivityResultAboveL. On API 24 and above the camera gets a
     * MediaStore content URI, because file URIs shared with another app are rejected there; older
     * versions get a file URI. Uses request code 15.
     */
    private void takePic() {
        try {
            Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File imgFilePath = new File(StorageUtils.getPath(mContext));
            if (!imgFilePath.exists()) {
                imgFilePath.mkdirs();
            }

            imgPath = StorageUtils.getPath(mContext) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
            File imgFile = new File(imgPath);
            if (!imgFile.exists()) {
                imgFile.createNewFile();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, imgFile.getAbsolutePath());
                Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
            }
            mFragment.startActivityForResultByChild(pictureIntent, WebViewUtil.TAKEPHOTO_RESULTCODE_SYSTEM);
        } catch (Exception e) {

            CustomToast.showToast(mContext, mContext.getString(com.zenbefen.android.factory.compbase.R.string.no_support_the_function), 0);
        }
    }

    /**
     * Lets a caller hold this object through its WebViewLifecycle interface.
     */
    public WebViewLifecycle getWebViewLifeCycle() {
        return this;
    }

    /**
     * Chrome client to install on the web view. It routes full-screen video, file choosing,
     * progress, alerts and titles back into the enclosing object.
     */
    public class GeoClient extends WebChromeClient {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * Returning true tells WebView that the app shows the alert itself. result.confirm is
         * called only from the positive button.
         */
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            super.onJsAlert(view, url, message, result);
            MMAlert.showAlert(mContext, message, "提示：", "知道了", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            result.confirm();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            return true;
        }

        /**
         * The bar is made visible on every progress update and hidden when progress reaches 100.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(View.VISIBLE);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }

        /**
         * Contexts that are a BaseSlidingActivity never get the page title. Otherwise the title
         * goes into the action bar only when showWebTitle is on, the title is not empty and this
         * is not the left-menu fragment.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mContext instanceof BaseSlidingActivity) {
                return;
            }
            if (showWebTitle) {
                if (!TextUtils.isEmpty(title) && !isMenuFramLeftWebFragment) {
                    actionBar.setTitle(title);
                }
            }
        }

        /**
         * These three overloads are not overrides; older WebViews find them by name to open file
         * choosers. The two-argument one accepts any type, and the other two accept images only.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserOfSystem(uploadMsg);
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            openFileChooserOfSystem3(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooserOfSystem(uploadMsg);
        }

        /**
         * Returning true obliges the code reached from openFileChooserOfSystem5 to answer
         * filePathCallback exactly once.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

            String[] acceptTypes = fileChooserParams.getAcceptTypes();

            openFileChooserOfSystem5(filePathCallback, acceptTypes);
            return true;
        }

        /**
         * Returning a 1x1 bitmap replaces the default poster image shown before a video starts.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

    }

    /**
     * Both must be set before handlerResultData runs. currentClickImg is the preview class and id
     * suffix, and currentClickTag is the form field name used as the fileMap key.
     */
    public String currentClickImg;
    public String currentClickTag;
    /**
     * Maps a form field name to a local file path; a new pick for the same field replaces the old
     * path.
     */
    private Map<String, String> fileMap = new HashMap<String, String>();
    /**
     * Pending callback from onShowFileChooser, answered once and then cleared.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Pending callback from the legacy openFileChooser overloads.
     */
    private ValueCallback<Uri> mUploadMessage;

    private WebVideoUtil mWebVideoUtil;

    /**
     * Hands every download URL to ACTION_VIEW so another app handles it. If no app can, the
     * exception is ignored.
     */
    public class MyDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            } catch (Exception e) {

            }

        }

    }

    /**
     * Bridge "fullScreenPlay": opens the VideoPlayer module in "video" with playURL and playTitle
     * from the JSON.
     */
    class FullScreenPlayHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String playURL = JsonUtil.parseJsonBykey(jsonObject, "playURL");
                String playTitle = JsonUtil.parseJsonBykey(jsonObject, "playTitle");


                Bundle bundle = new Bundle();
                bundle.putString("url", playURL);
                bundle.putString("title", playTitle);

                Go2Util.goTo(mContext, Go2Util.join("video", "VideoPlayer", null), null, null, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "clickImage": opens the "url" value in the image viewer.
     */
    class ClickImageAction implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String url = JsonUtil.parseJsonBykey(jsonObject, "url");
                openImage(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "showShareBtn": passes title, brief, contentURL and imageLink to showShareBtn, where
     * empty values keep the current fields.
     */
    class ShowShareBtnAction implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String title = JsonUtil.parseJsonBykey(jsonObject, "title");
                String contentURL = JsonUtil.parseJsonBykey(jsonObject, "contentURL");
                String brief = JsonUtil.parseJsonBykey(jsonObject, "brief");
                String imageLink = JsonUtil.parseJsonBykey(jsonObject, "imageLink");
                showShareBtn(title, brief, contentURL, imageLink);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "hideTopView": isShow "1" shows the action bar, and any other value hides it.
     */
    class HideTopViewAction implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String isShow = JsonUtil.parseJsonBykey(jsonObject, "isShow");
                hideTopView(TextUtils.equals("1", isShow) ? true : false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "openApp": answers "true" or "false" according to whether the package is reported
     * installed, and launches it with params only when true. function must be non-null.
     */
    class OpenAppHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String packageName = JsonUtil.parseJsonBykey(jsonObject, "packageName");
                String mainActivity = JsonUtil.parseJsonBykey(jsonObject, "mainActivity");
                String uriString = JsonUtil.parseJsonBykey(jsonObject, "params");
                boolean result = Util.getAppState(packageName, mContext);
                if (result) {
                    Util.openApp(mContext, packageName, mainActivity, uriString);
                }
                function.onCallBack(result + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "shareTo": needs both title and contentURL, otherwise nothing opens. It passes
     * hide_share false, so the menu always offers sharing.
     */
    class GoShareHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String title = JsonUtil.parseJsonBykey(jsonObject, "title");
                String contentURL = JsonUtil.parseJsonBykey(jsonObject, "contentURL");
                String brief = JsonUtil.parseJsonBykey(jsonObject, "brief");
                String imageLink = JsonUtil.parseJsonBykey(jsonObject, "imageLink");
                if (!Util.isEmpty(title) && !Util.isEmpty(contentURL)) {
                    goShare(title, brief, contentURL, imageLink, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "goMap": passes lat, lng, name and address strings unchanged to the map module under
     * sign.
     */
    class GoMapHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String lat = JsonUtil.parseJsonBykey(jsonObject, "lat");
                String lng = JsonUtil.parseJsonBykey(jsonObject, "lng");
                String name = JsonUtil.parseJsonBykey(jsonObject, "name");
                String address = JsonUtil.parseJsonBykey(jsonObject, "address");

                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("address", address);
                bundle.putString("lat", lat);
                bundle.putString("lng", lng);
                Go2Util.goTo(mContext, Go2Util.join(sign, "DiscountDetailMap", null), "", "", bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "clearHistory": clears the web view history and also raises the clearHistory flag for
     * isClearHistory.
     */
    class ClearHistoryHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mWebView != null) {
                setClearHistory(true);
                mWebView.clearHistory();
            }
        }
    }

    /**
     * Bridge "appCCBPay": the whole data string is the payment JSON, and an empty one is ignored.
     */
    private class AppCCBPayHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            ccbPayInvoke(data, function);
        }
    }

    /**
     * Bridge "goUniWallet": wraps the data into a scheme URL and opens it through WebSchemeUtil.
     */
    class AppUniWalletHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (Util.isEmpty(data)) {
                return;
            }
            String uniWalletScheme = WebSchemeUtil.wrapUniWalletScheme(data);
            WebSchemeUtil.goToUniWallet(mActivity, uniWalletScheme);
        }
    }

    /**
     * Bridge "appCommonPay": the whole data string is the channel JSON read by bcCommonPayInvoke.
     */
    class AppBCPayHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            bcCommonPayInvoke(data, function);
        }
    }

    /**
     * Bridge "appALiPay": the order id is taken from "params".
     */
    @Deprecated
    class AppALiPayHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String order_id = JsonUtil.parseJsonBykey(jsonObject, "params");
                aliPayInvoke(order_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "appTLUnifyAllinpay": the raw data string is used as the serial number.
     */
    class AppTLUnifyHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            tlUnifyPayInvoke(data);
        }

    }

    /**
     * Bridge "appUnionPay": the serial number is taken from "params".
     */
    class AppUnionHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String order_id = JsonUtil.parseJsonBykey(jsonObject, "params");
                unionPayInvoke(order_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "goRoot": the activity is cast to HomeEvent. For other activities the
     * ClassCastException is caught and printed, so nothing happens.
     */
    class GoRootHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                ((HomeEvent) mActivity).toHome();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Bridge "logout": logs out, then answers "{}" when a callback exists.
     */
    public class LogoutHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            Util.loginOut(mContext);
            if (function != null) {
                function.onCallBack("{}");
            }
        }
    }

    /**
     * Bridge "goAbort": finishes the host only when it is a WebActivity or a ModuleActivity.
     */
    public class GoAbortHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mActivity instanceof WebActivity || mActivity instanceof ModuleActivity) {
                mActivity.finish();
            }
        }
    }

    /**
     * Bridge "goUcenter": with a token it opens the user center. Without one it runs login and
     * reloads the current page URL on success. An empty sign becomes the literal "sign".
     */
    class GoUCenterHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                Go2Util.goUserCenterActivity(mContext, Util.isEmpty(sign) ? "sign" : sign);
            } else {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, mActivity.getClass().getName(), new ILoginListener() {

                    @Override
                    public void onLoginSuccess(Context context) {
                        loadUrl(mWebView.getUrl());
                    }
                });

            }
        }
    }

    /**
     * Bridge "goBack": steps back through web history first. At the start of history, only a
     * WebActivity host finishes.
     */
    class GoBackHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (mActivity instanceof WebActivity) {
                    mActivity.finish();
                }
            }
        }
    }

    /**
     * Bridge "sendSMS": passes the "sms" value to Util.sendMsg.
     */
    class SendSMSHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String sms = JsonUtil.parseJsonBykey(jsonObject, "sms");
                Util.sendMsg(mContext, sms, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "sendMail": passes the "mailto" value to Util.sendEmail.
     */
    class SendMailHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String mailto = JsonUtil.parseJsonBykey(jsonObject, "mailto");
                Util.sendEmail(mContext, mailto, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "getLocation": answers with keys latitude, longitude, provinces, city, area and
     * address. On failure every value is an empty string. On success the values come from the
     * Variable globals, not from the bdLocation argument.
     */
    class GetLocationHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            LocationUtil.getLocation(mContext, new CurrentLocationListener() {
                @Override
                public void onReceiveLocationFail() {
                    Map<String, String> map = new HashMap<>();
                    map.put("latitude", "");
                    map.put("longitude", "");
                    map.put("provinces", "");
                    map.put("city", "");
                    map.put("area", "");
                    map.put("address", "");
                    function.onCallBack(JsonUtil.map2json(map));
                }

                @Override
                public void onReceiveLocationSuccess(BDLocation bdLocation) {
                    Map<String, String> map = new HashMap<>();
                    map.put("latitude", Variable.LAT);
                    map.put("longitude", Variable.LNG);
                    map.put("provinces", Variable.LOCATION_PROVINCE_NAME);
                    map.put("city", Variable.LOCATION_CITY_NAME);
                    map.put("area", Variable.LOCATION_DISTRICT_NAME);
                    map.put("address", Variable.LOCATION_STREET);
                    function.onCallBack(JsonUtil.map2json(map));
                }
            });
        }
    }

    /**
     * Bridge "goLogin": does nothing when a token already exists, and a successful login reloads
     * the current URL. The page callback is never answered.
     */
    class GoLoginHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(sign) ? "sign" : sign, mActivity.getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context context) {
                        loadUrl(mWebView.getUrl());
                    }
                });

            }
        }
    }

    /**
     * Bridge "makeCall": shows a confirm dialog with the number. The cancel button does nothing,
     * and the call button dials through PermissionUtil.Call with code 0.
     */
    class MakeTelephoneHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                final String tel = JsonUtil.parseJsonBykey(jsonObject, "tel");
                CustomDialog customDialog = new CustomDialog(mContext);

                customDialog.show("拨打电话", tel, new String[]{"取消", "拨打"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtil.Call(mActivity, tel, 0);
                    }
                }, null);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Bridge "linkTo": passes innerLink to Go2Util.goTo.
     */
    class GoToLinkHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String innerLink = JsonUtil.parseJsonBykey(jsonObject, "innerLink");
                Go2Util.goTo(mContext, null, innerLink, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "getUserInfo": answers "{}" when logged out. When data contains "needAES" and a key
     * is configured, the user info is encrypted with AESUtils and wrapped as {"AES": ciphertext};
     * otherwise it is sent as plain JSON.
     */
    class UserInfoHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                function.onCallBack("{}");
            } else {
                String userInfo = MemberManager.getJSUserInfo();
                String aesKey = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/h5_aes_private_key", "");
                if (!TextUtils.isEmpty(data) && data.contains("needAES") && !TextUtils.isEmpty(aesKey)) {
                    userInfo = AESUtils.encrypt(userInfo, aesKey, "AES/ECB/PKCS7Padding", "");
                    Map<String, String> map = new HashMap<>();
                    map.put("AES", userInfo);
                    userInfo = JsonUtil.map2json(map);
                }
                function.onCallBack(userInfo);
            }
        }
    }

    /**
     * Bridge "getSystemInfo": wraps device info as {"deviceInfo": ...}. The failure path passes
     * the message "get location failure", and the success path passes the stored coordinates.
     */
    class SystemInfoHandler implements BridgeHandler {
        @Override
        public void handler(String data, final CallBackFunction function) {
            LocationUtil.getLocation(mContext, new CurrentLocationListener() {

                @Override
                public void onReceiveLocationFail() {
                    String info = "{\"deviceInfo\":" + Util.getDeviceInfo(mContext, "get location failure") + "}";
                    function.onCallBack(info);
                }

                @Override
                public void onReceiveLocationSuccess(BDLocation bdLocation) {
                    try {
                        String info = "{\"deviceInfo\":" + Util.getDeviceInfo(mContext, Variable.LAT, Variable.LNG) + "}";
                        function.onCallBack(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Bridge "getRequestHeader": returns, as JSON, the same headers that loadUrl sends.
     */
    class GetRequestHeaderHandler implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            function.onCallBack(JsonUtil.map2json(Util.getRequestHeader(mContext)));
        }
    }

    /**
     * Bridge "openHardwareSpeed": switches the view to a hardware layer on API 11 and above,
     * overriding any software layer set by loadVideoJs.
     */
    class OpenHardwareSpeedHandler implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (mWebView != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    /**
     * Bridge "embedVideoPlayer": passes the JSON to WebVideoUtil.addVideoView and ignores empty
     * input.
     */
    public class EmbedVideoPlayerHandler implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            if (mWebVideoUtil != null) {
                mWebVideoUtil.addVideoView(s);
            }

        }

    }

    /**
     * Last "stopUnload" payload and callback, public so the host can read them; each call replaces
     * both.
     */
    public String stopUnloadData;
    public CallBackFunction stopUnloadFunction;

    public class StopUnload implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            stopUnloadData = s;
            stopUnloadFunction = callBackFunction;
        }
    }

    /**
     * Bridge "createShortCut": passes name, iconUrl and outLink_android to ShortcutUtils.
     */
    class CreateShortCut implements BridgeHandler {
        @Override
        public void handler(String jsonStr, CallBackFunction callBack) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonStr);
                String iconUrl = JsonUtil.parseJsonBykey(jsonObject, "iconUrl");
                String name = JsonUtil.parseJsonBykey(jsonObject, "name");
                String outLink_android = JsonUtil.parseJsonBykey(jsonObject, "outLink_android");
                ShortcutUtils.setShortCut(mActivity, name, iconUrl, outLink_android);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge "goToRealPersionAuth": starts the activity named by class with request code 3 and
     * passes name, idCardNumber and needCardPic. The callback is stored even when the activity is
     * missing, and other errors are swallowed.
     */
    private class GotoRealPersonAction implements BridgeHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            if(TextUtils.isEmpty(data)){
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(data);
                String name = JsonUtil.parseJsonBykey(jsonObject,"name");
                String idCardNumber = JsonUtil.parseJsonBykey(jsonObject,"idCardNumber");
                String needCardPic = JsonUtil.parseJsonBykey(jsonObject,"needCardPic");

                Intent intent = new Intent();
                intent.putExtra("name",name);
                intent.putExtra("idCardNumber",idCardNumber);
                intent.putExtra("needCardPic",needCardPic);
                intent.setClassName(mContext.getPackageName(),"com.zenbefen.android.factory.CompAliyunRPSDKActivity");
                try{
                    mFragment.startActivityForResultByChild(intent, 3);
                } catch (ActivityNotFoundException e){
                    e.printStackTrace();
                }

                realPersonAction = function;
            } catch (Exception e ){

            }
        }
    }


    /**
     * Bridge "getBluetoothDevices": answers a JSON array of objects with name, deviceId and RSSI.
     * When no helper exists, or function is null, there is no reply.
     */
    private class GetBluetoothDevicesData implements BridgeHandler{

        @Override
        public void handler(String data, final CallBackFunction function) {

            if(mBluetoothUtils != null){
                mBluetoothUtils.getBluetoothDevices(new OnGetBluetoothDevices(){

                    @Override
                    public void onGetBluetoothDevices(List<BleDevice> bluetoothDevices) {
                        if(function != null){
                            List<Map<String,Object>> mapList = new ArrayList<>();
                            for (BleDevice bleDevice : bluetoothDevices) {
                                Map<String,Object> map = new HashMap<>();
                                map.put("name",bleDevice.getName());
                                map.put("deviceId",bleDevice.getDeviceId());
                                map.put("RSSI",bleDevice.getRssi());

                                mapList.add(map);
                            }
                            function.onCallBack(JsonUtil.list2json(mapList));
                        }

                    }
                });
            }
        }
    }

    /**
     * Bridge "startBluetoothDevicesDiscovery": answers status "1" once a scan starts on a helper
     * and "0" without one. function must be non-null.
     */
    private class StartBluetoothDevicesDiscovery implements BridgeHandler{

        @Override
        public void handler(String data, CallBackFunction function) {
            Map<String,String> map = new HashMap<>();
            if(mBluetoothUtils !=null){
                mBluetoothUtils.startSearch();
                map.put("status","1");
            } else {
                map.put("status","0");
            }

            function.onCallBack(JsonUtil.map2json(map));
        }
    }

    /**
     * Bridge "stopBluetoothDevicesDiscovery": answers status "1" after stopping on a helper and
     * "0" without one. function must be non-null.
     */
    private class StopBluetoothDevicesDiscovery implements BridgeHandler{

        @Override
        public void handler(String data, CallBackFunction function) {
            Map<String,String> map = new HashMap<>();
            if(mBluetoothUtils !=null){
                mBluetoothUtils.stopSearch();
                map.put("status","1");
            } else {
                map.put("status","0");
            }

            function.onCallBack(JsonUtil.map2json(map));
        }
    }

}

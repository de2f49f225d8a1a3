package com.zenbefen.android.factory.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.baidu.location.BDLocation;
import com.zenbefen.android.factory.WebActivity;
import com.zenbefen.android.factory.X5OutLinkFragment;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.BaseSlidingActivity;
import com.zenbefen.android.factory.base.ModuleActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.beans.NewsAsyncTask;
import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.constants.WebSchemeUtil;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.interfaces.HomeEvent;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.listeners.OrderPayCallBack;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.pictureedit.BitmapUtils;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.util.bluetooth.BleDevice;
import com.zenbefen.android.factory.util.bluetooth.BluetoothBridge;
import com.zenbefen.android.factory.util.bluetooth.IBluetooth;
import com.zenbefen.android.factory.util.bluetooth.OnGetBluetoothDevices;
import com.zenbefen.android.factory.util.encrypt.AESUtils;
import com.zenbefen.android.factory.util.file.UploadActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.recorderwac.RecordWavUtil;
import com.zenbefen.android.factory.util.recorderwac.record.listener.RecordResultListener;
import com.zenbefen.android.factory.util.recorderwac.record.utils.WavUtils;
import com.zenbefen.android.factory.util.shortcut.utils.ShortcutUtils;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.statistics.HGMemberBehaviorCollectUtils;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.util.ui.ToastUtil;
import com.zenbefen.android.factory.variable.ThirdPlatVariable;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.jswebview.BridgeHandler;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.HogeX5BridgeWebChromeClient;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.factory.views.webview.X5WebView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.XLocationUtil;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsContentType;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.statistics.bean.StatsPageType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;
import com.zenbefen.android.util.bitmap.BitmapCompressUtil;
import com.zenbefen.android.util.json.CoreJsonUtil;
import com.zenbefen.android.util.rom.FloatPermissionUtil;
import com.zenbefen.android.util.rom.RomUtils;
import com.zenbefen.android.util.security.EncodeUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.tsz.afinal.db.FinalDb;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

/**
 * Implements WebViewLifecycle itself, and getWebViewLifeCycle returns this object, so onResume,
 * onPause, onConfigurationChanged and onDestroy arrive here directly. The embedded video helper
 * only exists after registerHandler has run, which is why each of those methods checks it for null
 * before forwarding.
 */
public class X5WebViewUtil implements WebViewLifecycle {
    private static final String TAG = "X5WebViewUtil";

    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request code for OutLinkMenuActivity, which both goShareInvoke overloads start when
     * attrs/shareStyle is not "eleven". The "eleven" style goes through Go2Util.goShareActivity
     * instead and starts nothing for a result here.
     */
    public static final int CHANGESIZE_RESULTCODE = 2;
    /**
     * Request code GotoRealPersonAction uses for the real-person activity;
     * handleRealPersonAuthResultData turns that result's boolean RPF extra into {"isSuccess":1} or
     * {"isSuccess":0} for the stored page callback.
     */
    public static final int REAL_PERSON_AUTH_RESULT_CODE = 3;
    /**
     * Request code goTakeCamera hands to Go2Util.startDetailActivityForResult;
     * handlerCameraResultData is the matching reader and takes the image path from the result's
     * filepath extra.
     */
    public static final int TAKECAMERA_RESULTCODE = 112;
    /**
     * Request codes of the system-picker flow: FILECHOOSER_RESULTCODE_SYSTEM for GET_CONTENT
     * pickers and choosers, TAKEPHOTO for takePic and TAKEVIDEO for takeVideo.
     * handlResuleDataBySystem takes results under any of the three and answers whichever
     * file-chooser callback is pending.
     */
    public static final int FILECHOOSER_RESULTCODE_SYSTEM = 14;
    public static final int TAKEPHOTO_RESULTCODE_SYSTEM = 15;
    public static final int TAKEVIDEO_RESULTCODE_SYSTEM = 16;
    public static final int REQUEST_AUDIO = 0x288;//AUDIO
    public static final int GET_SHARE_IMG = 0x000D;
    /**
     * Message.what values that uploadFormData sends to mHandler: SHOW_DATA when the response text
     * contains feedback_id, and SHOW_TOAST with the text to show in Message.obj. This class only
     * sends them; the code that owns mHandler decides what they do.
     */
    public static final int SHOW_DATA = 11;
    public static final int SHOW_TOAST = 12;

    /**
     * Told by the shareTo action whether the outlink menu should show, whenever a call carries
     * updateShareData or showShareButton; the argument is true exactly when showShareButton is
     * "1".
     */
    public interface IShowOutlinkMenuListener {
        void ShowOutlink(boolean show);
    }

    /**
     * Optional host callback that receives page titles from GeoClient.onReceivedTitle and the
     * swipe-back flag from interactivePopDisabled; every use checks it for null first.
     */
    private IWebViewCommonCallBack commonCallBack;

    public Activity mActivity;// 窗口
    public Context mContext;// 窗口上下
    /**
     * Handler taken from the params; the scan, share, camera, authentication and recording result
     * paths post to it without a null check, so the params must supply one.
     */
    public Handler mHandler;

    /**
     * Module sign passed to navigation helpers such as Go2Util.join and goLogin; the login, bind
     * and user-center paths substitute the literal "sign" when it is empty.
     */
    public String mSign;//判断来源

    public X5BridgeWebView mX5BridgeWebView;
    // 视频全屏参数
    private View myView;
    /**
     * Full-screen view and its X5 callback while the two-argument showCustomView is active. A
     * non-null myView is what inCustomView reports, and hideCustomView clears myView before
     * invoking the callback.
     */
    private IX5WebChromeClient.CustomViewCallback myCallBack = null;
	private FrameLayout video_layout;// 视频布局
    /**
     * Created in registerHandler, not in the constructor, so it stays null until registerHandler
     * runs; every use checks it for null.
     */
    private X5WebFixedVideoUtil mX5WebVideoUtil;

    /**
     * Last bundle given to setJXMealCardSDKData; only that method reads it.
     */
    private Bundle mBundle;
    /**
     * Page callbacks stored by the goToJXMealCardSafetyKeyboard and goToJXMealCardLivingStyle
     * actions. setJXMealCardSDKData answers one of them, chosen by the bundle's key.
     */
    private CallBackFunction CissKbdResult;
    private CallBackFunction LiveTestResult;

    /**
     * Stored by the startRecord action before recording begins; startRecord() answers it with
     * "true" ahead of starting the recorder.
     */
    private CallBackFunction callBackFunction;
    /**
     * Stored by chooseImage only after the storage permission is granted; chooseImage(ArrayList)
     * sends the selected images to it.
     */
    private CallBackFunction choosefunction;
    /**
     * Shared by goToAuthentication and goToLivingStyle, so the later of the two requests owns it.
     * authenticationHandlerCallBack answers it once and then sets it to null, so a second result
     * without a new request is dropped.
     */
    private CallBackFunction authenticationHandlerfunction;//认证callback
    private CallBackFunction getLocationCityFunction;
    /**
     * Stored by getWeiXinInfo; bindingWeChatCallFunc proceeds only while it is set and hands it to
     * the code exchange.
     */
    private CallBackFunction getWeiXinCodeFunCtion;
    /**
     * Set by readH5NewsContent. OnReadH5NewsContent does nothing until it is non-null and never
     * calls it; that method answers through the page's changeVoice() script instead.
     */
    private CallBackFunction onReadH5NewsContentFunction;//callback
    /** handler callback **/
    private CallBackFunction onShareSuccessObserverfunction;//callback
    /**
     * Stored by goToRealPersionAuth after its activity has been started; read by
     * handleRealPersonAuthResultData.
     */
    private CallBackFunction realPersonAction;
    /**
     * Assigned only by the scanQRCode handler, yet both scanQrObserver and bindingWeChatObserver
     * answer it. A binding result therefore reaches the function from the page's most recent scan
     * request.
     */
    private CallBackFunction scanQrObserverfunction;//微信绑定结果callback
    /**
     * Stored by videoRecording; handlerCameraShortVideoResultData answers it with {"localPath":
     * path}.
     */
    private CallBackFunction videoRecordingFunction;
    /**
     * Stored by voiceTimeObserver; VoiceTimeObserver() later tells it that playback ended with
     * {"isPlay":"0"}.
     */
    private CallBackFunction voiceTimeObserverfunction;//callback
    /**
     * Stored by the applicationState action; applicationStateChange pushes each state change to it
     * while it is set.
     */
    public CallBackFunction applicationState;
    /**
     * Both are written by the stopUnload action: the raw data string and its callback. They are
     * public so the hosting screen can read them; nothing in this class answers the callback.
     */
    public CallBackFunction stopUnloadFunction;
    public String stopUnloadData;

    /**
     * URL last passed through updateShareData, including any share parameters still in it. Both
     * goShareInvoke overloads send EncodeUtils.md5 of it as content_id, so the id depends on the
     * unfiltered URL.
     */
    public String currentUrl = "";
    /**
     * Starts true. showShareBtn sets it false, and the shareTo action sets it from
     * showShareButton. The three-argument goShareInvoke sends hideShare & mHideShareByUrl as the
     * hide_share extra, so both must be true for the menu to hide sharing.
     */
    public boolean hideShare = true;//是否隐藏分享按钮
    /**
     * Form endpoint saved by getFormValue. uploadFormData appends "?" and the serialized form to
     * it, so getFormValue must run first.
     */
    private String actionUrl;


    private HogeActionBar mActionBar;// actionbar
    /**
     * When true, onReceivedTitle neither copies the title into page_share_title nor updates the
     * action bar.
     */
    private boolean mIsMenuFramLeftWebFragment;
    /**
     * When true, onProgressChanged keeps the progress bar gone at every progress value.
     */
    private boolean isHideProgress;
    /**
     * Progress bar set by setProgressBar; onProgressChanged updates it only when it is non-null.
     */
    private ProgressBar mProgressBar;

    /**
     * Passed with the action bar and sign to X5WebFixedVideoUtil.setActionbar in registerHandler.
     */
    public String containerSign;


    //*************分享新接口************
    public String realDataType = "";
    /**
     * Content type from the last shareTo call; the "eleven" branch of the three-argument
     * goShareInvoke copies it into CloudStatisticsShareBean.
     */
    public String share_new_content_type = "";
    public String share_new_operate_type = "";
    public String share_new_content_title = "";
    public String share_new_content_id = "";
    public String share_new_content_url = "";


    /**
     * Instance of the reflected union pay class, built in the constructor. It stays null when
     * loading or construction fails; unionPayInvoke and handlerPayInvoke call methods on it.
     */
    private Object mUnionpayUtil;

    /**
     * When set, startActivityForResult goes through startActivityForResultByChild on this fragment
     * instead of the activity.
     */
    public BaseSimpleFragment mFragment;

    /** bind weixin **/
    private IWXAPI mWApi;

    // 分享的图片地址
    public String share_imgurl;
    //分享的标题
    public String share_title;
    //分享的内容
    public String share_content;
    //分享链接
    public String share_content_url;
    /**
     * Becomes true as soon as a URL containing hgWebShareBrief passes through updateShareData;
     * nothing in this class sets it back.
     */
    public boolean hasBrief = false;

    /**
     * Page-derived share values. page_share_title comes from onReceivedTitle. The three-argument
     * goShareInvoke uses each of these only when the matching share_* field is empty, except the
     * title, whose order follows attrs/isPageTitleFirst.
     */
    public String page_share_imgurl;
    public String page_share_title;
    public String page_share_content;
    public String page_share_content_url;

    /**
     * Override values: when the static isNeedDynamicUpdateShareInfo is true, both goShareInvoke
     * overloads use these four and ignore their other sources, even when these are null.
     */
    public String zy_page_share_imgurl;
    public String zy_page_share_title;
    public String zy_page_share_content;
    public String zy_page_share_content_url;


    /**
     * Identify the form element being filled. handlerResultData stores the picked file under
     * mCurrentClickTag in fileMap and previews it in elements found through mCurrentClickImg, so
     * both must be set before the picker returns.
     */
    public String mCurrentClickImg;
    public String mCurrentClickTag;
    /**
     * Maps a form field tag to a local file path; uploadFormData sends each entry as a File under
     * the same key. A second pick for the same tag replaces the earlier path.
     */
    private Map<String, String> fileMap = new HashMap<String, String>();
    /*蓝牙*/
    private IBluetooth mBluetoothUtils;
    /**
     * Set to "1" by every shareTo call and forwarded by goShareInvoke as the hasPictureShare extra
     * or bundle entry.
     */
    private String hasPictureShare;
    /**
     * Value of a showProgress URL parameter, URL-decoded by getFilterUrlOfShare; left unchanged
     * while isUpdateShareData is true.
     */
    public String showProgress;//是否显示进度条
    /**
     * Target path of the last takePic. onActivityResultAboveL returns a Uri for this file when a
     * successful result arrives with no Intent.
     */
    private String imgPath;
    /**
     * poster_img from the last shareTo call; goShareInvoke forwards it.
     */
    private String posterImg;
    /**
     * Whether a read-aloud has been started. readH5NewsContent resumes instead of restarting while
     * it is true, and OnReadH5NewsContent overwrites it from the posted string.
     */
    private boolean isPlayed;
    private Cursor mCursor;

    /**
     * Multi-Uri callback from onShowFileChooser. onActivityResultAboveL or a permission denial
     * answers and nulls it; cancelCallback answers it.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Single-Uri callback from openFileChooser. handlResuleDataBySystem answers it only when no
     * multi-Uri callback is pending, then nulls it.
     */
    private ValueCallback<Uri> mUploadMessage;

    private IShowOutlinkMenuListener showOutlinkMenuListener;
    /**
     * Host-provided permission requester. Only the goToCamera and optionalAreaForPhotos actions
     * fall back when it is null. The file chooser, chooseImage, getLocation, startRecord,
     * openSmartDialog and media-permission paths call it directly, so it must be set before the
     * page can trigger them.
     */
    private IWebViewPermission webViewPermission;

    /**
     * Slider geometry from getViewPagerInfo: the start values are the offsets, and the end values
     * add width or height. For example, width 300 and offsetX 20 give startSliderX 20 and sliderX
     * 320.
     */
    private int sliderX;
    private int sliderY;
    private int startSliderX;
    private int startSliderY;


    private SharedPreferenceService mSharedPreferenceService;

    /**
     * Starts true and becomes false for good once updateShareData sees any share parameter. The
     * three-argument goShareInvoke ANDs it with hideShare to build hide_share.
     */
    private boolean mHideShareByUrl = true;//绝对隐藏分享按钮

    /**
     * True when the showWebTitle config equals "0", which is also the default, so onReceivedTitle
     * shows titles unless the config holds some other value.
     */
    private boolean mShowWebTitle;
    /**
     * Set by the clearHistory action and exposed through isClearHistory; only setClearHistory
     * changes it back.
     */
    private boolean mClearHistory = false;
    /**
     * When "0", the file-chooser entry points return early; the default "1" keeps them active.
     */
    private String mRemoveInputfileEvent;

    /**
     * While true, URL parsing in getFilterUrlOfShare and updateShareData stops overwriting the
     * share fields. The shareTo action resets it to false on each call and sets it true when it
     * writes the fields itself.
     */
    public boolean isUpdateShareData;//手动更新了share数据

    /**
     * Static, so every instance sees the same value. While it is true, both goShareInvoke
     * overloads use the zy_page_share_* fields.
     */
    public static boolean isNeedDynamicUpdateShareInfo = false;

    /**
     * Chosen once in the constructor. True selects WebAudioRecordUtil (recordUtil) and false
     * selects RecordWavUtil (recordWavUtil). Only the chosen recorder is created, and the start,
     * stop and duration paths branch on this flag.
     */
    private boolean web_audioRecord_aac = false;
    /** web audio record **/
    private WebAudioRecordUtil recordUtil;//录音工具类
    private RecordWavUtil recordWavUtil;
    /**
     * Exchanges the bind code for user information in bindingWeChatCallFunc.
     */
    private X5WebViewGetWeiXinInfoUtil getWeiXinInfoUtil;

    /**
     * Static, so the most recent goToCamera or optionalAreaForPhotos request from any instance
     * receives the next handlerCameraResultData result.
     */
    private static CallBackFunction cameraFunction;

    /**
     * Leaves every field null and skips the constructor setup, so only members that touch no
     * instance state work on such an object. It can also serve as the enclosing instance for
     * X5WebViewParams.
     */
    public X5WebViewUtil() {

    }


    /**
     * Copies the view and host references from params, reads configuration flags, picks the
     * recorder type and registers the app with the IWXAPI. It registers no page handlers;
     * registerHandler must be called for that.
     */
    public X5WebViewUtil(X5WebViewParams params) {
        this.mContext = params.attrscontext;
        this.mActivity = params.attrsactivity;
        this.mSign = params.attrssign;
        this.mX5BridgeWebView = params.attrswebview;
        this.mHandler = params.attrshandler;
        this.mActionBar = params.attrsaractionBar;
        this.mIsMenuFramLeftWebFragment = params.attrsisMenuFramLeftWebFragment;
        this.isHideProgress = params.attrsisHideProgress;

        this.containerSign = params.attrscontainerSign;
        this.video_layout = params.attrsvideo_layout;


        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);

        // The union pay class is optional. If Class.forName or its Context constructor fails, the
        // exception is printed and mUnionpayUtil stays null.
        try {
            Class<?> unionpayUtilClass = Class.forName(UNIONPAY_CLASS_NAME);
            mUnionpayUtil = unionpayUtilClass.getConstructor(new Class[]{Context.class}).newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mShowWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0"));
        mRemoveInputfileEvent = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "removeInputfileEvent", "1");

        // With the default "aac" the AAC recorder is used. Any other value selects the WAV
        // recorder, which is built on the application rather than on mContext.
        web_audioRecord_aac = TextUtils.equals("aac", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/web_audioRecord_path", "aac"));
        if (web_audioRecord_aac) {
            recordUtil = WebAudioRecordUtil.getInstance(mContext);
        } else {
            recordWavUtil = RecordWavUtil.getInstance(BaseApplication.getInstance());
        }
        getWeiXinInfoUtil = new X5WebViewGetWeiXinInfoUtil(mContext);
        // 初始化分享平台
        initPlat();

    }

    /**
     * Container holding the web view. showCustomView and hideCustomView swap the full-screen view
     * and the web view inside it.
     */
    private RelativeLayout mRelativeLayout;// progress容器


    /**
     * 把SDK返回的结果回调给页面
     *
     * @param mBundle
     */
    public void setJXMealCardSDKData(Bundle mBundle) {
        // Answers the stored page callback with the SDK result. Key "liveTest" sends isSuccess,
        // errorMessage and imageData to LiveTestResult; any other key sends result to
        // CissKbdResult. A bundle string that is null is left out of the JSON, because
        // JSONObject.put with a null value stores nothing for that key.
        this.mBundle = mBundle;
        if (TextUtils.equals("liveTest", mBundle.getString("key", ""))) {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("isSuccess", this.mBundle.getString("isSuccess"));
                mJsonObject.put("errorMessage", this.mBundle.getString("errorMessage"));
                mJsonObject.put("imageData", this.mBundle.getString("imageData"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveTestResult.onCallBack(mJsonObject.toString());
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("result", this.mBundle.getString("result"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CissKbdResult.onCallBack(mJsonObject.toString());
        }
    }

    /**
     * Class names of optional features loaded by reflection. When a class is absent, the calling
     * method catches the exception, logs it, and the action goes no further.
     */
    private static final String COMMON_PAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.CommonPayUtil";
    private static final String UNIONPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.UnionpayUtil";
    private static final String ALIPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.AliPayUtil";
    private static final String OUTLINK_CLASS_NAME = "com.zenbefen.android.factory.OutLinkMenuActivity";
    private static final String CCBPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.CCBPayUtil";
    private static final String TLUNIFYPAY_CLASS_NAME = "com.zenbefen.android.factory.TLWalletHelper";
    private static final String WUHU_UNIFY_PAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.UnifyPayUtil";

	/**
	 * 注册h5调用android的方法
	 */
	public void registerHandler() {
		// 初始化事件 不处理任何url
		mX5BridgeWebView.setDefaultHandler(new BridgeHandler() {
			// Messages sent without a registered handler name land here and are ignored; their
			// callback is never answered.
			@Override
			public void handler(String data, CallBackFunction function) {
			}
		});

		// getUserInfo
		mX5BridgeWebView.registerHandler("getUserInfo", new X5WebViewUtil.UserInfoHandler());
		// getSystemInfo
		mX5BridgeWebView.registerHandler("getSystemInfo", new X5WebViewUtil.SystemInfoHandler());
		// goToLink
		mX5BridgeWebView.registerHandler("linkTo", new X5WebViewUtil.GoToLinkHandler());
		// goLogin
		mX5BridgeWebView.registerHandler("goLogin", new X5WebViewUtil.GoLoginHandler());
		// goBind
		mX5BridgeWebView.registerHandler("goBind", new X5WebViewUtil.GoBindHandler());


		// MakeTelephone
		mX5BridgeWebView.registerHandler("makeCall", new X5WebViewUtil.MakeTelephoneHandler());
		// getLocation
		mX5BridgeWebView.registerHandler("getLocation", new X5WebViewUtil.GetLocationHandler());
		// SendMailHandler
		mX5BridgeWebView.registerHandler("sendMail", new X5WebViewUtil.SendMailHandler());
		// SendSMSHandler
		mX5BridgeWebView.registerHandler("sendSMS", new X5WebViewUtil.SendSMSHandler());
		// GoUCenterHandler
		mX5BridgeWebView.registerHandler("goUcenter", new X5WebViewUtil.GoUCenterHandler());
		// GoBackHandler
		mX5BridgeWebView.registerHandler("goBack", new X5WebViewUtil.GoBackHandler());
		// GoRootHandler
		mX5BridgeWebView.registerHandler("goRoot", new X5WebViewUtil.GoRootHandler());
		// AppALiPayHandler
		mX5BridgeWebView.registerHandler("appALiPay", new X5WebViewUtil.AppALiPayHandler());
		// AppUnionHandler
		mX5BridgeWebView.registerHandler("appUnionPay", new X5WebViewUtil.AppUnionHandler());
		// AppTLUnifyHandler
		mX5BridgeWebView.registerHandler("appTLUnifyAllinpay", new X5WebViewUtil.AppTLUnifyHandler());
		// AppUniWalletHandler
		mX5BridgeWebView.registerHandler("goUniWallet", new X5WebViewUtil.AppUniWalletHandler());
		// AppCCBPayHandler
		mX5BridgeWebView.registerHandler("appCCBPay", new X5WebViewUtil.AppCCBPayHandler());
		// GoMapHandler
		mX5BridgeWebView.registerHandler("goMap", new X5WebViewUtil.GoMapHandler());
		// GoShareHandler
		mX5BridgeWebView.registerHandler("shareTo", new X5WebViewUtil.GoShareHandler());
		// OpenAppHandler
		mX5BridgeWebView.registerHandler("openApp", new X5WebViewUtil.OpenAppHandler());
		// HideTopViewAction
		mX5BridgeWebView.registerHandler("hideTopView", new X5WebViewUtil.HideTopViewAction());
		// ShowShareBtnAction
		mX5BridgeWebView.registerHandler("showShareBtn", new X5WebViewUtil.ShowShareBtnAction());
		// ClickImageAction
		mX5BridgeWebView.registerHandler("clickImage", new X5WebViewUtil.ClickImageAction());
		// SaveImageAction
		mX5BridgeWebView.registerHandler("saveImage", new X5WebViewUtil.SaveImageAction());

		// 全屏视频播放
		mX5BridgeWebView.registerHandler("fullScreenPlay", new X5WebViewUtil.FullScreenPlayHandler());
		// 通用支付
		mX5BridgeWebView.registerHandler("appCommonPay", new X5WebViewUtil.AppBCPayHandler());
		// 清除历史纪录
		mX5BridgeWebView.registerHandler("clearHistory", new X5WebViewUtil.ClearHistoryHandler());

		// getRequestHeader
		mX5BridgeWebView.registerHandler("getRequestHeader", new X5WebViewUtil.GetRequestHeaderHandler());
		// 硬件加速
		mX5BridgeWebView.registerHandler("openHardwareSpeed", new X5WebViewUtil.OpenHardwareSpeedHandler());
		// 语音录制 StartAudioRecordHandler
		mX5BridgeWebView.registerHandler("startRecord", new X5WebViewUtil.StartAudioRecordHandler());
		// 语音停止 StopAudioRecordHandler
		mX5BridgeWebView.registerHandler("stopRecord", new X5WebViewUtil.StopAudioRecordHandler());
		// 播放语音 PlayAudioRecordHandler
		mX5BridgeWebView.registerHandler("playVoice", new X5WebViewUtil.PlayAudioRecordHandler());
		// 暂停播放语音 PauseAudioRecordHandler
		mX5BridgeWebView.registerHandler("pauseVoice", new X5WebViewUtil.PauseAudioRecordHandler());
		// 暂停播放语音 PauseAudioRecordHandler
		mX5BridgeWebView.registerHandler("pauseVoice", new X5WebViewUtil.PauseAudioRecordHandler());
		// chooseImage
		mX5BridgeWebView.registerHandler("chooseImage", new X5WebViewUtil.ChooseImageHandler());
		// previewImage
		mX5BridgeWebView.registerHandler("previewImage", new X5WebViewUtil.PreviewImageHandler());

		// voiceTimeObserver
		mX5BridgeWebView.registerHandler("voiceTimeObserver", new X5WebViewUtil.VoiceTimeObserver());
		// 扫码
		mX5BridgeWebView.registerHandler("scanQRCode", new X5WebViewUtil.ScanQrObserver());
		// 微信绑定
		mX5BridgeWebView.registerHandler("bindingWeChat", new X5WebViewUtil.BindingWeChatObserver());

		// 前往认证
		mX5BridgeWebView.registerHandler("goToAuthentication", new X5WebViewUtil.GoToAuthenticationHandler());
		// 活体检测
		mX5BridgeWebView.registerHandler("goToLivingStyle", new X5WebViewUtil.GoToLivingStyle());

		// 进入相机
		mX5BridgeWebView.registerHandler("goToCamera", new X5WebViewUtil.GoToCameraHandler());
		// Same camera screen as goToCamera but in UI mode 1, with a background image and an
		// ID-card side taken from the page data.
		mX5BridgeWebView.registerHandler("optionalAreaForPhotos", new X5WebViewUtil.OptionalAreaForPhotos());
		// 交互pop是否可用
		mX5BridgeWebView.registerHandler("interactivePopDisabled", new X5WebViewUtil.InteractivePopDisabledHandler());
		// 直接退出
		mX5BridgeWebView.registerHandler("goAbort", new X5WebViewUtil.GoAbortHandler());

		// 退出登录
		mX5BridgeWebView.registerHandler("logout", new X5WebViewUtil.LogoutHandler());
		// viewpager 信息
		mX5BridgeWebView.registerHandler("getViewPagerInfo", new X5WebViewUtil.GetViewPagerInfoHandler());
		// 分析
		mX5BridgeWebView.registerHandler("sendAnalysisData", new X5WebViewUtil.SendAnalysisDatHandler());
		// Runs an HTTP GET or POST for the page and returns the raw response, or an empty string
		// on error.
		mX5BridgeWebView.registerHandler("requestApi", new RequestApiHandler());
		// 跳转子应用
		mX5BridgeWebView.registerHandler("linkToSubApp", new LinkToSubAppHandler());
		// 天气
		mX5BridgeWebView.registerHandler("getWeather", new GetWeatherHandler());


		// 初始化视频播放
		mX5WebVideoUtil = new X5WebFixedVideoUtil(mActivity, mX5BridgeWebView);
		// The video helper is created here, so embedVideoPlayer, destroyVideoPlayer and the
		// lifecycle forwards all depend on registerHandler having run.
		mX5WebVideoUtil.setActionbar(mActionBar, mSign, containerSign, video_layout);
		// embedVideoPlayer
		mX5BridgeWebView.registerHandler("embedVideoPlayer", new X5WebViewUtil.EmbedVideoPlayerHandler());
		// destroyVideoPlayer
		mX5BridgeWebView.registerHandler("destroyVideoPlayer", new X5WebViewUtil.DestroyVideoPlayerHandler());

		// The page registers a function to be told when a share succeeds;
		// OnShareSuccessObserver(String) calls it.
		mX5BridgeWebView.registerHandler("onShareSuccess", new OnShareSuccessObserver());
		mX5BridgeWebView.registerHandler("readH5NewsContent", new X5WebViewUtil.ReadH5NewsContentHandler());
		// launchWXMiniProgram
		mX5BridgeWebView.registerHandler("launchWXMiniProgram", new X5WebViewUtil.LaunchWXMiniProgram());
		// getLocationCity
		mX5BridgeWebView.registerHandler("getLocationCity", new X5WebViewUtil.getLocationCityHandler());
		// setLocationCity
		mX5BridgeWebView.registerHandler("setLocationCity", new X5WebViewUtil.setLocationCityHandler());
		// listenNews
		mX5BridgeWebView.registerHandler("listenNews", new X5WebViewUtil.listenNewsHandler());
		// uploadFile
		mX5BridgeWebView.registerHandler("uploadFile", new uploadFileHandler());
		//截屏
		mX5BridgeWebView.registerHandler("screenshots", new X5WebViewUtil.ScreenshotsHandler());
		// getWeiXinInfo
		mX5BridgeWebView.registerHandler("getWeiXinInfo", new X5WebViewUtil.getWeiXinInfoHandler());
		// getServicePage
		mX5BridgeWebView.registerHandler("getServicePage", new getServicePage());

		// The page hands over data and a callback for the host to use when leaving; nothing in
		// this class invokes it.
		mX5BridgeWebView.registerHandler("stopUnload", new X5WebViewUtil.StopUnload());
		// vibrateFeedback
		mX5BridgeWebView.registerHandler("vibrateFeedback", new X5WebViewUtil.VibrateFeedback());
		// applicationState
		mX5BridgeWebView.registerHandler("applicationState", new X5WebViewUtil.ApplicationState());
		// videoRecording
		mX5BridgeWebView.registerHandler("videoRecording", new X5WebViewUtil.videoRecordingHandler());

		// realNameAction stores the name and ID number through DHJSSDKUtils, refreshes user info
		// and then finishes the activity.
		mX5BridgeWebView.registerHandler("realNameAction", new X5WebViewUtil.HanJsSdkRealNameAction());

		// Starts the real-person activity; its result arrives through
		// handleRealPersonAuthResultData.
		mX5BridgeWebView.registerHandler("goToRealPersionAuth", new X5WebViewUtil.GotoRealPersonAction());

		// The step and health-data actions delegate to HealthKitUtils for a date, today by
		// default.
		mX5BridgeWebView.registerHandler("createShortCut", new X5WebViewUtil.CreateShortCut());
		mX5BridgeWebView.registerHandler("getStepDayData", new X5WebViewUtil.GetStepDayData());
		mX5BridgeWebView.registerHandler("getHealthDayData", new X5WebViewUtil.GetHealthDayData());

		// These two start their activities with plain startActivity; their results come back
		// through setJXMealCardSDKData, not through onActivityResult.
		mX5BridgeWebView.registerHandler("goToJXMealCardLivingStyle", new X5WebViewUtil.getLiveTestResult());
		mX5BridgeWebView.registerHandler("goToJXMealCardSafetyKeyboard", new X5WebViewUtil.getCissKbdResult());

		// Video picking works only when mContext is a BaseFragmentActivity.
		mX5BridgeWebView.registerHandler("chooseVideo", new X5WebViewUtil.ChooseVideoHandler());
		// 添加收藏夹数据
		mX5BridgeWebView.registerHandler("addCollectionData", new X5WebViewUtil.AddCollectionData());
		// 读取收藏夹数据
		mX5BridgeWebView.registerHandler("readCollectionData", new X5WebViewUtil.ReadCollectionData());
		// 取消收藏夹数据
		mX5BridgeWebView.registerHandler("cancelCollectionData", new X5WebViewUtil.CancelCollectionData());
		// Starts or stops the speech dialog once the audio and storage permissions are granted.
		mX5BridgeWebView.registerHandler("openSmartDialog", new X5WebViewUtil.OpenSmartDialog());

		mX5BridgeWebView.registerHandler("showKakuAnimations", new X5WebViewUtil.ShowKakuAnimations());
		mX5BridgeWebView.registerHandler("creditRulesUpdate", new X5WebViewUtil.CreditRulesUpdate());

		// canScreenshot "1" allows screenshots; any other value sets FLAG_SECURE on the window.
		mX5BridgeWebView.registerHandler("canScreenshot", new X5WebViewUtil.CanScreenshot());
		// 统一支付
		mX5BridgeWebView.registerHandler("UnifyPay", new X5WebViewUtil.WuHuUnifyPay());
		// 监听小游戏事件
		mX5BridgeWebView.registerHandler("gameEvent", new X5WebViewUtil.GameEventObserver());

		// 获取蓝牙数据
		mX5BridgeWebView.registerHandler("getBluetoothDevices", new GetBluetoothDevicesData());

		// 开始蓝牙扫描
		mX5BridgeWebView.registerHandler("startBluetoothDevicesDiscovery", new StartBluetoothDevicesDiscovery());

		// 停止蓝牙扫描
		mX5BridgeWebView.registerHandler("stopBluetoothDevicesDiscovery", new StopBluetoothDevicesDiscovery());

		// Bluetooth is bound last. If BluetoothBridge supplies no implementation, the start and
		// stop actions report status 0 and getBluetoothDevices sends nothing.
		initBluetoothUtils();
	}

	/**
	 * Fetches the Bluetooth implementation, if any, and binds it to mActivity; onDestroy destroys
	 * it.
	 */
	private void initBluetoothUtils() {
		mBluetoothUtils = BluetoothBridge.getBluetooth();
		if (mBluetoothUtils != null) {
			mBluetoothUtils.bindActivity(mActivity);
		}
	}

	public void setCommonCallBack(IWebViewCommonCallBack commonCallBack) {
		this.commonCallBack = commonCallBack;
	}

	public void setPermissionCallBack(IWebViewPermission webViewPermission) {
		this.webViewPermission = webViewPermission;
	}

    /**
     * Sets the container that showCustomView and hideCustomView use; it has to be set before a
     * full-screen video can start.
     */
    public void setLayout(RelativeLayout layout) {
        this.mRelativeLayout = layout;
    }

	/**
	 * 通知js应用活跃状态变化
	 */
	public void applicationStateChange(String state) {
		// The state is inserted without quotes, so it must already be a JSON value. "1" gives
		// {"status":1}, while a bare word such as active would make the text invalid JSON.
		if (applicationState != null) {
			applicationState.onCallBack("{\"status\":" + state + "}");
			LogUtil.e("robin " + state);
		}
	}

	public void setFragment(BaseSimpleFragment mFragment) {
		this.mFragment = mFragment;
	}

	/**
	 * Passes the URL through getFilterUrlOfShare, which records share parameters and strips them.
	 * It then loads the result with Util.getRequestHeader's headers, unless the original URL
	 * contains noheader=1. The javascript: snippets in this class go through here too and receive
	 * the same filtering and headers.
	 */
	public void loadUrl(String weburl) {
		mX5BridgeWebView.loadUrl(getFilterUrlOfShare(weburl),
				weburl.contains("noheader=1") ? null : Util.getRequestHeader(mContext));
	}

	@Override
	public void onResume() {
		if (mX5WebVideoUtil != null) {
			mX5WebVideoUtil.resume();
		}
	}

	@Override
	public void onPause() {
		if (mX5WebVideoUtil != null) {
			mX5WebVideoUtil.pause();
		}
	}

	@Override
	public void onConfigurationChanged(HogeActionBar actionBar, Configuration newConfig) {
		// Forwards to the video helper so an embedded player can react to the new configuration
		// with the given action bar.
		if (mX5WebVideoUtil != null) {
			mX5WebVideoUtil.onConfigurationChangedAction(actionBar, newConfig);
		}
	}

	@Override
	public void onDestroy() {
		// Releases the video helper, whichever recorder exists and the Bluetooth object. destory()
		// is a separate path that also unregisters the IWXAPI.
		if (mX5WebVideoUtil != null) {
			mX5WebVideoUtil.destory();
		}
		if (recordUtil != null) {
			recordUtil.release();
		}
		if (recordWavUtil != null) {
			recordWavUtil.release();
		}
		if (mBluetoothUtils != null) {
			mBluetoothUtils.destroy();
		}
	}

	/**
	 * Prefers Variable.APP_NAME_EN; otherwise uses the text after the last dot of the package
	 * name, so a.b.demo gives demo. A package name without a dot is returned whole, because
	 * lastIndexOf gives -1 and the substring starts at 0.
	 */
	protected String getAppName() {
		String appname_en = Variable.APP_NAME_EN;
		if (TextUtils.isEmpty(appname_en)) {
			try {
				appname_en = mContext.getPackageName().substring(mContext.getPackageName().lastIndexOf(".") + 1, mContext.getPackageName().length());
			} catch (Exception e) {
				e.printStackTrace();
				appname_en = "appname_en";
			}
		}
		return appname_en;
	}

	public String getUserAgentString() {
		// Appends the app name, the version name and a fixed marker to X5's default user agent,
		// giving "<default> <appname> <version> (m2oapp 1.0.0)".
		return mX5BridgeWebView.getSettings().getUserAgentString() + " " + getAppName() + " " + Util.getVersionName(mContext) + " (m2oapp 1.0.0)";
	}

	/**
	 * 显示 | 隐藏头部
	 */
	public void hideTopView(boolean isShow) {
		// setHide_actionBar(true) is applied whether showing or hiding. Visibility then follows
		// isShow, and the video helper is told the same state so its own bar matches.
		if (mActionBar != null) {
			mActionBar.setHide_actionBar(true);
			Util.setVisibility(mActionBar, isShow ? View.VISIBLE : View.GONE);
		}
		if (mX5WebVideoUtil != null) {
			mX5WebVideoUtil.showActionbar(isShow);
		}
	}

	/**
	 * 显示分享按钮
	 *
	 * @param share_title       分享的标题
	 * @param share_brief       分享的描述
	 * @param share_content_url 分享的url
	 * @param share_logo_url    分享的图片地址
	 */
	public void showShareBtn(String share_title, String share_brief, String share_content_url, String share_logo_url) {
		// Marks the share button visible and updates only the fields given non-empty values. A
		// call with just a title keeps the earlier brief, URL and logo.
		hideShare = false;
		this.share_title = TextUtils.isEmpty(share_title) ? this.share_title : share_title;
		this.share_content = TextUtils.isEmpty(share_brief) ? this.share_content : share_brief;
		this.share_content_url = TextUtils.isEmpty(share_content_url) ? this.share_content_url : share_content_url;
		this.share_imgurl = TextUtils.isEmpty(share_logo_url) ? this.share_imgurl : share_logo_url;
	}

	public TextView getLeftClearView(int textColor) {
		// Uses the web_close string as the label.
		return getLeftClearView(textColor, Util.getString(R.string.web_close));
	}

	public TextView getLeftClearView(int textColor, String pageTitle) {
		TextView textView = Util.getNewTextView(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textView.setText(pageTitle);
		textView.setTextSize(15);
		textView.setLayoutParams(lp);
		textView.setTextColor(textColor);
		return textView;
	}

	/**
	 * Same view as getLeftClearView(textColor), but it reads web_close through ResourceUtils
	 * instead of Util.
	 */
	public TextView getLeftBackView(int textColor) {
		TextView textView = Util.getNewTextView(mContext);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textView.setText(ResourceUtils.getString(R.string.web_close));
		textView.setTextSize(15);
		textView.setLayoutParams(lp);
		textView.setTextColor(textColor);
		return textView;
	}

	/**
	 * Builds a 40dp square icon view. needPadding adds 9dp on every side, leaving a 22dp area for
	 * the image.
	 */
	public ImageView getNavBarImageView(int resId, boolean needPadding) {
		ImageView closeView = new ImageView(mContext);
		ThemeUtil.setImageResource(closeView, resId);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.dip2px(40), Util.dip2px(40));
		closeView.setLayoutParams(lp);
		int padding = needPadding ? Util.dip2px(9) : 0;
		closeView.setPadding(padding, padding, padding, padding);
		return closeView;
	}

	/**
	 * Reads textsize from the extra bundle: 1 gives SMALLER and 3 gives LARGER. Anything else
	 * gives NORMAL, including a missing key, which Bundle.getInt returns as 0.
	 */
	public void setWebViewFont(Intent data) {
		Bundle bundleExtra = data.getBundleExtra("extra");
		int textsize = bundleExtra.getInt("textsize");
		switch (textsize) {
			case 1:
				mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
				break;
			case 3:
				mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
				break;
			default:
				mX5BridgeWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
				break;
		}
	}

	/**
	 * A null bar is ignored and the previous one kept. The drawable is a horizontal ClipDrawable
	 * anchored left, so the attrs/colorScheme colour (white by default) fills from the left in
	 * proportion to the progress.
	 */
	public void setProgressBar(ProgressBar mProgressBar) {
		if (mProgressBar == null) {
			return;
		}
		this.mProgressBar = mProgressBar;
		ClipDrawable clipDrawable = new ClipDrawable(
				new ColorDrawable(ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff")),
				Gravity.LEFT, ClipDrawable.HORIZONTAL);
		mProgressBar.setProgressDrawable(clipDrawable);
	}


	/**
	 * webview 是否 清除后退历史纪录
	 */
	public boolean isClearHistory() {
		// Reports whether the clearHistory action has run; the flag stays set until
		// setClearHistory(false).
		return mClearHistory;
	}

	public void setClearHistory(boolean isClearHistory) {
		this.mClearHistory = isClearHistory;
	}

    /**
     * Jumps back to the entry just before the matching page, using the negative step count from
     * getBackCount. Nothing happens when the view cannot go back.
     */
    public static void clearWxH5Redirect(X5WebView webview, String url) {
        if (webview != null && webview.canGoBack()) {
            webview.goBackOrForward(getBackCount(webview.copyBackForwardList(), url));
        }
    }

    /**
     * Walks history from the current entry toward the oldest, skipping null items. A page matching
     * url under WebSchemeUtil.isSamePage stops the walk. With no match, the oldest entry carrying
     * either payment prefix is the target, or the current entry when none does. The step lands one
     * entry before the target: current 4 and a match at 2 give 2-4-1=-3, landing on entry 1; no
     * match with a prefixed entry at 3 gives -2; no match and no prefix gives -1.
     */
    private static int getBackCount(WebBackForwardList history, String url) {
        if (history != null && history.getCurrentItem() != null) {
            int currentIndex = history.getCurrentIndex();
            int backCount = currentIndex;
            while(currentIndex >= 0) {
                WebHistoryItem item = history.getItemAtIndex(currentIndex);
                if (item == null) {
                    --currentIndex;
                    continue;
                }
                final String historyUrl = item.getUrl();
                // The two prefix checks keep overwriting backCount, so it ends at the oldest such
                // entry reached before a match or the start of history.
                if (historyUrl.startsWith("weixin://wap/pay?")) {
                    backCount = currentIndex;
                }
                if (historyUrl.startsWith("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                    backCount = currentIndex;
                }
                if (WebSchemeUtil.isSamePage(historyUrl, url)) {
                    break;
                }
                --currentIndex;
            }
            if (currentIndex < 0) {
                currentIndex = backCount;
            }
            if (currentIndex >= 0) {
                return currentIndex - history.getCurrentIndex() - 1;
            }
        }
        return 0;
    }

    /**
     * 调用支付控件
     */
    public void invokeCommonPay(String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.CommonPayUtil");
            Method method = clazz.getMethod("getInstance", Activity.class);
            Object instance = method.invoke(null, mActivity);
            Method wechatPay = clazz.getMethod(methodName, parameterTypes);
            wechatPay.invoke(instance, args);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 调用建设银行支付
     * @param methodName
     * @param order
     */
    private void invokeCCBPay(String methodName, Class<?>[] clazz, Object... order) {
        // Creates a fresh CCBPayUtil through its no-argument constructor on every call and invokes
        // methodName on it; failures are logged.
        try {
            Class<?> payUtilClass = Class.forName("com.zenbefen.android.factory.util.pay.CCBPayUtil");
            Constructor con = payUtilClass.getConstructor();
            Object ccbInstance = con.newInstance();
            Method method = payUtilClass.getMethod(methodName, clazz);
            method.invoke(ccbInstance, order);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 启动银联支付
     *
     * @param serialnumber
     */
    public void unionPayInvoke(String serialnumber) {
        // Calls goUnionpay(String) on the instance built in the constructor; exceptions are
        // printed and the page gets no answer.
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Method method = clazz.getMethod("goUnionpay", String.class);
            method.invoke(mUnionpayUtil, serialnumber);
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
     * 启动通联支付
     *
     * @param orderData
     */
    public void tlUnifyPayInvoke(String orderData) {
        // goTLUnifyPay is static, so invoke gets a null target, together with mContext and the raw
        // order data.
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.TLWalletHelper");
            Method method = clazz.getMethod("goTLUnifyPay", Context.class, String.class);
            method.invoke(null, mContext, orderData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开蓝牙返回数据处理
     *
     * @param data
     * @param resultCode
     */
    public void handleEnableBluetoothResultData(Intent data, int resultCode) {
        // Scanning starts only when the user agreed to enable Bluetooth (RESULT_OK) and an
        // implementation exists.
        if (resultCode == Activity.RESULT_OK && mBluetoothUtils != null) {
            mBluetoothUtils.startSearch();
        }
    }

    /**
     * @param data 支付返回数据
     * @return void 返回类型
     * @Description: 处理银联支付返回数据
     * @Title: handlerPayInvoke
     */
    public void handlerPayInvoke(Intent data) {
        // Hands the union pay result Intent to handleUnionpayBack with a null OrderPayCallBack, so
        // no redirect or page answer follows from here.
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.UnionpayUtil");
            Method method = clazz.getMethod("handleUnionpayBack", Intent.class, OrderPayCallBack.class);
            method.invoke(mUnionpayUtil, data, null);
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
     * Used by shareTo for an immediate share. When the static flag is set, the arguments are
     * replaced by the zy_page_share_* fields. Leading newlines and tabs are removed one character
     * at a time, so "\n\tNews" becomes "News". Style "eleven" opens the share screen through
     * Go2Util with a Bundle; otherwise OutLinkMenuActivity starts for CHANGESIZE_RESULTCODE,
     * hiding sharing only when isHideShare and mHideShareByUrl are both true.
     */
    public void goShareInvoke(String title, String brief, String content_url, String imgurl,
                              boolean isHideShare) {
        if (X5WebViewUtil.isNeedDynamicUpdateShareInfo) {
            title = zy_page_share_title;
            brief = zy_page_share_content;
            imgurl = zy_page_share_imgurl;
            content_url = zy_page_share_content_url;
        }
        if (!TextUtils.isEmpty(title)) {
            while ((title.startsWith("\n") || title.startsWith("\t"))) {
                title = title.substring(1);
            }
        }
        Intent go_intent = new Intent();
        String shareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "old");
        if (TextUtils.equals("eleven", shareStyle)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", brief);
            bundle.putString("pic_url", imgurl);
            bundle.putString("content_url", content_url);
            bundle.putString("content_id", EncodeUtils.md5(currentUrl));
            bundle.putString("poster_img", posterImg);
            bundle.putString("hasPictureShare", hasPictureShare);
            Go2Util.goShareActivity(mContext, "", bundle, null);
        } else {
            Class<?> clz = ReflectUtil.getClass("com.zenbefen.android.factory.OutLinkMenuActivity");
            go_intent.setClass(mContext, clz);
            go_intent.putExtra("title", title);
            go_intent.putExtra("content", brief);
            go_intent.putExtra("pic_url", imgurl);
            go_intent.putExtra("content_url", content_url);
            go_intent.putExtra("content_id", EncodeUtils.md5(currentUrl));
            go_intent.putExtra("hide_share", isHideShare & mHideShareByUrl);
            go_intent.putExtra("poster_img", posterImg);
            go_intent.putExtra("hasPictureShare", hasPictureShare);
            startActivityForResult(go_intent, CHANGESIZE_RESULTCODE);
        }
    }

    /**
     * 自定义title content picUrl
     *
     * @param id
     * @param column_id
     * @param column_name
     */
    public void goShareInvoke(String id, String column_id, String column_name) {
        // Shares the current page from the menu. share_* fields win over page_* ones, except the
        // title, whose order follows attrs/isPageTitleFirst. The zy_page_share_* fields override
        // everything while the static flag is set. The "eleven" style also attaches a
        // CloudStatisticsShareBean with module link and md5(currentUrl) as content id.
        String title = "";
        String content = "";
        String contentUrl = "";
        String picUrl = "";
        boolean pageTitleFirst = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isPageTitleFirst", "0"));
        if (pageTitleFirst) {
            title = ConvertUtils.outFirstNotEmpty(page_share_title, share_title);
        } else {
            title = ConvertUtils.outFirstNotEmpty(share_title, page_share_title);
        }

        content = ConvertUtils.outFirstNotEmpty(share_content, page_share_content);
        contentUrl = ConvertUtils.outFirstNotEmpty(share_content_url,
                page_share_content_url);
        picUrl = ConvertUtils.outFirstNotEmpty(share_imgurl, page_share_imgurl);
        if (X5WebViewUtil.isNeedDynamicUpdateShareInfo) {
            title = zy_page_share_title;
            content = zy_page_share_content;
            picUrl = zy_page_share_imgurl;
            contentUrl = zy_page_share_content_url;
        }
        if (!TextUtils.isEmpty(title)) {
            // When the title starts with a newline, every newline in it is removed, and the same
            // for tabs. So "\n\tA\tB" becomes "AB", while "\nA\tB" keeps its inner tab as "A\tB";
            // the loop ends once the title starts with neither.
            while (title.startsWith("\n") || title.startsWith("\t") ) {
                if (title.startsWith("\n")) {
                    title = title.replace("\n", "");
                }
                if (title.startsWith("\t") ) {
                    title = title.replace("\t", "");
                }
            }
        }
        Intent go_intent = new Intent();
        String shareStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/shareStyle", "old");
        if (TextUtils.equals("eleven", shareStyle)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            bundle.putString("pic_url", picUrl);
            bundle.putString("content_url", contentUrl);
            bundle.putString("content_id", EncodeUtils.md5(currentUrl));
            bundle.putString("id", id);
            bundle.putString("column_id", column_id);
            bundle.putString("column_name", column_name);
            bundle.putString("poster_img", posterImg);
            bundle.putString("hasPictureShare", hasPictureShare);
            CloudStatisticsShareBean cloudStatisticsShareBean = new CloudStatisticsShareBean();
            cloudStatisticsShareBean.setTitle(title);
            cloudStatisticsShareBean.setBrief(content);
            cloudStatisticsShareBean.setId(id);
            cloudStatisticsShareBean.setModule_id("link");
            cloudStatisticsShareBean.setContent_id(EncodeUtils.md5(currentUrl));
            cloudStatisticsShareBean.setColumn_id(column_id);
            cloudStatisticsShareBean.setColumn_name(column_name);
            cloudStatisticsShareBean.setShareUrl(contentUrl);
            cloudStatisticsShareBean.setContent_type(share_new_content_type);
            bundle.putSerializable("CloudStatisticsbean", cloudStatisticsShareBean);
            Go2Util.goShareActivity(mContext, "", bundle, null);
        } else {
            Class<?> clz = ReflectUtil.getClass("com.zenbefen.android.factory.OutLinkMenuActivity");
            go_intent.setClass(mContext, clz);
            go_intent.putExtra("title", title);
            go_intent.putExtra("content", content);
            go_intent.putExtra("pic_url", picUrl);
            go_intent.putExtra("content_url", contentUrl);
            go_intent.putExtra("content_id", EncodeUtils.md5(currentUrl));
            go_intent.putExtra("id", id);
            go_intent.putExtra("column_id", column_id);
            go_intent.putExtra("column_name", column_name);
            go_intent.putExtra("hide_share", hideShare & mHideShareByUrl);
            go_intent.putExtra("poster_img", posterImg);
            go_intent.putExtra("hasPictureShare", hasPictureShare);
            startActivityForResult(go_intent, CHANGESIZE_RESULTCODE);
        }
    }

    /**
     * 打开图片浏览器
     *
     * @param url
     */
    public void openImage(String url) {
        // Opens the module's ImageViewer with the single URL in the bundle.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Go2Util.goTo(mContext, Go2Util.join(mSign, "ImageViewer", null), null, null, bundle);
    }

    public void setShowOutlinkMenuListener(IShowOutlinkMenuListener showOutlinkMenuListener) {
        this.showOutlinkMenuListener = showOutlinkMenuListener;
    }

    /**
     * Runs only after getWeiXinInfo has stored a callback; it hands the request code and that
     * callback to X5WebViewGetWeiXinInfoUtil.getCode.
     */
    public void bindingWeChatCallFunc(String request) {
        if (getWeiXinCodeFunCtion != null) {
            getWeiXinInfoUtil.getCode(request, getWeiXinCodeFunCtion);
        }
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and screen recordings. Disabling screenshots
     * adds the flag and enabling them clears it; each branch only logs when the flag is already as
     * wanted. Without an activity nothing happens.
     */
    private void enableScreenShots(boolean enable) {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        if (!enable) {
            int flag = window.getAttributes().flags;
            if ((flag & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                LogUtil.d("screenshot", "flag already set secure");
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } else {
            int flag = window.getAttributes().flags;
            if ((flag & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                LogUtil.d("screenshot", "flag already set unsecure");
            }
        }
    }


    /**
     * Answers the videoRecording callback 300 ms later on mHandler with {"localPath": path} from
     * the filepath extra. A null Intent or an empty path sends nothing.
     */
    public void handlerCameraShortVideoResultData(final Intent data) {
        // 录制视频
        if (videoRecordingFunction != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = null;
                        if (data != null) {
                            path = data.getStringExtra("filepath");
                        }
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        JSONObject object = new JSONObject();
                        object.put("localPath", path);
                        videoRecordingFunction.onCallBack(object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        }
    }

    /**
     * Answers isSuccess 1 only when the Intent exists and RPF is true; a result with null data,
     * such as a cancel, gives 0. Without a stored callback nothing happens.
     */
    public void handleRealPersonAuthResultData(Intent data) {
        if (realPersonAction != null) {
            boolean isSuccess = data != null && data.getBooleanExtra("RPF", false);
            if (isSuccess) {
                realPersonAction.onCallBack("{\"isSuccess\":1}");
            } else {
                realPersonAction.onCallBack("{\"isSuccess\":0}");
            }
        }
    }

    /**
     * Reports a collect or cancel-collect for the goodsData object. op_type, title, module sign
     * good and id are set first; when collecting, every goodsData field is added on top, so a
     * goodsData key with one of those names replaces it. The page callback gets "1" only on
     * success, and missing goodsData sends nothing.
     */
    private void setCollectStatus(boolean collect, String params, final CallBackFunction function) {
        try {
            JSONObject object = new JSONObject(params);
            if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "goodsData"))) {
                String goodsData = JsonUtil.parseJsonBykey(object, "goodsData");
                JSONObject goodsObject = new JSONObject(goodsData);
                HashMap<String, Object> behaviorMap = new HashMap<>();
                behaviorMap.put("op_type", (collect ? StatsEventType.collect : StatsEventType.collect_cancel).getValue()); // 上报行为
                behaviorMap.put("data_title", JsonUtil.parseJsonBykey(goodsObject, "title"));
                behaviorMap.put("data_module_sign", "good");
                behaviorMap.put("data_content_id", JsonUtil.parseJsonBykey(goodsObject, "id"));
                if (collect) {
                    HashMap<String, Object> map = JsonUtil.jsonToHashMap(goodsData);
                    behaviorMap.putAll(map);
                }
                HGMemberBehaviorCollectUtils.sendNewsReportByPlat(mContext, behaviorMap, new HGMemberBehaviorCollectUtils.CollectStatusListener() {
                    @Override
                    public void onCollectSuccess() {
                        function.onCallBack("1");
                    }
                }, "HGMemberBehaviorStatistics");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates and posts files for the uploadFile action. It answers error_code 1001 for an empty
     * url or params, 1002 for an empty media value or a file outside shared storage, 1003 with the
     * network error text, or the server's raw response on success.
     */
    private void upload(String url, String params, final CallBackFunction function) {
        final Map resultMap = new HashMap<>();
        if (TextUtils.isEmpty(params) || TextUtils.isEmpty(url)) {
            resultMap.put("error_code", "1001");
            resultMap.put("error_message", "params or url is empty");
            function.onCallBack(JsonUtil.map2json(resultMap));
            return;
        }
        HashMap<String, Object> map = JsonUtil.jsonToHashMap(params);
        String filePath = (String) map.get("media");
        if (TextUtils.isEmpty(filePath) || TextUtils.equals(filePath, "[]")) {
            resultMap.put("error_code", "1002");
            resultMap.put("error_message", "media(file path) is empty");
            function.onCallBack(JsonUtil.map2json(resultMap));
            return;
        }
        boolean inStorage = true;
        // media may be a JSON array string: ["/sdcard/a.jpg","/sdcard/b.jpg"] gives two Files, and
        // inStorage stays true only if every file passes isInStorage. map.clear() here drops the
        // other params keys, so an array upload posts media alone.
        if (filePath.startsWith("[")) {
            ArrayList<File> files = new ArrayList<File>();
            try {
                map.clear();
                JSONArray JsonArray = new JSONArray(filePath);
                for (int i = 0; i < JsonArray.length(); i++) {
                    String temp = JsonArray.optString(i);
                    files.add(new File(temp));
                    inStorage &= isInStorage(files.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("media", files);
        } else {
            // A single path becomes one File under media, and the remaining params keys are posted
            // with it.
            map.put("media", new File(filePath));
            inStorage = isInStorage((File) map.get("media"));
        }
        if (!inStorage) {
            resultMap.put("error_code", "1002");
            resultMap.put("error_message", "media(file path) is not in the storage");
            function.onCallBack(JsonUtil.map2json(resultMap));
            return;
        }
        DataRequestUtil.getInstance(mContext).postWithProgress(url, 150000, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String responseInfo) {
                function.onCallBack(responseInfo);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                resultMap.put("error_code", "1003");
                resultMap.put("error_message", errorInfo);
                function.onCallBack(JsonUtil.map2json(resultMap));
            }
        }, null, map);
    }

    /**
     * Whether file lies in the phone's shared storage, where the pictures and videos that the user
     * chooses for a page, and the page's recordings, are kept.
     */
    private static boolean isInStorage(File file) {
        // Canonical paths resolve .. segments and symbolic links before the prefix test, so
        // <storage>/../data/x resolves outside and fails. The appended separator keeps a sibling
        // directory whose name merely begins with the storage name from matching. Any I/O error
        // counts as outside.
        try {
            String storage = Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(storage);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Saves a page image for saveImage. The extension is the text after the last dot and falls
     * back to jpeg when it is not a known picture type, so a.png?v=1 yields png?v=1 and therefore
     * jpeg. The name is md5(url) plus that extension, so one URL always maps to one file, and an
     * existing file is reported as saved without downloading.
     */
    private void download(final String picUrl) {
        try {
            if (TextUtils.isEmpty(picUrl)) {
                return;
            }
            String picPath = Util.getPicSavePath();
            File filepath = new File(picPath);
            if (!filepath.exists()) {
                filepath.mkdirs();// 不存在创建
            }
            int pos = picUrl.lastIndexOf(".") + 1;
            String type = picUrl.substring(pos);// 获取类型
            if (!isPicture(type)) {
                type = "jpeg";
            }
            String fileName = EncodeUtils.md5(picUrl) + "." + type;
            final String imageFileName = picPath + fileName; // 保存文件名
            File file = new File(imageFileName);
            if (file.exists()) {
                ToastUtil.showToast(mContext, Util.getString(R.string.download_sava_success));
                Util.updateGallery(mContext, imageFileName);
                return;
            }

            // Only a data:image/png;base64 URL is decoded locally, on the thread pool after 100
            // ms. Every other URL, including other data: forms, goes to DataRequestUtil.downLoad.
            if (picUrl.startsWith("data:image/png;base64,")) {
                // 处理base64
                DialogUtil.showProgress(mContext, "正在保存...", false);
                ThreadPoolUtil.executeScheduledThread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapUtils.base64ToBitmap(picUrl);
                        BitmapCompressUtil.saveBitmapToSD(imageFileName, bitmap, new BitmapCompressUtil.ISaveImageListener() {
                            @Override
                            public void success(String imagePath) {
                                DialogUtil.dismissProgress();
                                ToastUtil.showToast(mContext, Util.getString(R.string.download_sava_success));
                                Util.updateGallery(mContext, imageFileName);
                            }

                            @Override
                            public void failed() {
                                DialogUtil.dismissProgress();
                                ToastUtil.showToast(mContext, Util.getString(R.string.download_fail));
                            }
                        });

                    }
                }, 100);
            } else {
                // 处理 http://
                DialogUtil.showProgress(mContext, "正在保存...", false);
                DataRequestUtil.getInstance(mContext).downLoad(picUrl, picPath, fileName, new HGLNet.FileResponseListener() {
                    @Override
                    public void successResponse(File response) {
                        DialogUtil.dismissProgress();
                        ToastUtil.showToast(mContext, Util.getString(R.string.download_sava_success));
                        Util.updateGallery(mContext, imageFileName);
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String err) {
                        DialogUtil.dismissProgress();
                        ToastUtil.showToast(mContext, Util.getString(R.string.download_fail));
                    }
                }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.dismissProgress();
            ToastUtil.showToast(mContext, Util.getString(R.string.download_fail));
        }
    }

    /**
     * Case-insensitive match against a fixed list of image extensions; null or empty returns
     * false. "PNG" is true and "webp" is false.
     */
    public static boolean isPicture(String type) {
        String[] suffixs = {"bmp", "dib", "gif", "jfif", "jpe", "jpeg", "jpg", "png", "tif", "tiff", "ico"};
        for (int i = 0; i < suffixs.length; i++) {
            if (!TextUtils.isEmpty(type) && suffixs[i].equals(type.toLowerCase())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Tells the stored callback "true" before starting, then starts whichever recorder the
     * constructor created.
     */
    public void startRecord() {
        if (callBackFunction != null) {
            callBackFunction.onCallBack("true");
        }
        if (web_audioRecord_aac) {
            recordUtil.startRecord();
        } else {
            recordWavUtil.start();
        }
    }

    /**
     * Posts the scan outcome to the scanQRCode callback after 1000 ms as
     * {"scanSuccess":...,"resultStr":...}; nothing is sent if no scan was requested.
     */
    public void scanQrObserver(final String scanSuccess, final String resultStr) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanQrObserverfunction != null) {
                    Map map = new HashMap<>();
                    map.put("scanSuccess", scanSuccess);
                    map.put("resultStr", resultStr);
                    scanQrObserverfunction.onCallBack(JsonUtil.map2json(map));
                }
            }
        }, 1000);
    }

    /**
     * Only stores the callback; the VoiceTimeObserver() method reports the end of playback.
     */
    public class VoiceTimeObserver implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            voiceTimeObserverfunction = function;
        }
    }

    /**
     * 发送分享成功通知
     *
     * @param shareUrl
     */
    public void OnShareSuccessObserver(final String shareUrl) {
        // Delivers the shared URL as a plain string on the handler's thread; nothing happens if
        // the page never called onShareSuccess.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onShareSuccessObserverfunction != null) {
                    onShareSuccessObserverfunction.onCallBack(shareUrl);
                }
            }
        });
    }

    /**
     * @param shareUrl
     * @method X5WebViewUtil#OnReadH5NewsContent
     * @des 语音阅读栏目发送是否播放出来，用来更换图片
     */
    public void OnReadH5NewsContent(final String shareUrl) {
        // Stores ConvertUtils.toBoolean(shareUrl) in isPlayed and runs the page's changeVoice()
        // script. The stored callback only acts as a gate and is not called.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onReadH5NewsContentFunction != null) {
                    isPlayed = ConvertUtils.toBoolean(shareUrl);
                    mX5BridgeWebView.loadUrl("javascript:changeVoice()");
                }
            }
        });
    }

    /**
     * 把录音数据传给H5
     *
     * @param audioPath
     * @param function
     */
    public void passAudioDataToH5(String audioPath, CallBackFunction function) {
        // Answers with the duration, the whole file as Base64 and the local path. The duration
        // comes from the AAC recorder or from WavUtils.getWavDuration, and an unreadable file
        // gives an empty audioData.
        Map<String, Object> audioPathJson = new HashMap<>();
        audioPathJson.put("audioDuration", getRecordTime(audioPath));//录音的时长
        audioPathJson.put("audioData", encodeBase64File(audioPath));//录音文件数据
        audioPathJson.put("localPath", audioPath);

        function.onCallBack(JsonUtil.map2json(audioPathJson));
    }

    //向H5发送录音播放结束状态
    public void VoiceTimeObserver() {
        // Sends {"isPlay":"0"} to the voiceTimeObserver callback after 1000 ms, if one is stored.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (voiceTimeObserverfunction != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("isPlay", "0");
                    voiceTimeObserverfunction.onCallBack(JsonUtil.map2json(data));
                }
            }
        }, 1000);
    }

    /**
     * 上传录音
     *
     * @param audioPath
     * @param function
     */
    public void uploadAudioFile(final String audioPath, final CallBackFunction function) {
        // Posts the recording to publish/uploadAacFile. Failures answer "error:" plus a reason.
        // Success needs a non-empty url in the response and then answers the same fields as
        // passAudioDataToH5 plus audioUrl. An empty path posts without a file part.
        HashMap<String, Object> params = new HashMap<>();
        //录音文件
        if (!TextUtils.isEmpty(audioPath)) {
            File file = new File(audioPath);
            params.put("file", file);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "publish/uploadAacFile");
        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String json) {
                if (!ValidateHelper.isHogeValidData(mContext, json)) {
                    function.onCallBack("error:录音上传失败");
                } else {
                    //上传成功后从json数据中取出录音文件的url
                    try {
                        JSONObject obj = new JSONObject(json);
                        String audioData = JsonUtil.parseJsonBykey(obj, "url");
                        if (TextUtils.isEmpty(audioData)) {
                            function.onCallBack("error:录音上传失败");
                            return;
                        }
                        Map<String, Object> newAudioJSON = new HashMap<>();
                        newAudioJSON.put("audioDuration", getRecordTime(audioPath));//录音的时长
                        newAudioJSON.put("audioData", encodeBase64File(audioPath));//录音文件数据
                        newAudioJSON.put("localPath", audioPath);
                        newAudioJSON.put("audioUrl", audioData);//录音文件Url

                        function.onCallBack(JsonUtil.map2json(newAudioJSON));
                    } catch (JSONException e) {
                        function.onCallBack("error:录音上传失败");
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                function.onCallBack("error:" + error);
            }
        }, params);
    }

    /**
     * 认证结果回调给H5
     *
     * @param isSuccess
     * @param isLivingSDK
     * @param filePath
     */
    public void authenticationHandlerCallBack(final boolean isSuccess, final boolean isLivingSDK, final String filePath) {
        // Returns when no request is pending, and checks again after the 1000 ms delay because the
        // field may change meanwhile. For the living check it answers isSuccess 1 or 0, adding
        // imagePath and Base64 imageData when a path is given. Otherwise it answers
        // {"isSuccess":1}, or on failure isSuccess 0 with data.cancel 1.
        if(authenticationHandlerfunction == null){
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (authenticationHandlerfunction != null) {
                    String resultData = "";
                    if (isLivingSDK) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("isSuccess", isSuccess ? 1 : 0);
                            if (!TextUtils.isEmpty(filePath)) {
                                json.put("imagePath", filePath);
                                json.put("imageData", encodeBase64File(filePath));
                            }
                            resultData = json.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (isSuccess) {
                            resultData = "{\"isSuccess\":1}";
                        } else {
                            resultData = "{\"isSuccess\":0,\"data\":{\"cancel\":1}}";
                        }
                    }
                    authenticationHandlerfunction.onCallBack(resultData);
                    authenticationHandlerfunction = null;//释放该变量的值
                }
            }
        }, 1000);
    }

    /**
     * Sends the binding result map as JSON to the scanQRCode callback after 1000 ms; the
     * bindingWeChat action itself stores no callback.
     */
    public void bindingWeChatObserver(final Map<Object, Object> resultMap) {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanQrObserverfunction != null) {
                    String s = JsonUtil.map2json(resultMap);
                    scanQrObserverfunction.onCallBack(s);
                }
            }
        }, 1000);
    }

    /**
     * Creates the IWXAPI on the application context and registers the app id. bindOfWeixin depends
     * on it, and destory() unregisters it.
     */
    private void initPlat() {
        mWApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), ThirdPlatVariable.WEIXIN_APP_ID, false);// 微信
        mWApi.registerApp(ThirdPlatVariable.WEIXIN_APP_ID);
    }

    /**
     * 打开微信绑定界面
     */
    public void bindOfWeixin() {
        // Sends an authorization request with scope snsapi_userinfo and state wechat_h5_bind; the
        // answer does not come back through this method.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_h5_bind";
        mWApi.sendReq(req);
    }

    /**
     * 在后台线程中用授权code换取openid，结果写入返回的map
     *
     * @param requestCode
     */
    public Map<Object, Object> getResultMap(final String requestCode) {
        // Returns the map at once while a new thread performs the request, so the map starts
        // empty. It later gains errorText when the response contains errcode, or openid otherwise.
        // An empty response or any exception leaves it empty.
        final Map<Object, Object> resultMap = new HashMap<>();
        new Thread(new Runnable() {

            @Override
            public void run() {
                String a_token_url = "";
                String openid = "";
                String a_token_callback = "";
                try {
                    a_token_url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + ThirdPlatVariable.WEIXIN_APP_ID
                            + "&secret=" + ThirdPlatVariable.WEIXIN_SECRET + "&" + "code=" + requestCode
                            + "&grant_type=authorization_code";

                    a_token_callback = Util.loadUrl(a_token_url);
                    if (!TextUtils.isEmpty(a_token_callback)) {
                        JSONObject json = new JSONObject(a_token_callback);
                        if (a_token_callback.contains("errcode")) {// 认证失败
                            resultMap.put("errorText", JsonUtil.parseJsonBykey(json, "errmsg"));
                        } else {// code认证成功
                            openid = JsonUtil.parseJsonBykey(json, "openid");
                            resultMap.put("openid", openid);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return resultMap;
    }

    /**
     * Single camera shot with the default UI mode 0, no background image and ID-card side 1.
     */
    public void goTakeCamera(final String type) {
        goTakeCamera(type, 0, "", 1);
    }

    /**
     * 启动拍照界面
     */
    public void goTakeCamera(final String type, int u_code, String image_url, int id_card_front) {
        // Opens the module camera for one photo, with no video, audio, filter or album button,
        // returning after the shot; type "1" opens the front camera. It calls Go2Util directly, so
        // this class's startActivityForResult bookkeeping (Constants.COMP_WEB_CURRENT_REQUEST_CODE
        // and fragment routing) does not apply.
        Bundle bundle = new Bundle();
        bundle.putInt(CameraConfig.camera_image_max_num, 1);
        bundle.putBoolean("isOpenFront", TextUtils.equals("1", type));
        bundle.putBoolean(CameraConfig.camera_show_picture, true);
        bundle.putBoolean(CameraConfig.camera_show_video, false);
        bundle.putBoolean(CameraConfig.camera_show_audio, false);
        bundle.putInt(CameraConfig.ui_mode, u_code);//UI样式
        bundle.putInt(CameraConfig.id_card_front, id_card_front);//身份证正反面
        bundle.putInt(CameraConfig.camera_default_selected, 0);//默认选择照片or视频
        bundle.putBoolean(CameraConfig.camera_with_filter, false);//滤镜
        bundle.putString("camera_img_path", Util.getPicSavePath());//文件保存路径
        bundle.putString(CameraConfig.ui_mode_pic_background_url, image_url);//背景图地址
        bundle.putBoolean("goback_after_takepic", true);//拍照后返回
        bundle.putBoolean("showAlbum", false);//隐藏从相册选择按钮
        Go2Util.startDetailActivityForResult(mActivity, "sign", "Camera", null, bundle, TAKECAMERA_RESULTCODE);
    }

    /**
     * @param data
     * @method handlerCameraResultData
     * @des 相机的回调接口
     */
    public void handlerCameraResultData(final Intent data) {
        // After 300 ms answers the static camera callback with the image path and a Base64 PNG of
        // it. A null Intent or an empty filepath sends nothing.
        if (cameraFunction != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String filepath = null;
                        if (data != null) {
                            filepath = data.getStringExtra("filepath");
                        }
                        if (TextUtils.isEmpty(filepath)) {
                            return;
                        }

                        JSONObject json = new JSONObject();
                        json.put("imagePath", filepath);
                        json.put("imageData", encodeBase64Image(filepath));
                        cameraFunction.onCallBack(json.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, 300);
        }
    }

    /**
     * Pushes an event from native code to the page's gameEvent handler without waiting for a
     * response. The gameEvent handler registered here for page-to-native calls does nothing.
     */
    public void onGameEvent(String json) {
        mX5BridgeWebView.callHandler("gameEvent", json, null);
    }

    /**
     * 将json格式的字符串转换成Map对象
     *
     * @param str
     * @return Map<String, Object>
     */
    private Map<String, Object> toMap(String str) {
        // Flattens one JSON object level into strings; getString turns nested objects and arrays
        // into their JSON text. {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}". Empty input or
        // invalid JSON returns null.
        if (Util.isEmpty(str)) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();

        JSONObject json;
        try {
            json = new JSONObject(str);
            Iterator<String> iterator = json.keys();
            String key;
            String value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = json.getString(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage() + "======" + str);
            map = null;
        }
        return map;
    }

    /**
     * 获取滑块X偏移量
     */
    public int getSliderX() {
        return sliderX;
    }

    /**
     * 获取滑块Y偏移量
     */
    public int getSliderY() {
        return sliderY;
    }

    /**
     * 滑块初始X值
     *
     * @return
     */
    public int getStartSliderX() {
        return startSliderX;
    }

    /**
     * 滑块初始Y值
     *
     * @return
     */
    public int getStartSliderY() {
        return startSliderY;
    }


    /**
     * 选择图片回调
     *
     * @param mList
     */
    public void chooseImage(ArrayList<ImageItem> mList) {
        // Builds one entry per non-null item with path, name, size, type and a Base64 PNG of the
        // image, then sends the JSON list to the chooseImage callback. Without a callback the
        // encoded list is discarded.
        List<Map<String, Object>> imageList = new ArrayList<>();
        for (ImageItem item : mList) {
            LogUtil.i("执行次数");
            Map<String, Object> itemData = new HashMap<>();
            if(item != null) {
                itemData.put("filePath", item.getImagePath());
                itemData.put("name", item.getImageName());
                itemData.put("size", item.getImageSize());
                itemData.put("type", item.getImageSType());
                //把图片转换成base64
                itemData.put("imageData", encodeBase64Image(item.getImagePath()));
                imageList.add(itemData);
            }
        }
        LogUtil.i("在循环之后");
        if (choosefunction != null) {
            choosefunction.onCallBack(CoreJsonUtil.list2json(imageList));
        }
    }

    /**
     * 将文件转换成base64
     *
     * @param path
     * @return
     */
    public String encodeBase64File(String path) {
        // Reads the file into a buffer sized from its length and returns it as Base64 with line
        // breaks (Base64.DEFAULT); any failure returns an empty string.
        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return android.util.Base64.encodeToString(buffer, android.util.Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String encodeBase64Image(String path) {
        if (path.startsWith("file:///")) {
            path = path.split("///")[1];
        }
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(path);
        if (bitmap == null) {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, 2);
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
        return android.util.Base64.encodeToString(bs.toByteArray(), android.util.Base64.DEFAULT);

    }

    /**
     * Releases the recorders and unregisters the IWXAPI. Unlike onDestroy, it leaves the video
     * helper and Bluetooth alone and calls destroy rather than release on the AAC recorder.
     */
    public void destory() {
        if (recordUtil != null) {
            recordUtil.destroy();
        }
        if (recordWavUtil != null) {
            recordWavUtil.release();
        }
        if (mWApi != null) {
            mWApi.unregisterApp();
            mWApi = null;
        }
    }

    /**
     * 获取录音时长数据
     *
     * @return
     */
    private long getRecordTime(String audioPath) {
        //aac格式从录音工具读取，否则从wav文件中读取录音时长
        if (web_audioRecord_aac) {
            // For AAC the recorder reports the duration of its last recording, and audioPath is
            // not used.
            return recordUtil.getRecordTime();
        } else {
            return WavUtils.getWavDuration(audioPath);
        }
    }

    /**
     * 支付宝支付
     */
    public void aliPayInvoke(String params) {
        // Loads AliPayUtil through its Activity constructor and calls goAlipay(params, "alipay",
        // callback). Outcome URLs come from shared preferences under successUrl, errorUrl and
        // cancelUrl, and goPayCallBack opens one only when it is non-empty.
        try {
            //判断该类是否存在，存在就反射调用相关方法 ；否则，不做任何事情
            Class<?> alipayClass = Class.forName("com.zenbefen.android.factory.util.pay.AliPayUtil");
            Constructor<?> constructor = alipayClass.getConstructor(Activity.class);
            Object alipayObJ = constructor.newInstance(mActivity);

            Method goAlipayMethod = alipayClass.getMethod("goAlipay", String.class, String.class, OrderPayCallBack.class);
            OrderPayCallBack payCallBack = new OrderPayCallBack() {
                @Override
                public void paySuccessListener() {
                    //支付成功之后的回调
                    String successUrl = mSharedPreferenceService.get("successUrl", "");
                    goPayCallBack(successUrl);
                }

                @Override
                public void payFailListener() {
                    String errorUrl = mSharedPreferenceService.get("errorUrl", "");
                    goPayCallBack(errorUrl);
                }

                @Override
                public void payCancleListener() {

                    String cancelUrl = mSharedPreferenceService.get("cancelUrl", "");
                    goPayCallBack(cancelUrl);
                }
            };
            goAlipayMethod.invoke(alipayObJ, params, "alipay", payCallBack);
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
     * Same as the two-argument form without a page callback, so only the toast and redirect
     * happen.
     */
    public void bcCommonPayInvoke(final String params) {
        bcCommonPayInvoke(params, null);
    }

    /**
     * 通用支付接口，
     *
     * @param params  {channel:"", name:"", price:"", orderNumber:"", orderInfo:""}
     * @param function
     */
    public void bcCommonPayInvoke(final String params, final CallBackFunction function) {
        // Reads channel and order fields from the page JSON. orderInfo, when present, is passed
        // alone; otherwise orderNumber goes with the channel name. Only "alipay" and "weixin"
        // start a payment, so any other channel, or JSON that fails to parse, does nothing and
        // never answers. The page callback gets status 1 on success, 0 on failure and 2 on cancel.
        String orderNumber = "";
        String orderInfo = "";
        String channel = "";
        String name = "";
        String price = "";
        try {
            JSONObject jsonObject = new JSONObject(params);
            channel = JsonUtil.parseJsonBykey(jsonObject, "channel");
            name = JsonUtil.parseJsonBykey(jsonObject, "name");
            price = JsonUtil.parseJsonBykey(jsonObject, "price");
            orderNumber = JsonUtil.parseJsonBykey(jsonObject, "orderNumber");
            orderInfo = JsonUtil.parseJsonBykey(jsonObject, "orderInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OrderPayCallBack payCallBack = new OrderPayCallBack() {
            @Override
            public void paySuccessListener() {
                paySuccessCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "1");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }

            @Override
            public void payFailListener() {
                payFailCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "0");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }

            @Override
            public void payCancleListener() {
                payCancelCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "2");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }
        };

        if ("alipay".equals(channel)) {
            if (!TextUtils.isEmpty(orderInfo)) {
                invokeCommonPay("goAlipay", new Class<?>[]{String.class, OrderPayCallBack.class}, orderInfo, payCallBack);
            } else {
                invokeCommonPay("goAlipay", new Class<?>[]{String.class, String.class, OrderPayCallBack.class}, orderNumber, "alipay", payCallBack);
            }
        } else if ("weixin".equals(channel)) {
            if (!TextUtils.isEmpty(orderInfo)) {
                invokeCommonPay("goWeiXinPay", new Class<?>[]{String.class, OrderPayCallBack.class}, orderInfo, payCallBack);
            } else {
                invokeCommonPay("goWeiXinPay", new Class<?>[]{String.class, String.class, OrderPayCallBack.class}, orderNumber, "weixin", payCallBack);
            }
        }
    }

    /**
     * ccb支付
     *
     * @param params json格式的支付数据
     * @param function
     */
    public void ccbPayInvoke(final String params, final CallBackFunction function) {
        // Same status mapping as bcCommonPayInvoke (1, 0, 2), but the whole params JSON goes to
        // CCBPayUtil.onCCBPayAction together with the activity.
        OrderPayCallBack payCallBack = new OrderPayCallBack() {
            @Override
            public void paySuccessListener() {
                paySuccessCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "1");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }

            @Override
            public void payFailListener() {
                payFailCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "0");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }

            @Override
            public void payCancleListener() {
                payCancelCallback(params);
                if (function != null) {
                    Map<String, String> data = new HashMap<>();
                    data.put("status", "2");
                    function.onCallBack(JsonUtil.map2json(data));
                }
            }
        };
        invokeCCBPay("onCCBPayAction", new Class<?>[]{Activity.class, String.class, OrderPayCallBack.class}, mActivity, params, payCallBack);
    }

    /**
     * Toasts success and opens the URL under the success key of params, if there is one.
     */
    private void paySuccessCallback(String params) {
        ToastUtil.showToast(mActivity, "支付成功");
        try {
            JSONObject jsonObject = new JSONObject(params);
            String successUrl = JsonUtil.parseJsonBykey(jsonObject, "success");
            goPayCallBack(successUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts failure and opens the URL under the error key.
     */
    private void payFailCallback(String params) {
        ToastUtil.showToast(mActivity, "支付失败");

        try {
            JSONObject jsonObject = new JSONObject(params);
            String successUrl = JsonUtil.parseJsonBykey(jsonObject, "error");
            goPayCallBack(successUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel reads the same error key as failure, so both open the same URL.
     */
    private void payCancelCallback(String params) {
        ToastUtil.showToast(mActivity, "取消支付");
        try {
            JSONObject jsonObject = new JSONObject(params);
            String successUrl = JsonUtil.parseJsonBykey(jsonObject, "error");
            goPayCallBack(successUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty URLs are skipped; others open through Go2Util.goTo.
     */
    private void goPayCallBack(String url) {
        if (!Util.isEmpty(url)) {
            Go2Util.goTo(mContext, "", url, "", null);
        }
    }

    /**
     * 获取去掉分享参数后的url
     */
    public String getFilterUrlOfShare(String url) {
        // Records share data through updateShareData, then strips the hgWebShareTitle, Brief,
        // ImgUrl and ContentUrl parameters along with showOutlinkMenu and showProgress. Nothing is
        // stripped unless one of the first five appears. A trailing & is added so every lazy
        // pattern ends at an &, and removed at the end.
        // page?a=1&hgWebShareTitle=Hi%20there&hgWebShareBrief=B sets share_title "Hi there" and
        // share_content "B" and returns page?a=1.
        updateShareData(url);
        if (url.contains("hgWebShareTitle=") || url.contains("hgWebShareBrief=") || url.contains("hgWebShareImgUrl=") ||
                url.contains("hgWebShareContentUrl=") || url.contains("showOutlinkMenu=1")) {
            url = url + "&";
            //分享标题
            Matcher m = Pattern.compile("hgWebShareTitle=([\\s\\S]*?)&").matcher(url);
            if (m.find()) {
                if (!isUpdateShareData) {
                    try {
                        share_title = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_title = m.group(1);
                    }
                }
                // Each parameter is removed together with its leading ? or &. The field takes the
                // URL-decoded group, or the raw group if decoding throws, unless isUpdateShareData
                // protects values set by the page.
                if (url.contains("?hgWebShareTitle")) {
                    url = url.replace("?hgWebShareTitle=" + m.group(1), "");
                } else if (url.contains("&hgWebShareTitle")) {
                    url = url.replace("&hgWebShareTitle=" + m.group(1), "");
                }
            }
            //分享描述
            m = Pattern.compile("hgWebShareBrief=([\\s\\S]*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    try {
                        share_content = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_content = m.group(1);
                    }
                }
                if (url.contains("?hgWebShareBrief")) {
                    url = url.replace("?hgWebShareBrief=" + m.group(1), "");
                } else if (url.contains("&hgWebShareBrief")) {
                    url = url.replace("&hgWebShareBrief=" + m.group(1), "");
                }
            }
            // An empty brief, hgWebShareBrief=, skips the block above and is removed here, so
            // page?a=1&hgWebShareBrief=& becomes page?a=1&.
            if (url.contains("?hgWebShareBrief")) {
                url = url.replace("?hgWebShareBrief=", "");
            } else if (url.contains("&hgWebShareBrief")) {
                url = url.replace("&hgWebShareBrief=", "");
            }
            //分享的图片
            m = Pattern.compile("hgWebShareImgUrl=([\\s\\S]*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    try {
                        share_imgurl = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_imgurl = m.group(1);
                    }
                }
                if (url.contains("?hgWebShareImgUrl")) {
                    url = url.replace("?hgWebShareImgUrl=" + m.group(1), "");
                } else if (url.contains("&hgWebShareImgUrl")) {
                    url = url.replace("&hgWebShareImgUrl=" + m.group(1), "");
                }
            }
            //分享链接的url地址
            m = Pattern.compile("hgWebShareContentUrl=([\\s\\S]*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    try {
                        share_content_url = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_content_url = m.group(1);
                    }
                }
                if (url.contains("?hgWebShareContentUrl")) {
                    url = url.replace("?hgWebShareContentUrl=" + m.group(1), "");
                } else if (url.contains("&hgWebShareContentUrl")) {
                    url = url.replace("&hgWebShareContentUrl=" + m.group(1), "");
                }
            }
            //分享按钮
            m = Pattern.compile("showOutlinkMenu=([\\s\\S]*?)&").matcher(url);
            // When showOutlinkMenu comes first and other parameters follow, it is replaced by ? so
            // the next parameter still opens the query: p?showOutlinkMenu=1&x=2& becomes p?x=2&.
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (url.contains("?showOutlinkMenu")) {
                    if (url.contains("?showOutlinkMenu=" + m.group(1) + "&")) {
                        url = url.replace("?showOutlinkMenu=" + m.group(1) + "&", "?");
                    } else {
                        url = url.replace("?showOutlinkMenu=" + m.group(1), "");
                    }
                } else if (url.contains("&showOutlinkMenu")) {
                    url = url.replace("&showOutlinkMenu=" + m.group(1), "");
                }
            }
            //进度条
            m = Pattern.compile("showProgress=([\\s\\S]*?)&").matcher(url);
            // showProgress is handled only here, and only when one of the share markers or
            // showOutlinkMenu=1 made the outer condition true.
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    try {
                        showProgress = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        showProgress = m.group(1);
                    }
                }
                if (url.contains("?showProgress")) {
                    url = url.replace("?showProgress=" + m.group(1), "");
                } else if (url.contains("&showProgress")) {
                    url = url.replace("&showProgress=" + m.group(1), "");
                }
            }
            if (url.endsWith("&")) {
                url = url.substring(0, url.lastIndexOf("&"));
            }
            LogUtil.i(url);
        }
        return url;
    }

    /**
     * 对url参数进行分解获取分享数据
     */
    public void updateShareData(String url) {
        // Stores the unfiltered URL as currentUrl and sets hasBrief. When any of the four share
        // parameters is present, it clears mHideShareByUrl and fills the share fields that
        // isUpdateShareData does not protect. Title and brief are URL-decoded here, while the
        // image and content URLs are kept raw; getFilterUrlOfShare, which calls this first, later
        // overwrites them with decoded values. The (.*?) patterns cannot span a line break.
        currentUrl = url;
        if (url.contains("hgWebShareBrief")) {
            hasBrief = true;
        }
        if (currentUrl.contains("hgWebShareTitle=") || currentUrl.contains("hgWebShareBrief=")
                || currentUrl.contains("hgWebShareImgUrl=") || currentUrl.contains("hgWebShareContentUrl=")) {
            mHideShareByUrl = false;
            url = url + "&";
            //分享标题
            Matcher m = Pattern.compile("hgWebShareTitle=(.*?)&").matcher(url);
            // The title checks isUpdateShareData before find(), unlike the blocks below, but the
            // outcome is the same: a protected or empty value leaves share_title unchanged.
            if (!isUpdateShareData && m.find() && !TextUtils.isEmpty(m.group(1))) {
                try {
                    share_title = URLDecoder.decode(m.group(1), "UTF-8");
                } catch (Exception e) {
                    share_title = m.group(1);
                }
            }
            //分享简介
            m = Pattern.compile("hgWebShareBrief=(.*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    try {
                        share_content = URLDecoder.decode(m.group(1), "UTF-8");
                    } catch (Exception e) {
                        share_content = m.group(1);
                    }
                }
            }
            //分享图片
            m = Pattern.compile("hgWebShareImgUrl=(.*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    share_imgurl = m.group(1);
                }
            }
            //分享链接地址
            m = Pattern.compile("hgWebShareContentUrl=(.*?)&").matcher(url);
            if (m.find() && !TextUtils.isEmpty(m.group(1))) {
                if (!isUpdateShareData) {
                    share_content_url = m.group(1);
                }
            }

        }
    }

    /**
     * 加载美团优化的javascript代码
     */
    public void loadMeituanJs() {
        // Runs a script through loadUrl that hides the page's header and footer and sets the
        // document title to a fixed text. It also hides a list of ids and classes when they exist,
        // including flex1 elements whose gaevent attribute matches.
        String js = "javascript:(function(){ var header = document.getElementsByTagName('header')[0];"
                + "var footer = document.getElementsByTagName('footer')[0];"
                + "header.style.display = 'none';"
                + "footer.style.display = 'none';"
                + "var title = document.getElementsByTagName('title')[0];"
                + "if(title){title.textContent='电影票'}"
                + "var pop = document.getElementById('pop');"
                + "if(pop){pop.style.display = 'none';}"
                + "var agreement = document.getElementsByClassName('agreement')[0];"
                + "if(agreement){agreement.style.display = 'none';}"
                + "var campaign = document.getElementsByClassName('campaign-tip')[0];"
                + "if(campaign){campaign.style.display = 'none';}"
                + "var deal = document.getElementById('deal-feedback');"
                + "if(deal){deal.style.display = 'none';}"
                + "var recommand = document.getElementById('recommand');"
                + "if(recommand){recommand.style.display = 'none';}"
                + "var changebuy = document.getElementsByClassName('change-buy')[0];"
                + "var appdown = document.getElementsByClassName('p-appdown-3')[0];"
                + "var flexbtn = document.getElementsByClassName('flex1');"
                + "if( changebuy ){changebuy.style.display = 'none';}"
                + "if( appdown ){appdown.style.display = 'none';}"
                + "if( flexbtn ){for(i=0;i<flexbtn.length;i++){if( flexbtn[i].getAttribute(\"gaevent\") == \"imt/home\" ){flexbtn[i].style.display = 'none';}}}"
                + "})()";
        loadUrl(js);
    }

    /**
     * Hides the first cs-header element, if any, 200 ms after the call.
     */
    public void loadMeituanJsOfCs_Header() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String js = "javascript:(function(){var csheader = document.getElementsByClassName('cs-header')[0];"
                        + "if(csheader){csheader.style.display = 'none';}"
                        + "})()";
                loadUrl(js);
            }
        }, 200);
    }

    /**
     * Resets the document title to the same fixed text 100 ms after the call.
     */
    public void removeMeituanTextJs() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String js = "javascript:(function(){var title = document.getElementsByTagName('title')[0];"
                        + "if(title){title.textContent='电影票'}"
                        + "})()";
                loadUrl(js);
            }
        }, 100);
    }

    /**
     * 检查html中是否含有视频相关元素
     */
    public void loadVideoJs(String html) {
        try {
            if (html.contains("video") || Jsoup.parse(html).select("embed").size() > 0
                    || Jsoup.parse(html).select("object").size() > 0 || Jsoup.parse(html).select("video").size() > 0) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取加载的网页的分享数据
     */
    public void getShareDataJs() {
        // Runs only when at least one share field is empty. The script takes the document title,
        // location, description meta (falling back to the title) and first image, then reports
        // them through window.android.getShareData, so the page needs an object under that name.
        if (TextUtils.isEmpty(share_title) || TextUtils.isEmpty(share_content) || TextUtils.isEmpty(share_content_url) || TextUtils.isEmpty(share_imgurl)) {
            String js = "javascript:(function(){ var share_title = (document.getElementsByTagName('title'))[0].innerText;"
                    + "var share_url = document.location.href;"
                    + "var meta = document.getElementsByTagName('meta'),share_content;"
                    + "for(i=0;i<meta.length;i++){if( meta[i].name==\"description\"){share_content = meta[i].content;\t}"
                    + "if( !share_content ){share_content = share_title;}"
                    + "var pic = (document.getElementsByTagName('img'))[0].src"
                    + "}window.android.getShareData(share_title,share_url,share_content,pic);"
                    + "})()";
            loadUrl(js);
        }
    }

    /**
     * 系统调用打开图片选择
     */
    private void openFileChooserOfSystem(ValueCallback<Uri> uploadMsg) {
        // Single-file entry for images only. When removeInputfileEvent is "0" it returns before
        // storing uploadMsg, so that callback is never answered.
        if ("0".equals(mRemoveInputfileEvent)) {
            return;
        }
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE_SYSTEM);
    }


    /**
     * 系统调用打开文件方法
     */
    private void openFileChooserOfSystem3(ValueCallback<Uri> uploadMsg) {
        // Same as openFileChooserOfSystem but accepts any MIME type.
        if ("0".equals(mRemoveInputfileEvent)) {
            return;
        }
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE_SYSTEM);
    }

    /**
     * 申请相机权限后按接受的类型显示选择框
     */
    private void openFileChooserOfSystem5(ValueCallback<Uri[]> filePathCallback, final String[] types) {
        if ("0".equals(mRemoveInputfileEvent)) {
            filePathCallback.onReceiveValue(null);
            return;
        }
        mUploadCallbackAboveL = filePathCallback;
        String[] permissions = com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission();

        webViewPermission.requestWebPermission(18, permissions, new IWebViewPermissionCallBack() {
            @Override
            public void callback(boolean isGrant) {
                if (isGrant) {
                    if (types.length == 1 && (types[0].contains("video") || types[0].contains("audio") || types[0].contains("image"))) {
                        if (types[0].contains("video")) {
                            showSystemVideoDialog();
                        } else if (types[0].contains("audio")) {
                            showSystemAudioDialog();
                        } else if (types[0].contains("image")) {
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
     * 调用摄像机
     */
    private void take() {
        // Lists every activity that handles ACTION_IMAGE_CAPTURE and offers each one as an extra
        // choice beside a GET_CONTENT picker for any type; the result uses
        // FILECHOOSER_RESULTCODE_SYSTEM.
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        Uri imageUri = Uri.fromFile(file);
        List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = mContext.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            cameraIntents.add(intent);
        }

        final Intent i;
        i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        final Intent chooserIntent = Intent.createChooser(i, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_SYSTEM);
    }

    /**
     * 显示文件选择的dialog
     */
    private void showSystemDialog() {
        // Item order must match R.array.select_files_item: 0 takes a photo, 1 records a video and
        // 2 picks any file. Any other index, or cancelling the dialog, answers the pending
        // callbacks with null.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_files_item),
                null, new MMAlert.OnAlertSelectId() {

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
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("*/*");
                                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE_SYSTEM);
                                break;
                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        cancelCallback();
                    }
                });
    }

    /**
     * 显示图片资源选择弹出框
     */
    private void showSystemPicDialog() {
        // Index 0 takes a photo. Index 1 opens the image picker with EXTRA_ALLOW_MULTIPLE, whose
        // selections come back as ClipData for onActivityResultAboveL. Other indexes or cancel
        // answer null.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_img_item),
                null, new MMAlert.OnAlertSelectId() {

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
                                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_SYSTEM);
                                } catch (Exception e) {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
                                }
                                break;
                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        cancelCallback();
                    }
                });
    }

    /**
     * 显示视频选择的dialog
     */
    private void showSystemVideoDialog() {
        // Index 0 records a video and 1 opens a video picker; other indexes or cancel answer null.
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_video_item),
                null, new MMAlert.OnAlertSelectId() {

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
                                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_SYSTEM);
                                } catch (Exception e) {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
                                }
                                break;
                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        cancelCallback();
                    }
                });
    }

    /**
     * Item order follows R.array.select_audio_item: 0 starts takeVideo and 1 opens an audio picker
     * through a chooser.
     */
    private void showSystemAudioDialog() {
        MMAlert.showAlert(mContext, mContext.getString(R.string.choose_file), mContext.getResources().getStringArray(R.array.select_audio_item),
                null, new MMAlert.OnAlertSelectId() {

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
                                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE_SYSTEM);
                                } catch (Exception e) {
                                    ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
                                }
                                break;
                            default:
                                cancelCallback();
                                break;
                        }
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        cancelCallback();
                    }
                });

    }

    /**
     * 调拍摄视频
     */
    private void takeVideo() {
        // Starts the system video capture; the result arrives under TAKEVIDEO_RESULTCODE_SYSTEM.
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            startActivityForResult(intent, TAKEVIDEO_RESULTCODE_SYSTEM);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
        }
    }

    /**
     * 调用拍照程序获取图片
     */
    private void takePic() {
        // Names the photo yyyyMMdd_HHmmss.jpg from the current time and records the full path in
        // imgPath before launching. onActivityResultAboveL builds the Uri from imgPath when the
        // camera returns no Intent.
        try {
            String path = ImageCaptureUtil.getPicSavePath(mContext);
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
            imgPath = path + name;
            startActivityForResult(ImageCaptureUtil.getCaptureIntent(mContext, path, name), TAKEPHOTO_RESULTCODE_SYSTEM);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.no_support_the_function));
        }
    }

    /**
     * 获取表单中的数据
     */
    public void getFormValue(String formUrl) {
        if (TextUtils.isEmpty(formUrl)) {
            LogUtil.log("web", "反馈表单链接为空！");
            return;
        }
        if (!formUrl.startsWith("http://") && !formUrl.startsWith("https://")) {
            formUrl = "http://" + formUrl;
        }
        actionUrl = formUrl;
        loadUrl("javascript:(function(){" +
                "window.android.getSerializValue($('form').serialize())" +
                "})()");
    }

    /**
     * 提交反馈需要的表单值
     *
     * @param data 序列化后的表单参数
     */
    public void uploadFormData(String data) {
        // Posts to actionUrl?data with every fileMap entry as a file part while a progress dialog
        // shows. A valid response has its script tags removed and is run in the page, and a
        // response containing feedback_id also sends SHOW_DATA. On error, SHOW_TOAST carries the
        // no-connection text, or the error text when it is non-empty.
        final String url = actionUrl + "?" + data;
        //文件map集合
        HashMap<String, Object> fileParams = new HashMap<>();
        for (String key : fileMap.keySet()) {
            fileParams.put(key, new File(fileMap.get(key)));
        }

        DialogUtil.showProgress(mContext, "正在提交数据，请稍候...", false);

        DataRequestUtil.getInstance(mContext).post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                DialogUtil.dismissProgress();
                if (!ValidateHelper.isHogeValidData(mContext, response))
                    return;
                response = response.replace("<script>", "").replace("</script>", "");
                loadUrl("javascript:(function(){" + response + "})()");
                if (response.contains("feedback_id")) {
                    mHandler.sendEmptyMessage(SHOW_DATA);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorInfo) {
                DialogUtil.dismissProgress();
                if (!Util.isConnected()) {
                    Message message = new Message();
                    message.what = SHOW_TOAST;
                    message.obj = mContext.getString(R.string.no_connection);
                    mHandler.sendMessage(message);
                } else if (!TextUtils.isEmpty(errorInfo)) {
                    Message message = new Message();
                    message.what = SHOW_TOAST;
                    message.obj = errorInfo;
                    mHandler.sendMessage(message);
                }
            }
        }, fileParams);
    }


    public void handlerResultData(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }

        try {
            String fileName;
            Uri uri = data.getData();
            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                String[] split = data.getData().toString().split("///");
                fileName = split[1];
                fileMap.put(mCurrentClickTag, fileName);
            } else {
                fileName = ImagePathUtil.getPath(mContext, uri);
                fileMap.put(mCurrentClickTag, fileName);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = BitmapCompressUtil.getSmallBitmap(fileName);
            if (bitmap == null) {
                bitmap = ThumbnailUtils.createVideoThumbnail(fileName, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            String encode = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            loadUrl("javascript:(function(){  var img_name = '" + mCurrentClickImg
                    + "'; $('.'+img_name).find('img').attr('src', 'data:image/png;base64," + encode
                    + "'); $('.'+img_name).show();" +
                    "var wid = document.getElementsByTagName('iframe');if(wid.length){for(k=0 ; k<wid.length ; k++){wid[k].contentWindow.document.getElementById(img_name).src='data:image/png;base64,"
                    + encode + "';wid[k].contentWindow.document.getElementById('box_' + img_name).style.display='block';}}}" + ")()");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != mCursor) {
                mCursor.close();
            }
        }
    }

    /**
     * Answers whichever file-chooser callback exists with null; the fields keep their values.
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
     * 方式二：将系统选择结果交给对应的文件选择回调
     */
    public void handlResuleDataBySystem(int resultCode, Intent data) {
        // A pending multi-Uri callback takes precedence. Otherwise the single-Uri callback gets
        // the data Uri only on RESULT_OK, and null on any other result.
        Uri uri = null;
        if (data != null && resultCode == Activity.RESULT_OK) {
            uri = data.getData();
        }

        if (null != mUploadCallbackAboveL) {
            onActivityResultAboveL(resultCode, data);
        } else {
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
        }
    }

    /**
     * On RESULT_OK, a missing Intent means the takePic file, and ClipData gives one Uri per item.
     * A non-null data string replaces that list with the single data Uri, so three picked items
     * with no data string give three Uris. Any other result code sends null.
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
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{data.getData()};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Records the request code in Constants.COMP_WEB_CURRENT_REQUEST_CODE before starting, and
     * routes through the fragment when one is set, otherwise through mActivity.
     */
    private void startActivityForResult(Intent intent, int requestCode) {
        Constants.COMP_WEB_CURRENT_REQUEST_CODE = requestCode;
        if (mFragment != null) {
            mFragment.startActivityForResultByChild(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 退出视频全屏
     **/
    public void hideCustomView() {

        // Returns to portrait and posts the leave-full-screen events. It puts the web view back
        // into mRelativeLayout, and only then tells X5 that the custom view is hidden.
        if (myView == null && mRelativeLayout == null) {
            return;
        }

        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        postFullScreenState(false);

        mRelativeLayout.removeAllViews();
        myView = null;
        mRelativeLayout.addView(mX5BridgeWebView);
        if (myCallBack == null) {
            return;
        }
        myCallBack.onCustomViewHidden();
    }

    /**
     * 视频播放全屏
     **/
    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (myView != null && mRelativeLayout != null) {
            // A second custom view arriving while one is shown is dismissed at once. Otherwise the
            // web view is swapped for the video view, and the orientation is decided
            // asynchronously by the page's getVideoRect(). A width below the height, such as 720
            // by 1280, posts VERTICAL_VIDEO_PLAY and keeps the orientation; anything else,
            // including no or invalid result, turns landscape.
            callback.onCustomViewHidden();
            return;
        }

        mX5BridgeWebView.evaluateJavascript("javascript:getVideoRect()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!Util.isEmpty(value)) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                String innerw = JsonUtil.parseJsonBykey(jsonObject, "width");
                                String innerh = JsonUtil.parseJsonBykey(jsonObject, "height");
                                int width = ConvertUtils.toInt(innerw);
                                int height = ConvertUtils.toInt(innerh);
                                if (width > 0 && height > 0) {
                                    if (width < height) {
                                        EventUtil.getInstance().post("video_play_sign", "VERTICAL_VIDEO_PLAY");
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                });

        postFullScreenState(true);
        mRelativeLayout.setBackgroundColor(0xff000000);
        mRelativeLayout.removeView(mX5BridgeWebView);
        mRelativeLayout.addView(view, 0);
        myView = view;
        myCallBack = callback;
    }

    /**
     * True while a view from the two-argument showCustomView is displayed.
     */
    public boolean inCustomView() {
        return (myView != null);
    }

    /**
     * Collects descendants depth-first, each child followed by all of its own descendants. A group
     * with children A(A1,A2) and B gives A, A1, A2, B; a view that is not a ViewGroup gives an
     * empty list.
     */
    public List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    LogUtil.i("hhc", "ClassName: " + viewchild.getAccessibilityClassName().toString());
                }
                allchildren.add(viewchild);
                //再次 调用本身（递归）
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * 发送隐藏/显示底部导航及视频全屏状态事件
     *
     * @param state 是否全屏
     */
    private void postFullScreenState(boolean state) {
        // Both events carry 2 on entering full screen and 1 on leaving.
        if (state) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 2);
        } else {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
            EventUtil.getInstance().post("video_play_sign", "video_play_action", 1);
        }
    }

    /**
     * 登录回调json
     *
     * @param state 登录状态
     * @return 对应的json，未知状态返回空串
     */
    private String getLoginJson(int state) {
        // Maps 1, 2 and 3 to success, cancel and failed; any other state returns an empty string.
        String loginJson = "";
        switch (state) {
            case 1:
                loginJson = "{\"state\":\"success\"}";
                break;
            case 2:
                loginJson = "{\"state\":\"cancel\"}";
                break;
            case 3:
                loginJson = "{\"state\":\"failed\"}";
                break;
        }
        return loginJson;
    }

    /*
     *  选择视频
     *  */
    private class ChooseVideoHandler implements BridgeHandler {
        /**
         * Acts only when mContext is a BaseFragmentActivity. After the camera and audio
         * permissions, the video picker starts through that activity, whose result callback
         * forwards the data string to the page. A denial sends nothing.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            if (mContext instanceof BaseFragmentActivity) {
                final BaseFragmentActivity context = (BaseFragmentActivity) mContext;
                new UploadActionUtil(context, 9, true);
                context.requestPermission(18, com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission(), new com.zenbefen.android.util.rom.PermissionUtil.IPermissionCallBack() {
                    @Override
                    public void permissionsGranted() {
                        Go2Util.go2VideoPick(new UploadActionUtil.OnUploadActionListener() {
                            @Override
                            public void onUploadAction(String imgUrl, Intent intent, int requestCode, Boolean updateUI) {
                                context.startActivityForResult(intent, requestCode, new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {
                                        function.onCallBack(data);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void permissionsDenied() {
                    }
                });
            }
        }
    }

    /*
     * 获取天气信息
     *
     * */
    private class GetWeatherHandler implements BridgeHandler {

        /**
         * Requests weather for Variable.CITY_NAME and answers with the basic field only when the
         * data validates and basic is non-empty; network errors send nothing.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            String url = ConfigureUtils.getUrl(ConfigureUtils.getWeatherCloudUrl(Variable.CITY_NAME));
            DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String data) {
                    if (!ValidateHelper.isValidData(mContext, data))
                        return;
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String basic = JsonUtil.parseJsonBykey(jsonObject, "basic");
                        if (!TextUtils.isEmpty(basic) && function != null) {
                            function.onCallBack(basic);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String data) {
                }
            });

        }
    }

    public class LinkToSubAppHandler implements BridgeHandler {

        /**
         * An innerLink starting with http opens directly. Any other value is treated as a sub-app:
         * the app configuration is switched with IS_MAIN_MODULE set false, and 1000 ms later every
         * second-level activity is cleared. Empty or invalid data returns silently, and a missing
         * innerLink shows a toast.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (Util.isEmpty(data)) return;
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) return;
            String inner_link = jsonObject.optString("innerLink");
            if (Util.isEmpty(inner_link)) {
                ToastUtil.showToast(mContext, ResourceUtils.getString(R.string.no_harvest_web));
                return;
            }
            if (inner_link.startsWith("http")) {
                Go2Util.goTo(mContext, "", inner_link, "", null);
            } else {
                MultiAppsConfigureUtil.IS_MAIN_MODULE = false;
                MultiAppsConfigureUtil.getAppConfigures(BaseApplication.getInstance().getActivity(), inner_link);
                Util.getHandler(mContext).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Go2Util.clearAllSecondActivity(mContext);
                    }
                }, 1000);
            }

        }

    }

    /**
     * Non-static inner class, so creating one needs an enclosing X5WebViewUtil, as in new
     * X5WebViewUtil().new X5WebViewParams(...). Its constructor copies each argument into the
     * field the main constructor reads.
     */
    public class X5WebViewParams {
        private Context attrscontext;
        private Activity attrsactivity;
        private String attrssign;
        private X5BridgeWebView attrswebview;
        private Handler attrshandler;
        private HogeActionBar attrsaractionBar;
        private boolean attrsisMenuFramLeftWebFragment;
        private boolean attrsisHideProgress;
        private String attrscontainerSign;
        private FrameLayout attrsvideo_layout;

        public X5WebViewParams(Context attrscontext, Activity attrsactivity, String attrssign, X5BridgeWebView attrswebview, Handler attrshandler, HogeActionBar attrsaractionBar, boolean attrsisMenuFramLeftWebFragment, boolean attrsisHideProgress, String attrscontainerSign, FrameLayout attrsvideo_layout) {
            this.attrscontext = attrscontext;
            this.attrsactivity = attrsactivity;
            this.attrssign = attrssign;
            this.attrswebview = attrswebview;
            this.attrshandler = attrshandler;
            this.attrsaractionBar = attrsaractionBar;
            this.attrsisMenuFramLeftWebFragment = attrsisMenuFramLeftWebFragment;
            this.attrsisHideProgress = attrsisHideProgress;
            this.attrscontainerSign = attrscontainerSign;
            this.attrsvideo_layout = attrsvideo_layout;
        }
    }

    /**
     * Chrome client that ties X5 page events to this helper: full-screen video, alerts, progress,
     * titles, file choosing and media permissions. The optional chromeClient receives progress
     * updates too.
     */
    public class GeoClient extends WebChromeClient {
        private HogeX5BridgeWebChromeClient chromeClient;

        public GeoClient() {
        }

        public GeoClient(HogeX5BridgeWebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            X5WebViewUtil.this.showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            X5WebViewUtil.this.hideCustomView();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        /**
         * 授权WebView使用定位服务
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * Shows the message in the app's own dialog and returns true; the JsResult is confirmed
         * only by the OK button.
         */
        @Override
        public boolean onJsAlert(WebView webView, String url, String message,
                                 final JsResult result) {
            super.onJsAlert(webView, url, message, result);
            CustomDialog alert = new CustomDialog(mContext);
            alert.setTitle(message);
            alert.addButton(ResourceUtils.getString(R.string.ok_label), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    result.confirm();
                }
            });
            alert.show();
            return true;
        }

        /**
         * Progress is always set. The bar is gone when isHideProgress is true and visible
         * otherwise, then gone again at 100, so 40 shows the bar and 100 hides it.
         */
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
            if (chromeClient != null) {
                chromeClient.onProgressChanged(webView, progress);
            }
            if (mProgressBar != null) {
                mProgressBar.setProgress(progress);
                if (isHideProgress) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Returns early in a BaseSlidingActivity, before commonCallBack is told. With titles
         * enabled and outside a menu-left fragment, the title becomes page_share_title and the
         * action bar title, which is blanked if it contains .html.
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            if (mContext instanceof BaseSlidingActivity) return;
            if (mShowWebTitle && !TextUtils.isEmpty(title) && !mIsMenuFramLeftWebFragment) {
                page_share_title = title;
                if (mActionBar != null) {
                    mActionBar.setTitleWithLength(title.contains(".html") ? "" : title);
                }
            }
            if (commonCallBack != null) commonCallBack.onReceivedTitle(title);
        }

        /**
         * Not an override: routes a single-Uri file request to the image-only system chooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooserOfSystem(uploadMsg);
        }

        /**
         * Returns true, taking ownership of filePathCallback; openFileChooserOfSystem5 answers it
         * at once or after the user's choice.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            openFileChooserOfSystem5(filePathCallback, acceptTypes);
            return true;
        }

        /**
         * Hides four descendants at fixed positions when the tree has exactly 26 or 29 views,
         * turns landscape, and swaps the web view for vv inside the web view's own parent. It sets
         * neither myView nor myCallBack, so inCustomView stays false for views shown this way.
         */
        @Override
        public void onShowCustomView(View vv, int i,
                                     IX5WebChromeClient.CustomViewCallback cc) {
            List<View> allChildViews = getAllChildViews(vv);
            if (allChildViews.size() == 26) {
                allChildViews.get(12).setVisibility(View.INVISIBLE);
                allChildViews.get(13).setVisibility(View.INVISIBLE);
                allChildViews.get(14).setVisibility(View.INVISIBLE);
                allChildViews.get(23).setVisibility(View.INVISIBLE);
            } else if (allChildViews.size() == 29) {
                allChildViews.get(15).setVisibility(View.INVISIBLE);
                allChildViews.get(16).setVisibility(View.INVISIBLE);
                allChildViews.get(17).setVisibility(View.INVISIBLE);
                allChildViews.get(26).setVisibility(View.INVISIBLE);
            }
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            postFullScreenState(true);
            X5BridgeWebView webView = mX5BridgeWebView;
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            parent.addView(vv);
        }

        /**
         * A 1x1 bitmap replaces the default video poster.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        /**
         * All three cases ask for the same camera-and-audio permissions (request code 648), then
         * grant exactly the resources the page asked for, or deny. A request for neither audio nor
         * video capture is neither granted nor denied here.
         */
        @Override
        public void onPermissionRequest(final PermissionRequest permissionRequest) {
            super.onPermissionRequest(permissionRequest);
            if (permissionRequest != null) {
                final String[] resources = permissionRequest.getResources();
                if (resources.length > 0) {
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(resources));
                    String[] permissions = new String[0];
                    if (list.contains("android.webkit.resource.AUDIO_CAPTURE") && list.contains("android.webkit.resource.VIDEO_CAPTURE")) {
                        permissions = com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission();
                    } else if (list.contains("android.webkit.resource.AUDIO_CAPTURE")) {
                        permissions = com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission();
                    } else if (list.contains("android.webkit.resource.VIDEO_CAPTURE")) {
                        permissions = com.zenbefen.android.util.rom.PermissionUtil.getCameraAudioPermission();
                    }
                    if (permissions != null && permissions.length > 0) {
                        webViewPermission.requestWebPermission(648, permissions, new IWebViewPermissionCallBack() {
                            @Override
                            public void callback(boolean isGrant) {
                                if (isGrant) {
                                    permissionRequest.grant(resources);
                                } else {
                                    permissionRequest.deny();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns this object, which implements the lifecycle methods itself.
     */
    public WebViewLifecycle getWebViewLifeCycle() {
        return this;
    }

    public class ScanQrObserver implements BridgeHandler {

        /**
         * Stores the callback and opens the QR scanner; scanQrObserver and bindingWeChatObserver
         * answer it later.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            scanQrObserverfunction = function;
            Go2Util.gotoEWM(mContext, true);
        }
    }

    //禁用右滑返回
    public class InteractivePopDisabledHandler implements BridgeHandler {

        /**
         * Passes true for data "0" and false for any other non-empty value, so "1" gives false;
         * empty data is ignored.
         */
        @Override
        public void handler(final String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            if (commonCallBack != null) {
                commonCallBack.interactivePopDisabledCallBack(TextUtils.equals("0", data));
            }
        }
    }

    //导航回退click点击
    public class GoAbortHandler implements BridgeHandler {

        /**
         * Finishes only WebActivity or ModuleActivity hosts; other hosts ignore the call.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mActivity instanceof WebActivity || mActivity instanceof ModuleActivity) {
                mActivity.finish();
            }
        }
    }

    /**
     * Logs the user out and answers {} when a callback exists.
     */
    public class LogoutHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            Util.loginOut(mContext);
            if(function != null){
                function.onCallBack("{}");
            }
        }
    }

    public class  RequestApiHandler implements  BridgeHandler{

        /**
         * Empty or invalid data sends nothing. A method of post, in any case, posts the params
         * object flattened by toMap; anything else builds a GET URL from url and params with
         * ConfigureUtils. Both answer the raw response, or an empty string on error, so
         * {"method":"POST","params":{"a":1}} posts a="1".
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }
            String url = jsonObject.optString("url");
            String method = jsonObject.optString("method");
            if(!TextUtils.isEmpty(method)&&method.equalsIgnoreCase("post")){
              HashMap<String, Object> postMap = (HashMap<String, Object>) toMap(jsonObject.optString("params"));
                DataRequestUtil.getInstance(BaseApplication.getInstance()).post(url, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        if(function!=null){
                            function.onCallBack(response);
                        }
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        if(function!=null){
                            function.onCallBack("");
                        }
                    }
                },postMap);
                return;
            }
            Map<String, String> param = ConfigureUtils.toMap(jsonObject.optString("params"));
            DataRequestUtil.getInstance(BaseApplication.getInstance()).request(ConfigureUtils.getUrl(url, param), new HGLNet.SuccessResponseListener() {
                @Override
                public void successResponse(String response) {
                    if(function!=null){
                        function.onCallBack(response);
                    }
                }
            }, new HGLNet.ErrorResponseListener() {
                @Override
                public void errorResponse(String error) {
                    if(function!=null){
                        function.onCallBack("");
                    }
                }
            });
        }
    }

    public class SendAnalysisDatHandler implements BridgeHandler {

        /**
         * The raw data always goes to CloudStatisticsUtil.sendEvent, even when it is not JSON.
         * When it parses and realDataType is truthy, it is also reported through HGLNewsReport.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            CloudStatisticsUtil.sendEvent(mContext, data);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }
            if (ConvertUtils.toBoolean(jsonObject.optString("realDataType"))) {
                HGLNewsReport.sendNewsReportByPlat(NewsReportDataUtil.getWebParamsForH5(mContext,
                        ConfigureUtils.toHashMap(data)), "InterfacesStatistics");
            }
        }
    }

    public class OnShareSuccessObserver implements BridgeHandler {

        /**
         * Stores the callback only; OnShareSuccessObserver(String) answers it.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
           onShareSuccessObserverfunction = function;
        }
    }

    public class GetViewPagerInfoHandler implements BridgeHandler {

        /**
         * Missing keys count as 0 through optInt; invalid JSON leaves the earlier values in place.
         */
        @Override
        public void handler(final String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) {
                return;
            }

            try {
                JSONObject json = new JSONObject(data);
                sliderX = json.optInt("width") + json.optInt("offsetX");
                sliderY = json.optInt("height") + json.optInt("offsetY");
                startSliderX = json.optInt("offsetX");
                startSliderY = json.optInt("offsetY");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class GetBluetoothDevicesData implements BridgeHandler {

        /**
         * Answers a JSON list holding name, deviceId and RSSI for each device; with no Bluetooth
         * implementation nothing is sent.
         */
        @Override
        public void handler(final String data, final CallBackFunction function) {
            if (mBluetoothUtils != null) {
                mBluetoothUtils.getBluetoothDevices(new OnGetBluetoothDevices() {
                    @Override
                    public void onGetBluetoothDevices(List<BleDevice> bleDevices) {
                        if (function != null) {
                            List<Map<String, Object>> devices = new ArrayList<>();
                            for (BleDevice device : bleDevices) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("name", device.getName());
                                map.put("deviceId", device.getDeviceId());
                                map.put("RSSI", device.getRssi());
                                devices.add(map);
                            }
                            function.onCallBack(JsonUtil.list2json(devices));
                        }
                    }
                });
            }
        }
    }

    private class StopBluetoothDevicesDiscovery implements BridgeHandler {

        /**
         * Status 1 means stopSearch was called, and 0 means no Bluetooth implementation exists.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            HashMap<String, Object> map = new HashMap<>();
            if (mBluetoothUtils != null) {
                mBluetoothUtils.stopSearch();
                map.put("status", "1");
            } else {
                map.put("status", "0");
            }
            function.onCallBack(JsonUtil.map2json(map));
        }
    }

    private class StartBluetoothDevicesDiscovery implements BridgeHandler {

        /**
         * Status 1 means startSearch was called, not that a device was found; 0 means no
         * implementation exists.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            HashMap<String, Object> map = new HashMap<>();
            if (mBluetoothUtils != null) {
                mBluetoothUtils.startSearch();
                map.put("status", "1");
            } else {
                map.put("status", "0");
            }

            function.onCallBack(JsonUtil.map2json(map));
        }
    }

    private class GameEventObserver implements BridgeHandler {

        /**
         * Accepts page calls and does nothing; native events reach the page through onGameEvent.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
        }
    }

    public class BindingWeChatObserver implements BridgeHandler {

        /**
         * Logs the user in first when no token exists, then sends the bind request.
         * bindingWeChatObserver delivers the outcome to the scan callback.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(Util.isEmpty(mSign) ? "sign" : mSign, mActivity.getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        // 登录成功后，进行微信绑定
                        bindOfWeixin();
                    }
                });
            } else {
                // 进行微信绑定
                bindOfWeixin();
            }
        }
    }

    public class OptionalAreaForPhotos implements BridgeHandler {

        /**
         * Defaults to rear camera, no background and ID-card side 1, which also apply when data is
         * empty or unparsable. The callback goes into the static field before the permission
         * request, so a denial leaves it stored but unanswered.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            String deviceFront = "";
            String bgImgUrl = "";
            int idCardFront = 1;
            try {
                if (!Util.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    deviceFront = JsonUtil.parseJsonBykey(jsonObject, "deviceFront");
                    bgImgUrl = JsonUtil.parseJsonBykey(jsonObject, "bgImgUrl");
                    idCardFront = ConvertUtils.toInt(JsonUtil.parseJsonBykey(jsonObject, "idCardFront"), 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cameraFunction = function;
            if (webViewPermission == null) {
                goTakeCamera(deviceFront, 1, bgImgUrl, idCardFront);
            } else {
                final String finalDeviceFront = deviceFront;
                final String finalBgImgUrl = bgImgUrl;
                final int finalIdCardFront = idCardFront;
                webViewPermission.requestWebPermission(0, com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission(), new IWebViewPermissionCallBack() {
                    @Override
                    public void callback(boolean isPass) {
                        if (isPass) {
                            goTakeCamera(finalDeviceFront, 1, finalBgImgUrl, finalIdCardFront);
                        }
                    }
                });
            }
        }
    }

    public class GoToCameraHandler implements BridgeHandler {

        /**
         * Only deviceFront is read; when webViewPermission is null the camera opens without
         * asking.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            String deviceFront = "";
            try {
                if (!Util.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    deviceFront = JsonUtil.parseJsonBykey(jsonObject, "deviceFront");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cameraFunction = function;
            if (webViewPermission == null) {
                goTakeCamera(deviceFront);
            } else {
                final String finalDeviceFront = deviceFront;
                webViewPermission.requestWebPermission(0, com.zenbefen.android.util.rom.PermissionUtil.getCameraPermission(), new IWebViewPermissionCallBack() {
                    @Override
                    public void callback(boolean isPass) {
                        if (isPass) {
                            goTakeCamera(finalDeviceFront);
                        }
                    }
                });
            }
        }
    }

    class GoToAuthenticationHandler implements BridgeHandler {

        /**
         * Without a token it opens login and keeps the callback for a later result. With a token
         * it loads the matching UserBean. Verification state "2" opens the tip screen prefilled
         * with the stored mobile, name, ID, addr and address; any other state opens the
         * authentication screen.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            authenticationHandlerfunction = function;
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                Go2Util.goLoginActivity(mContext, mSign);
            } else {
                FinalDb finalDb = Util.getFinalDb();
                UserBean bean = finalDb.findAllByWhere(UserBean.class, new String[]{"access_token"},
                        new String[]{Variable.SETTING_USER_TOKEN}).get(0);

                Bundle bundle = new Bundle();
                bundle.putBoolean("authen_callback", true);
                bundle.putBoolean("authen_is_enter", true);

                if (TextUtils.equals(Variable.IDENTITY_VERIFICATION_ISVERIFY, "2")) {
                    bundle.putBoolean("authen_is_first", false);
                    bundle.putString("authen_mobile", bean.getMobile());
                    bundle.putString("authen_name", bean.getName());
                    bundle.putString("authen_idcard", bean.getIdentification());
                    bundle.putString("authen_addr", bean.getAddr());
                    bundle.putString("authen_address", bean.getAddress());
                    Go2Util.startDetailActivity(mContext, mSign, "CompAuthenticationTip", null, bundle);
                } else {
                    Go2Util.startDetailActivity(mContext, mSign, "CompAuthentication", null, bundle);
                }
            }
        }
    }

    class GoToLivingStyle implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Opens the authentication record screen in living-check mode;
            // authenticationHandlerCallBack answers with its living-check results.
            authenticationHandlerfunction = function;
            Bundle bundle = new Bundle();
            bundle.putBoolean("authen_callback", true);
            bundle.putBoolean("authen_is_enter", true);
            bundle.putBoolean("authen_is_living_check", true);
            Go2Util.startDetailActivity(mContext, mSign, "CompAuthenticationRecord", null, bundle);
        }
    }

    public class ChooseImageHandler implements BridgeHandler {

        /**
         * After the storage permission (request code 7) it reads count, default 1, stores the
         * callback and opens the image picker on mHandler with that limit. Invalid JSON keeps 1,
         * and a denial sends nothing.
         */
        @Override
        public void handler(final String data, final CallBackFunction function) {
            webViewPermission.requestWebPermission(7, com.zenbefen.android.util.rom.PermissionUtil.getImageStoragePermission(), new IWebViewPermissionCallBack() {
                @Override
                public void callback(boolean isPass) {
                    if (isPass) {
                        int max_count = 1;
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.has("count")) {
                                max_count = ConvertUtils.toInt(jsonObject.getString("count"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        choosefunction = function;
                        final int finalPicCount = max_count;
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putInt(CameraConfig.camera_image_max_num, finalPicCount);
                                bundle.putBoolean(CameraConfig.camera_is_callback_item, true);
                                Go2Util.go2ImagesSelection(mContext, bundle);
                            }
                        });
                    }
                }
            });
        }
    }

    public class PauseAudioRecordHandler implements BridgeHandler {

        /**
         * Asks AudioService to pause and answers "true", or "false" if starting the service
         * throws.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                Intent intent = new Intent(mContext, AudioService.class);
                intent.putExtra("state", "pause");
                mContext.startService(intent);
                function.onCallBack("true");
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("false");
            }
        }
    }

    public class ReadH5NewsContentHandler implements BridgeHandler {

        /**
         * readNewsStyle 0 turns the feature off after the callback has been stored. Non-empty
         * news_content starts the read service. State "1" resumes when already played, otherwise
         * it reads the content if overlay permission exists or asks for that permission. Any other
         * state pauses. Empty content or an exception answers "false".
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            onReadH5NewsContentFunction = function;
            try {
                int readNewsStyle = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/readNewsStyle", "2"));
                if (readNewsStyle == 0) {//代表不需要该功能
                    return;
                }
                JSONObject jsonObject = new JSONObject(data);
                String news_content = JsonUtil.parseJsonBykey(jsonObject, "news_content");
                String news_title = JsonUtil.parseJsonBykey(jsonObject, "news_title");
                String state = JsonUtil.parseJsonBykey(jsonObject, "state");
                if (!TextUtils.isEmpty(news_content)) {
                    NewsReadManager.initReadNewsService(mContext, mSign, readNewsStyle, true, false);
                    if (TextUtils.equals("1", state)) {//播放
                        if (isPlayed) {
                            NewsReadManager.resume();
                        } else {
                            if (FloatPermissionUtil.checkPermission(mContext)) {
                                NewsReadManager.initDataByIdView(news_title);
                                isPlayed = true;
                                NewsReadManager.readContent(news_content);
                                function.onCallBack("true");
                            } else {
                                function.onCallBack("false");
                                FloatPermissionUtil.applyPermission(mContext);
                            }
                        }
                    } else {//暂停
                        NewsReadManager.pause();
                    }
                    function.onCallBack("true");
                } else {
                    function.onCallBack("false");
                }
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("false");
            }
        }
    }

    public class listenNewsHandler implements BridgeHandler {

        /**
         * Deletes all stored NewsHistoryBean rows, parses the news list from data and starts
         * NewsAsyncTask with the first item and the column id. It then opens the reader view when
         * overlay permission exists, otherwise asks for that permission.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String news_id = jsonObject.optString("id");
                String column_id = jsonObject.optString("column_id");
                Util.getFinalDb().deleteByWhere(NewsHistoryBean.class, null);
                ArrayList<NewsBean> newsBeans = NewsJsonUtil.getNewsListWithThird(Util.getFinalDb(), data, 0, "");
                new NewsAsyncTask(newsBeans.get(0), newsBeans, column_id).execute();
                if (FloatPermissionUtil.checkPermission(mContext)) {
                    NewsReadManager.initDataByIdView(mSign, news_id, column_id);
                } else {
                    FloatPermissionUtil.applyPermission(mContext);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class setLocationCityHandler implements BridgeHandler {

        /**
         * Sets Variable.MIX8_CITY_NAME, saves it under LOCATION_CHANGE_CITY and posts
         * fresh_column_name with the city; a missing key stores an empty string.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                

                String locationCity = jsonObject.optString("locationCity");
               
                Variable.MIX8_CITY_NAME = locationCity;
                mSharedPreferenceService.put("LOCATION_CHANGE_CITY", locationCity);
                EventUtil.getInstance().post("fresh_column_name_sign", "fresh_column_name", locationCity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class getLocationCityHandler implements BridgeHandler {

        /**
         * Answers at once with {"locationCity": Variable.MIX8_CITY_NAME}.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            getLocationCityFunction = function;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("locationCity", Variable.MIX8_CITY_NAME);
                function.onCallBack(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public class LaunchWXMiniProgram implements BridgeHandler {


        /**
         * Opens the named mini program and path through a fresh IWXAPI. Type "1" sets
         * miniprogramType 1, and every other value, including a missing one, sets 2.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String username = jsonObject.optString("username");
                String path = jsonObject.optString("path");
                String type = jsonObject.optString("type");
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, ThirdPlatVariable.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = username;
                req.path = path;
                if (type.equals("1")) {
                    req.miniprogramType = 1;
                } else if (type.equals("2")) {
                    req.miniprogramType = 2;
                }else {
                    req.miniprogramType = 2;
                }
                api.sendReq(req);
            } catch (JSONException e) {
                LogUtil.e("X5WebViewUtil", "exception occurred when call LaunchWXMiniProgram method");
            }
        }
    }

    @Deprecated
    public class ScreenshotsHandler implements BridgeHandler {

        /**
         * Older key enable: "1" allows screenshots, and anything else, including a missing key,
         * blocks them.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject json = new JSONObject(s);
                String enable = JsonUtil.parseJsonBykey(json, "enable");
                enableScreenShots(TextUtils.equals("1", enable));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class CanScreenshot implements BridgeHandler {

        /**
         * canScreenshot "1" clears FLAG_SECURE; any other or missing value sets it.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject json = new JSONObject(s);
                String canScreenshot = JsonUtil.parseJsonBykey(json, "canScreenshot");
                enableScreenShots(TextUtils.equals("1", canScreenshot));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public class getWeiXinInfoHandler implements BridgeHandler {

        /**
         * Stores the callback and starts the authorization request; bindingWeChatCallFunc later
         * uses both.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            getWeiXinCodeFunCtion = callBackFunction;
            bindOfWeixin();
        }
    }

    private class ClickImageAction implements BridgeHandler {

        /**
         * Opens the image viewer for the url field.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                String src = JsonUtil.parseJsonBykey(object, "url");
                openImage(src);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class PreviewImageHandler implements BridgeHandler {

        /**
         * Opens the viewer with the urls array, starting at index.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                ArrayList<String> imgList = new ArrayList<>();
                JSONArray arr = object.optJSONArray("urls");
                for (int i = 0; i < arr.length(); i++) {
                    imgList.add(arr.optString(i));
                }
                int index = JsonUtil.parseIntJsonBykey(object, "index");
                String[] urls = new String[imgList.size()];
                imgList.toArray(urls);
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", urls);
                bundle.putInt("position", index);
                Go2Util.goTo(mContext, Go2Util.join(mSign, "ImageViewer", null), "", "", bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private class SaveImageAction implements BridgeHandler {

        /**
         * An empty url or invalid JSON shows the data-error toast; otherwise download handles
         * saving.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                String imgUrl = JsonUtil.parseJsonBykey(object, "url");
                if (!TextUtils.isEmpty(imgUrl)) {
                    download(imgUrl);
                } else {
                    ToastUtil.showToast(mContext, "数据有误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showToast(mContext, "数据有误");
            }
        }
    }

    private class OpenSmartDialog implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            final String[] permissions = {
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
            webViewPermission.requestWebPermission(648, permissions, new IWebViewPermissionCallBack() {
                @Override
                public void callback(boolean isAllagree) {
                    if (isAllagree) {
                        try {
                            JSONObject object = new JSONObject(data);
                            String isOpen = JsonUtil.parseJsonBykey(object, "isOpen");
                            if (ConvertUtils.toBoolean(isOpen))
                                XunFeiSpeechUtils.nlp_start(mActivity, function);
                            else
                                XunFeiSpeechUtils.nlp_stop(mActivity, function);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    private class ShowKakuAnimations implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Passes the callback and the activity to setShowKakuAnimations.
            XunFeiSpeechUtils.setShowKakuAnimations(mActivity, function);
        }
    }


    private class CreditRulesUpdate implements BridgeHandler {

        /**
         * Stores availableScore in Variable.GOLD_OR_JIFEN; empty data is ignored.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                if (!TextUtils.isEmpty(s)) {
                    JSONObject object = new JSONObject(s);
                    String gold = JsonUtil.parseJsonBykey(object, "availableScore");
                    Variable.GOLD_OR_JIFEN = gold;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class HanJsSdkRealNameAction implements BridgeHandler {

        /**
         * With data present, it shows progress, stores realname and idcard through DHJSSDKUtils,
         * refreshes the user info and finishes the activity on both success and error. Empty data
         * does nothing.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (!TextUtils.isEmpty(s)) {
                DialogUtil.showProgress(mContext, "正在进行实名认证中，请等待", false);
                try {
                    JSONObject object = new JSONObject(s);
                    String name = JsonUtil.parseJsonBykey(object, "realname");
                    String id_card = JsonUtil.parseJsonBykey(object, "idcard");
                    DHJSSDKUtils.setRealName(id_card, name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Util.getUserInfo(mContext, new LoadUserInfoListener() {
                    @Override
                    public void success(UserBean userBean) {
                        DialogUtil.dismissProgress();
                        mActivity.finish();
                    }

                    @Override
                    public void error() {
                        DialogUtil.dismissProgress();
                        mActivity.finish();
                    }
                }, false);
            }
        }
    }

    private class FullScreenPlayHandler implements BridgeHandler {

        /**
         * Opens the video VideoPlayer module with playURL and playTitle.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                String urlStr = JsonUtil.parseJsonBykey(object, "playURL");
                String title = JsonUtil.parseJsonBykey(object, "playTitle");
                Bundle bundle = new Bundle();
                bundle.putString("url", urlStr);
                bundle.putString("title", title);
                String gotoId = Go2Util.join("video", "VideoPlayer", null);
                Go2Util.goTo(mContext, gotoId, null, null, bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class AppBCPayHandler implements BridgeHandler {

        /**
         * Empty data is ignored; otherwise bcCommonPayInvoke answers status 1, 0 or 2.
         */
        @Override
        public void handler(String payParams, CallBackFunction function) {
            if (TextUtils.isEmpty(payParams)) {
                return;
            }
            bcCommonPayInvoke(payParams, function);
        }
    }

    private class ClearHistoryHandler implements BridgeHandler {
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (mX5BridgeWebView != null) {
                setClearHistory(true);
                mX5BridgeWebView.clearHistory();
            }
        }
    }


    private class GetRequestHeaderHandler implements BridgeHandler {

        /**
         * Answers the common request headers as a JSON object.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            Map<String, String> map = Util.getRequestHeader(mContext);
            String dataStr = JsonUtil.map2json(map);
            callBackFunction.onCallBack(dataStr);
        }
    }

    private class OpenHardwareSpeedHandler implements BridgeHandler {

        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (mX5BridgeWebView != null) {
                int currentApiVersion = Build.VERSION.SDK_INT;
            }
        }
    }

    private class GotoRealPersonAction implements BridgeHandler {

        /**
         * Passes name, idCardNumber and needCardPic to the real-person activity named by its class
         * string and stores the callback after starting it. A missing activity or bad data sends
         * nothing.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject object = new JSONObject(s);
                    String name = JsonUtil.parseJsonBykey(object, "name");
                    String idCardNumber = JsonUtil.parseJsonBykey(object, "idCardNumber");
                    String needCardPic = JsonUtil.parseJsonBykey(object, "needCardPic");
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("idCardNumber", idCardNumber);
                    intent.putExtra("needCardPic", needCardPic);
                    intent.setClassName(mContext.getPackageName(), "com.zenbefen.android.factory.CompAliyunRPSDKActivity");
                    try {
                        startActivityForResult(intent, REAL_PERSON_AUTH_RESULT_CODE);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    realPersonAction = callBackFunction;
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * 创建桌面快捷方式
     */
    class CreateShortCut implements BridgeHandler {

        /**
         * Creates a home-screen shortcut from iconUrl, name and outLink_android.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                String icon = JsonUtil.parseJsonBykey(object, "iconUrl");
                String name = JsonUtil.parseJsonBykey(object, "name");
                String outLink = JsonUtil.parseJsonBykey(object, "outLink_android");
                ShortcutUtils.setShortCut(mActivity, name, icon, outLink);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 阅读收藏 - 读取当前内容在用户收藏列表的状态
     */
    class ReadCollectionData implements BridgeHandler {

        /**
         * Asks for the collect status of goodsData.id in module good. A truthy response answers
         * isCollection "1", and anything else or an error answers "0"; without goodsData nothing
         * is sent.
         */
        @Override
        public void handler(String s, final CallBackFunction callBackFunction) {
            try {
                JSONObject object = new JSONObject(s);
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "goodsData"))) {
                    String str = JsonUtil.parseJsonBykey(object, "goodsData");
                    JSONObject o = new JSONObject(str);

                    HGLNet.SuccessResponseListener successResponse = new HGLNet.SuccessResponseListener() {
                        @Override
                        public void successResponse(String response) {
                            boolean isCollect = ConvertUtils.toBoolean(response);
                            Map map = new HashMap();
                            map.put("isCollection", isCollect ? "1" : "0");
                            callBackFunction.onCallBack(JsonUtil.map2json(map));
                        }
                    };
                    HGLNet.ErrorResponseListener errorResponse = new HGLNet.ErrorResponseListener() {
                        @Override
                        public void errorResponse(String s) {
                            Map map = new HashMap();
                            map.put("isCollection", "0");
                            callBackFunction.onCallBack(JsonUtil.map2json(map));
                        }
                    };
                    HGMemberBehaviorCollectUtils.getCollectStatus("good", StatsEventType.collect.getValue(), JsonUtil.parseJsonBykey(o, "id"), successResponse, errorResponse);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 阅读收藏 - 增加
     **/
    class AddCollectionData implements BridgeHandler {

        /**
         * Collect path of setCollectStatus.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            setCollectStatus(true, s, callBackFunction);
        }
    }

    /**
     * 阅读收藏 - 取消收藏
     **/
    class CancelCollectionData implements BridgeHandler {

        /**
         * Cancel-collect path of setCollectStatus.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            setCollectStatus(false, s, callBackFunction);
        }
    }

    class GetStepDayData implements BridgeHandler {

        /**
         * The date defaults to today as yyyy-MM-dd. When RomUtils' ROM check passes, step data is
         * read through HealthKitUtils.readData, and invalid JSON there sends nothing. Otherwise
         * readDataFromCompStep is used, and any failure answers errorCode 1.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (RomUtils.checkIsHuaweiRom()) {
                try {
                    JSONObject object = new JSONObject(s);
                    String data = JsonUtil.parseJsonBykey(object, "date");
                    String dateStr;
                    if (TextUtils.isEmpty(data)) {
                        dateStr = DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd");
                    } else {
                        dateStr = data;
                    }
                    ArrayList<String> healthKitRead = new ArrayList<>();
                    healthKitRead.add("health_kit_read_step");
                    HealthKitUtils.readData(mActivity, dateStr, healthKitRead, callBackFunction);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject object = new JSONObject(s);
                    String data = JsonUtil.parseJsonBykey(object, "date");
                    String dateStr;
                    if (TextUtils.isEmpty(data)) {
                        dateStr = DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd");
                    } else {
                        dateStr = data;
                    }
                    HealthKitUtils.readDataFromCompStep(mActivity, dateStr, callBackFunction);
                } catch (Exception e) {
                    callBackFunction.onCallBack("{\"errorCode\":\"1\",\"errorMessage\":\"\"}");
                }
            }
        }
    }

    /**
     * 获取华为手机某日的心率和血压数据
     */
    class GetHealthDayData implements BridgeHandler {

        /**
         * Reads heart-rate and blood-pressure for the date, today by default, when RomUtils' ROM
         * check passes. Other devices get errorCode 1 with a fixed message.
         */
        @Override
        public void handler(String s, CallBackFunction callBackFunction) {
            if (RomUtils.checkIsHuaweiRom()) {
                try {
                    JSONObject object = new JSONObject(s);
                    String str = JsonUtil.parseJsonBykey(object, "date");
                    String dateStr;
                    if (TextUtils.isEmpty(str)) {
                        dateStr = DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd");
                    } else {
                        dateStr = str;
                    }
                    ArrayList<String> healthKitRead = new ArrayList<>();
                    healthKitRead.add("health_kit_read_heart_rate");
                    healthKitRead.add("health_kit_read_blood_pressure");
                    HealthKitUtils.readData(mActivity, dateStr, healthKitRead, callBackFunction);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                callBackFunction.onCallBack("{\"errorCode\":\"1\",\"errorMessage\":\"非华为手机\"}");
            }
        }
    }

    private class videoRecordingHandler implements BridgeHandler {

        /**
         * Stores the callback and opens the recording screen for request code 114, passing the
         * duration limits, mode, tip and local-video option as strings.
         * handlerCameraShortVideoResultData answers from a filepath extra.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            videoRecordingFunction = function;
            LogUtil.e("sam data = " + data);
            Bundle bundle = new Bundle();
            try {
                JSONObject object = new JSONObject(data);
                bundle.putString("videoMaxDuration", object.optString("videoMaxDuration"));
                bundle.putString("videoMinDuration", object.optString("videoMinDuration"));
                bundle.putString("recordingModel", object.optString("recordingModel"));
                bundle.putString("camera_tip", object.optString("camera_tip"));
                bundle.putString("show_localVideo", object.optString("show_localVideo"));
                Go2Util.startDetailActivityForResult(mActivity, "sign", "CompWebCamera", null, bundle, 114);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class uploadFileHandler implements BridgeHandler {

        /**
         * Takes url and data, the params JSON string. Bad JSON answers error_code 1000; upload
         * reports 1001 to 1003 or the server reply.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject object = new JSONObject(data);
                String server = object.optString("url");
                String dataStr = object.optString("data");
                upload(server, dataStr, function);
            } catch (Exception e) {
                e.printStackTrace();
                function.onCallBack("{\"error_code\":\"1000\"}");
            }
        }
    }

    /**
     * 开始录音
     */
    public class StartAudioRecordHandler implements BridgeHandler {
        /**
         * The work runs on mHandler. The callback is stored first. Without audio permission it
         * asks (code 648) and then either starts or answers an error; with permission it starts
         * directly, and startRecord answers "true".
         */
        @Override
        public void handler(String s, final CallBackFunction callBackFunction) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBackFunction();
                }

                public void callBackFunction() {
                    X5WebViewUtil.this.callBackFunction = callBackFunction;
                    if (!PermissionUtil.Audio(mActivity)) {
                        webViewPermission.requestWebPermission(648, com.zenbefen.android.util.rom.PermissionUtil.getAudioPermission(), new IWebViewPermissionCallBack() {
                            @Override
                            public void callback(boolean isAllagree) {
                                if (isAllagree) {
                                    startRecord();
                                } else {
                                    callBackFunction.onCallBack("{\"error\":\"无录音权限\"}");
                                }
                            }
                        });
                    } else startRecord();
                }
            });
        }
    }

    public class StopAudioRecordHandler implements BridgeHandler {
        @Override
        public void handler(String s, final CallBackFunction callBackFunction) {
            if (web_audioRecord_aac) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recordUtil.setOnFinishedRecordListener(new WebAudioRecordUtil.OnFinishedRecordListener() {
                            @Override
                            public void onFinishedRecord(String audioPath) {
                                if (audioPath == null) {
                                    callBackFunction.onCallBack("error:请先录音");
                                    return;
                                } else {
                                    String uploadAacType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/uploadAacType", "0");
                                    if (TextUtils.equals(uploadAacType, "1")) {
                                        uploadAudioFile(audioPath, callBackFunction);
                                    } else {
                                        passAudioDataToH5(audioPath, callBackFunction);
                                    }

                                }
                            }

                            @Override
                            public void goFinish() {

                            }
                        });
                        recordUtil.finishRecord();
                    }
                });
            } else {
                recordWavUtil.setRecordResultListener(new RecordResultListener() {
                    @Override
                    public void onResult(File result) {
                        if (result == null) {
                            callBackFunction.onCallBack("error:请先录音");
                            return;
                        } else {
                            String uploadAacType = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/uploadAacType", "0");
                            if (TextUtils.equals(uploadAacType, "1")) {
                                uploadAudioFile(result.getAbsolutePath(), callBackFunction);
                            } else {
                                passAudioDataToH5(result.getAbsolutePath(), callBackFunction);
                            }
                        }
                    }
                });
                recordWavUtil.stop();
            }


        }
    }

    public class PlayAudioRecordHandler implements BridgeHandler {

        /**
         * Starts AudioService, restricted to Variable.PACKAGE_NAME, with state play and the url.
         * It answers "true", or "false" for an empty url or an exception.
         */
        @Override
        public void handler(final String s, final CallBackFunction callBackFunction) {
            try {
                JSONObject json = new JSONObject(s);
                String aacPath = JsonUtil.parseJsonBykey(json, "url");
                if (!TextUtils.isEmpty(aacPath)) {
                    Intent service = new Intent(mContext, AudioService.class);
                    service.setPackage(Variable.PACKAGE_NAME);
                    service.putExtra("state", "play");
                    service.putExtra("url", aacPath);
                    mContext.startService(service);
                    callBackFunction.onCallBack("true");
                } else {
                    callBackFunction.onCallBack("false");
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBackFunction.onCallBack("false");
            }
        }
    }

    public class StopUnload implements BridgeHandler {

        /**
         * Keeps the data and callback for the host; nothing in this class answers the callback.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            stopUnloadData = data;
            stopUnloadFunction = function;
        }
    }


    public class getServicePage implements BridgeHandler {

        /**
         * service_page marks an X5OutLinkFragment host as a service page and reports a page start.
         * service reports a menu action with service_id and service_name. Other or empty types do
         * nothing.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject json = new JSONObject(data);
                String serviceType = JsonUtil.parseJsonBykey(json, "serviceType");
                String service_id;
                String service_name;
                if (TextUtils.isEmpty(serviceType)) {
                    return;
                } else {
                    if (TextUtils.equals(serviceType, "service_page")) {
                        //服务页
                        if (mFragment instanceof X5OutLinkFragment) {
                            ((X5OutLinkFragment) mFragment).isServicePage = true;
                        }
                        HashMap<String, Object> reportParams = new HashMap<>();
                        reportParams.put("come_from_which_pages", String.valueOf(StatsPageType.apps));
                        HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getPageStartParams("web", "服务页", reportParams));
                    } else if (TextUtils.equals(serviceType, "service")) {
                        //服务
                        service_id = JsonUtil.parseJsonBykey(json, "service_id");
                        service_name = JsonUtil.parseJsonBykey(json, "service_name");
                        HashMap<String, Object> menuActionParams = NewsReportDataUtil.getMenuActionParams(mContext, service_id, service_name);
                        menuActionParams.put("menu_id", service_id);
                        menuActionParams.put("come_from_which_pages", String.valueOf(StatsPageType.apps));
                        HGLNewsReport.sendNewsReportWithDict(menuActionParams);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private class ShowShareBtnAction implements BridgeHandler {

        /**
         * Maps title, contentURL, brief and imageLink onto showShareBtn, which keeps the old
         * values for empty ones.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject dataJson = new JSONObject(data);
                String title = JsonUtil.parseJsonBykey(dataJson, "title");
                String content_url = JsonUtil.parseJsonBykey(dataJson, "contentURL");
                String brief = JsonUtil.parseJsonBykey(dataJson, "brief");
                String imgLink = JsonUtil.parseJsonBykey(dataJson, "imageLink");
                //显示分享按钮
                showShareBtn(title, brief, content_url, imgLink);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private class HideTopViewAction implements BridgeHandler {

        /**
         * isShow "1" shows the action bar; anything else hides it.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject dataJson = new JSONObject(data);
                String isShow = JsonUtil.parseJsonBykey(dataJson, "isShow");
                hideTopView(TextUtils.equals("1", isShow));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    private class OpenAppHandler implements BridgeHandler {

        /**
         * Opens the app only when it is installed, and always answers "true" or "false" as text.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                JSONObject dataJson = new JSONObject(data);
                String packageName = JsonUtil.parseJsonBykey(dataJson, "packageName");
                String mainActivity = JsonUtil.parseJsonBykey(dataJson, "mainActivity");
                String params = JsonUtil.parseJsonBykey(dataJson, "params");
                boolean isInstall = Util.getAppState(packageName, mContext);
                if (isInstall) {
                    Util.openApp(mContext, packageName,
                            mainActivity, params);
                }
                function.onCallBack(isInstall + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private class GoShareHandler implements BridgeHandler {

        /**
         * Each call resets isUpdateShareData, stores poster_img and content_type, and sets
         * hasPictureShare to "1". Without updateShareData and showShareButton it shares at once,
         * but only when title and contentURL are present. Otherwise updateShareData "1" replaces
         * all four share fields and protects them from URL parsing, and hideShare follows
         * showShareButton, so "1" shows the menu.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String title = JsonUtil.parseJsonBykey(dataJson, "title");
                String content_url = JsonUtil.parseJsonBykey(dataJson, "contentURL");
                String brief = JsonUtil.parseJsonBykey(dataJson, "brief");
                String imgLink = JsonUtil.parseJsonBykey(dataJson, "imageLink");
                String updateShare = JsonUtil.parseJsonBykey(dataJson, "updateShareData");
                String showShareButton = JsonUtil.parseJsonBykey(dataJson, "showShareButton");
                isUpdateShareData = false;
                posterImg = JsonUtil.parseJsonBykey(dataJson, "poster_img");
                hasPictureShare = "1";
                share_new_content_type = JsonUtil.parseJsonBykey(dataJson, "content_type");

                if (TextUtils.isEmpty(updateShare) && TextUtils.isEmpty(showShareButton)) {
                    if (Util.isEmpty(title) || Util.isEmpty(content_url))
                        return;
                    goShareInvoke(title, brief, content_url, imgLink, false);
                } else {
                    if (TextUtils.equals("1", updateShare)) {//更新分享内容
                        share_title = title;
                        share_content = brief;
                        share_content_url = content_url;
                        share_imgurl = imgLink;
                        isUpdateShareData = true;
                    }
                    //分享外链页面
                    hideShare = !TextUtils.equals("1", showShareButton);
                    if (showOutlinkMenuListener != null)
                        showOutlinkMenuListener.ShowOutlink(!hideShare);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private class GoMapHandler implements BridgeHandler {

        /**
         * Opens DiscountDetailMap with name, address, lat and lng as strings.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                Bundle bundle = new Bundle();
                bundle.putString("name",
                        JsonUtil.parseJsonBykey(dataJson, "name"));
                bundle.putString("address",
                        JsonUtil.parseJsonBykey(dataJson, "address"));
                bundle.putString("lat",
                        JsonUtil.parseJsonBykey(dataJson, "lat"));
                bundle.putString("lng",
                        JsonUtil.parseJsonBykey(dataJson, "lng"));
                Go2Util.goTo(mContext,
                        Go2Util.join(mSign, "DiscountDetailMap", null), "", "",
                        bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class AppCCBPayHandler implements BridgeHandler {

        /**
         * Empty data is ignored; the raw JSON goes to ccbPayInvoke.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            ccbPayInvoke(data, function);
        }

    }

    private class AppUniWalletHandler implements BridgeHandler {

        /**
         * Wraps the data into the wallet scheme with WebSchemeUtil and opens it.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (Util.isEmpty(data))
                return;
            String wrappedScheme = WebSchemeUtil.wrapUniWalletScheme(data);
            WebSchemeUtil.goToUniWallet(mActivity, wrappedScheme);
        }
    }

    private class AppTLUnifyHandler implements BridgeHandler {

        /**
         * Empty data is ignored; the raw order data goes to goTLUnifyPay.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            tlUnifyPayInvoke(data);
        }

    }

    private class WuHuUnifyPay implements BridgeHandler {

        /**
         * Passes mContext to a constructor that takes an Activity, so mContext must be an
         * activity. The callback goes to goUnifyPay, and reflection failures are only logged.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                Class<?> clazz = Class.forName("com.zenbefen.android.factory.util.pay.UnifyPayUtil");
                Constructor<?> constructor = clazz.getConstructor(Activity.class);
                Object obj = constructor.newInstance(mContext);
                Method method = clazz.getMethod("goUnifyPay", String.class, CallBackFunction.class);
                method.invoke(obj, data, function);
            } catch (Exception e) {
                LogUtil.e("hoge", "芜湖支付反射失败；" + e);
            }
        }

    }

    private class AppUnionHandler implements BridgeHandler {

        /**
         * Sends the params field to unionPayInvoke as the serial number.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String tn = JsonUtil.parseJsonBykey(dataJson, "params");
                unionPayInvoke(tn);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class AppALiPayHandler implements BridgeHandler {

        /**
         * Sends the params field to aliPayInvoke.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String tn = JsonUtil.parseJsonBykey(dataJson, "params");
                aliPayInvoke(tn);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    private class GoRootHandler implements BridgeHandler {

        /**
         * Works only when the activity implements HomeEvent; otherwise the cast fails and the
         * exception is only logged.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            try {
                ((HomeEvent) mActivity).toHome();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private class GoBackHandler implements BridgeHandler {

        /**
         * Steps back in history when possible; otherwise only a WebActivity host is finished.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mX5BridgeWebView.canGoBack()) {
                mX5BridgeWebView.goBack();

            } else {
                if (mActivity instanceof WebActivity) {
                    mActivity.finish();
                }
            }
        }

    }


    private class GoUCenterHandler implements BridgeHandler {

        /**
         * Without a token it opens login and reloads the current URL on success; with one it opens
         * the user center. An empty sign becomes "sign".
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                String goSign = Util.isEmpty(mSign)? "sign":mSign;
                LoginUtil.getInstance(mContext).goLogin(goSign, mActivity.getClass().getName(), new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        loadUrl(mX5BridgeWebView.getUrl());
                    }
                });
            } else {
                String goSign = Util.isEmpty(mSign)? "sign":mSign;
                Go2Util.goUserCenterActivity(mContext, goSign);
            }
        }

    }


    private class SendSMSHandler implements BridgeHandler {

        /**
         * Opens the SMS screen with the sms field.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String stms = JsonUtil.parseJsonBykey(dataJson, "sms");

                Util.sendMsg(mContext, stms, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }


    private class SendMailHandler implements BridgeHandler {

        /**
         * Opens an email with the mailto field as recipient.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String mail = JsonUtil.parseJsonBykey(dataJson, "mailto");
                Util.sendEmail(mContext, mail, null, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取地理位置
     */
    private class GetLocationHandler implements BridgeHandler {

        /**
         * After the location permission (code 8), it answers with the global Variable location
         * values rather than fields of bdLocation, copying the same latitude and longitude into
         * the bd_ keys, and reports the location use. A failure or denial answers every field
         * empty with errorCode -1.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            String[] permissions = com.zenbefen.android.util.rom.PermissionUtil.getLocationPermission();
            webViewPermission.requestWebPermission(8, permissions, new IWebViewPermissionCallBack() {
                @Override
                public void callback(boolean isPermission) {
                    if (isPermission) {
                        XLocationUtil.getLocation(mContext, new CurrentLocationListener() {

                            @Override
                            public void onReceiveLocationSuccess(BDLocation bdLocation) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("latitude", Variable.LAT);
                                map.put("longitude", Variable.LNG);
                                map.put("bd_longitude", Variable.LNG);
                                map.put("bd_latitude", Variable.LAT);
                                map.put("provinces", Variable.LOCATION_PROVINCE_NAME);
                                map.put("city", Variable.LOCATION_CITY_NAME);
                                map.put("area", Variable.LOCATION_DISTRICT_NAME);
                                map.put("address", Variable.LOCATION_STREET);
                                map.put("errorCode", "0");
                                function.onCallBack(JsonUtil.map2json(map));
                                HashMap<String, Object> reportParams = NewsReportDataUtil.getMenuClickParams(mContext,
                                        StatsContentType.location.getValue(),
                                        "", "定位");
                                HGLNewsReport.sendNewsReportByPlat(reportParams, "InterfacesStatistics");
                            }

                            @Override
                            public void onReceiveLocationFail() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("latitude", "");
                                map.put("longitude", "");
                                map.put("bd_longitude", "");
                                map.put("bd_latitude", "");
                                map.put("provinces", "");
                                map.put("city", "");
                                map.put("area", "");
                                map.put("address", "");
                                map.put("errorCode", "-1");//-1 未获取到定位信息
                                function.onCallBack(JsonUtil.map2json(map));
                            }
                        });
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("latitude", "");
                        map.put("longitude", "");
                        map.put("bd_longitude", "");
                        map.put("bd_latitude", "");
                        map.put("provinces", "");
                        map.put("city", "");
                        map.put("area", "");
                        map.put("address", "");
                        map.put("errorCode", "-1");
                        function.onCallBack(JsonUtil.map2json(map));
                    }
                }
            });

        }
    }

    private class MakeTelephoneHandler implements BridgeHandler {

        /**
         * Shows a confirm dialog with the number. Cancel does nothing, and the call button dials
         * through PermissionUtil.Call.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                final String tel = JsonUtil.parseJsonBykey(dataJson, "tel");
                new CustomDialog(mContext).show("拨打电话", tel, new String[]{"取消",
                                "拨打"}, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                PermissionUtil.Call(mActivity, tel, 0);
                            }
                        },
                        null);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private class GoBindHandler implements BridgeHandler {

        /**
         * Binding needs a login: without a token, login runs first with a fixed X5OutLinkFragment
         * class name, and the bind screen opens on success.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            final String signValue = Util.isEmpty(mSign) ? "sign" : mSign;
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                LoginUtil.getInstance(mContext).goLogin(signValue, "com.zenbefen.android.factory.X5OutLinkFragment", new ILoginListener() {
                    @Override
                    public void onLoginSuccess(Context mContext) {
                        Go2Util.goBindActivity(mContext, signValue);
                    }
                });
            } else {
                Go2Util.goBindActivity(mContext, signValue);
            }
        }
    }

    private class GoLoginHandler implements BridgeHandler {

        /**
         * Acts only when the token or user id is missing, so a logged-in user gets no answer.
         * Results use getLoginJson, and a success also reloads the page.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                String goSign = Util.isEmpty(mSign)? "sign":mSign;
                LoginUtil.getInstance(mContext).goLogin(goSign,
                        mActivity.getClass().getName(), new ILoginListener() {
                            @Override
                            public void onLoginSuccess(Context mContext) {
                                if (null != function) {
                                    function.onCallBack(getLoginJson(1));
                                }
                                loadUrl(mX5BridgeWebView.getUrl());
                            }

                            @Override
                            public void onLoginCancel(Context mContext) {
                                if (null != function)
                                    function.onCallBack(getLoginJson(2));
                            }

                            @Override
                            public void onLoginFailure(Context mContext) {
                                if (null != function)
                                    function.onCallBack(getLoginJson(3));
                            }

                        });
            }
        }

    }

    private class GoToLinkHandler implements BridgeHandler {

        /**
         * Opens innerLink through Go2Util.goTo.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            try {
                JSONObject dataJson = new JSONObject(data);
                String innerLink = JsonUtil.parseJsonBykey(dataJson, "innerLink");
                Go2Util.goTo(mContext, "", innerLink, "", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }


    private class SystemInfoHandler implements BridgeHandler {

        /**
         * Answers {"deviceInfo": ...} with Util.getDeviceInfo's output inserted as is, so that
         * output must already be JSON.
         */
        @Override
        public void handler(String data, final CallBackFunction function) {
            try {
                function.onCallBack("{\"deviceInfo\":" + Util.getDeviceInfo(mContext, Variable.LAT, Variable.LNG, "0") + "}");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    public class DestroyVideoPlayerHandler implements BridgeHandler {
        /**
         * Tears down the embedded player.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (mX5WebVideoUtil != null) {
                mX5WebVideoUtil.destory();
            }
        }
    }

    public class EmbedVideoPlayerHandler implements BridgeHandler {
        /**
         * Adds a player described by data; empty data is ignored.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(data)) return;
            if (mX5WebVideoUtil != null) {
                mX5WebVideoUtil.addVideoView(data);
            }

        }
    }

    private class UserInfoHandler implements BridgeHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) || TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
                function.onCallBack("{\"errorCode\":\"-1\"}");
            } else {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("m2ouid", getAppName() + Variable.SETTING_USER_ID);
                String result = MemberManager.getJSUserInfo(map);
                String key = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                        "attrs/h5_aes_private_key", "");
                if (!TextUtils.isEmpty(data) && data.contains("needAES")
                        && !TextUtils.isEmpty(key)) {
                    //参数判断是否加密，默认不加密，当且仅当data包含needAES字段时加密
                    //加密逻辑处理，params数据加密，放在aes域段中
                    result = AESUtils.encrypt(result, key, "AES/ECB/PKCS7Padding", "");
                    //返回json串组装
                    Map<String, String> jsonMap = new HashMap<>();
                    jsonMap.put("AES", result);
                    result = JsonUtil.map2json(jsonMap);
                }
                function.onCallBack(result);
            }

        }
    }


    public class MyDownLoadListener implements DownloadListener {

        /**
         * Hands the download URL to ACTION_VIEW so another app opens it; failures are ignored.
         */
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
            } catch (Exception e) {

            }
        }

    }

    private class ApplicationState implements BridgeHandler {

        /**
         * Stores the callback for applicationStateChange.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            applicationState = function;
        }

    }


    private class VibrateFeedback implements BridgeHandler {

        /**
         * Passes data to Util.vibrateFeedback.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            Util.vibrateFeedback(data);
        }
    }


    class getCissKbdResult implements BridgeHandler {

        /**
         * Starts the keyboard activity with startActivity, then stores the callback that
         * setJXMealCardSDKData answers.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            Intent intent = new Intent();
            String packageName = mContext.getPackageName();
            intent.setClassName(packageName, "com.zenbefen.android.factory.cissKbd.CissKbdActivity");
            mActivity.startActivity(intent);
            CissKbdResult = function;
        }
    }

    class getLiveTestResult implements BridgeHandler {

        /**
         * Starts the live-test activity with startActivity; setJXMealCardSDKData answers the
         * stored callback when the bundle key is liveTest.
         */
        @Override
        public void handler(String data, CallBackFunction function) {
            Intent intent = new Intent();
            String packageName = mContext.getPackageName();
            intent.setClassName(packageName, "com.zenbefen.android.factory.liveTest.activity.EyeCoolLiveActivity");
            mActivity.startActivity(intent);
            LiveTestResult = function;
        }
    }
}

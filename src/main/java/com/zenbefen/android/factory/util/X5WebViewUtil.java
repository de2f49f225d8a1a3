package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.interfaces.WebViewLifecycle;
import com.zenbefen.android.factory.util.bluetooth.IBluetooth;
import com.zenbefen.android.factory.util.recorderwac.RecordWavUtil;
import com.zenbefen.android.factory.views.jswebview.CallBackFunction;
import com.zenbefen.android.factory.views.webview.X5BridgeWebView;
import com.zenbefen.android.util.SharedPreferenceService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one X5 web page: bridge callbacks waiting for results, share data, upload
 * callbacks and the custom video view. Request codes below must stay distinct from each other and
 * from other codes used by the hosting Activity.
 */
public class X5WebViewUtil implements WebViewLifecycle {
    private static final String TAG = "X5WebViewUtil";

    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int CHANGESIZE_RESULTCODE = 2;
    public static final int REAL_PERSON_AUTH_RESULT_CODE = 3;
    public static final int TAKECAMERA_RESULTCODE = 112;
    public static final int FILECHOOSER_RESULTCODE_SYSTEM = 14;
    public static final int TAKEPHOTO_RESULTCODE_SYSTEM = 15;
    public static final int TAKEVIDEO_RESULTCODE_SYSTEM = 16;
    public static final int REQUEST_AUDIO = 0x288;//AUDIO
    public static final int GET_SHARE_IMG = 0x000D;
    public static final int SHOW_DATA = 11;
    public static final int SHOW_TOAST = 12;

    public interface IShowOutlinkMenuListener {
        void ShowOutlink(boolean show);
    }

    private IWebViewCommonCallBack commonCallBack;

    public Activity mActivity;// 窗口
    public Context mContext;// 窗口上下
    public Handler mHandler;

    public String mSign;//判断来源

    public X5BridgeWebView mX5BridgeWebView;
    private View myView;
    private IX5WebChromeClient.CustomViewCallback myCallBack = null;
    private FrameLayout video_layout;
    private X5WebFixedVideoUtil mX5WebVideoUtil;

    private Bundle mBundle;
    private CallBackFunction CissKbdResult;
    private CallBackFunction LiveTestResult;

    private CallBackFunction callBackFunction;
    private CallBackFunction choosefunction;
    private CallBackFunction authenticationHandlerfunction;
    private CallBackFunction getLocationCityFunction;
    private CallBackFunction getWeiXinCodeFunCtion;
    private CallBackFunction onReadH5NewsContentFunction;
    private CallBackFunction onShareSuccessObserverfunction;
    private CallBackFunction realPersonAction;
    private CallBackFunction scanQrObserverfunction;
    private CallBackFunction videoRecordingFunction;
    private CallBackFunction voiceTimeObserverfunction;
    public CallBackFunction applicationState;
    public CallBackFunction stopUnloadFunction;
    public String stopUnloadData;

    public String currentUrl = "";
    public boolean hideShare = true;
    private String actionUrl;


    private HogeActionBar mActionBar;// actionbar
    private boolean mIsMenuFramLeftWebFragment;
    private boolean isHideProgress;
    private ProgressBar mProgressBar;

    public String containerSign;


    //*************分享新接口************
    public String realDataType = "";
    public String share_new_content_type = "";
    public String share_new_operate_type = "";
    public String share_new_content_title = "";
    public String share_new_content_id = "";
    public String share_new_content_url = "";


    private Object mUnionpayUtil;

    public BaseSimpleFragment mFragment;

    private IWXAPI mWApi;

    // 分享的图片地址
    public String share_imgurl;
    //分享的标题
    public String share_title;
    //分享的内容
    public String share_content;
    //分享链接
    public String share_content_url;
    public boolean hasBrief = false;

    public String page_share_imgurl;
    public String page_share_title;
    public String page_share_content;
    public String page_share_content_url;

    public String zy_page_share_imgurl;
    public String zy_page_share_title;
    public String zy_page_share_content;
    public String zy_page_share_content_url;


    public String mCurrentClickImg;
    public String mCurrentClickTag;
    private Map<String, String> fileMap = new HashMap<String, String>();
    private IBluetooth mBluetoothUtils;
    private String hasPictureShare;
    public String showProgress;
    private String imgPath;
    private String posterImg;
    private boolean isPlayed;
    private Cursor mCursor;

    ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;

    private IShowOutlinkMenuListener showOutlinkMenuListener;
    private IWebViewPermission webViewPermission;

    private int sliderX;
    private int sliderY;
    private int startSliderX;
    private int startSliderY;


    private SharedPreferenceService mSharedPreferenceService;

    private boolean mHideShareByUrl = true;

    private boolean mShowWebTitle;
    private boolean mClearHistory = false;
    private String mRemoveInputfileEvent;

    public boolean isUpdateShareData;

    /**
     * Static flag shared across all web views, not per page.
     */
    public static boolean isNeedDynamicUpdateShareInfo = false;

    private boolean web_audioRecord_aac = false;
    private WebAudioRecordUtil recordUtil;
    private RecordWavUtil recordWavUtil;
    private X5WebViewGetWeiXinInfoUtil getWeiXinInfoUtil;

    /**
     * Static, so the camera callback is shared by all instances; a newer page registering it
     * replaces the earlier one.
     */
    private static CallBackFunction cameraFunction;

    /**
     * The no-argument constructor leaves every field at its default, with mContext and
     * mX5BridgeWebView null and no recorder created.
     */
    public X5WebViewUtil() {

    }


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


        // mContext must be set before this line; the preference service, the recorders and the
        // WeiXin helper below all take it.
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);

        // The UnionPay helper is loaded by reflection so this class still builds and runs when
        // that class is absent. Any failure (class missing, no Context constructor, constructor
        // throwing) is only printed, leaving mUnionpayUtil null, so every use of it must handle
        // null.
        try {
            Class<?> unionpayUtilClass = Class.forName(UNIONPAY_CLASS_NAME);
            mUnionpayUtil = unionpayUtilClass.getConstructor(new Class[]{Context.class}).newInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mShowWebTitle is true when "showWebTitle" is "0", and a missing key counts as "0", so by
        // default it is true; any other value makes it false.
        mShowWebTitle = "0".equals(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "showWebTitle", "0"));
        mRemoveInputfileEvent = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "removeInputfileEvent", "1");

        // AAC recording is the default: a missing "attrs/web_audioRecord_path" key yields "aac".
        // Exactly one of recordUtil and recordWavUtil is set here and the other stays null, so
        // later recording code must check the same flag before using either.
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

    private RelativeLayout mRelativeLayout;// progress容器


    /**
     * 把SDK返回的结果回调给页面
     *
     * @param mBundle
     */
    public void setJXMealCardSDKData(Bundle mBundle) {
        // The bundle is kept in mBundle after the callback, so it stays reachable from this
        // object; a null bundle throws at the next line.
        this.mBundle = mBundle;
        // A null "key" is read as "" and so takes the else branch. Only the exact string
        // "liveTest" answers through LiveTestResult; every other bundle answers through
        // CissKbdResult.
        if (TextUtils.equals("liveTest", mBundle.getString("key", ""))) {
            JSONObject mJsonObject = new JSONObject();
            try {
                // Missing bundle entries give null, and JSONObject.put with a null value removes
                // the key, so the page receives an object without that field, not a "null" string.
                mJsonObject.put("isSuccess", this.mBundle.getString("isSuccess"));
                mJsonObject.put("errorMessage", this.mBundle.getString("errorMessage"));
                mJsonObject.put("imageData", this.mBundle.getString("imageData"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // LiveTestResult is not set in this constructor; if it is still null when a "liveTest"
            // bundle arrives, this call throws NullPointerException.
            LiveTestResult.onCallBack(mJsonObject.toString());
        } else {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("result", this.mBundle.getString("result"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // CissKbdResult is likewise not set in this constructor and must be assigned before a
            // non-liveTest bundle arrives.
            CissKbdResult.onCallBack(mJsonObject.toString());
        }
    }

    /**
     * Fully qualified names of optional payment and helper classes, resolved by reflection so the
     * app does not depend on them at compile time. Renaming or moving any of these classes breaks
     * the lookup only at run time.
     */
    private static final String COMMON_PAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.CommonPayUtil";
    private static final String UNIONPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.UnionpayUtil";
    private static final String ALIPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.AliPayUtil";
    private static final String OUTLINK_CLASS_NAME = "com.zenbefen.android.factory.OutLinkMenuActivity";
    private static final String CCBPAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.CCBPayUtil";
    private static final String TLUNIFYPAY_CLASS_NAME = "com.zenbefen.android.factory.TLWalletHelper";
    private static final String WUHU_UNIFY_PAY_CLASS_NAME = "com.zenbefen.android.factory.util.pay.UnifyPayUtil";
}

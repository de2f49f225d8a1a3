/*
 * Declares, as string constants, the action names a web page can send to native code, and declares
 * the native operations a web container implements in response. The constants only hold
 * identifiers, so matching an incoming action must compare against the string value, which in
 * several cases differs from the constant's name. Interface fields are implicitly public static
 * final, so implementers can use them unqualified.
 */
package com.zenbefen.android.factory.util;

public interface InfoJSCallBack {
    /**
     * Values are case-sensitive strings; the JS_ prefix belongs to the Java name only, never to
     * the value.
     */
    String JS_GoLogin = "goLogin";
    String JS_GoAbort = "goAbort";
    String JS_GoUcenter = "goUcenter";
    String JS_GoMap = "goMap";
    String JS_LinkTo = "linkTo";
    String JS_ShareTo = "shareTo";
    String JS_ReadH5NewsContent = "readH5NewsContent";
    String JS_HideTopView = "hideTopView";
    String JS_ShowShareBtn = "showShareBtn";
    String JS_ClickImage = "clickImage";
    String JS_VoiceTimeObserver = "voiceTimeObserver";
    String JS_PlayVoice = "playVoice";
    String JS_PauseVoice = "pauseVoice";
    String JS_StartRecord = "startRecord";
    String JS_StopRecord = "stopRecord";
    String JS_showKakuAnimations = "showKakuAnimations";
    String JS_FullScreenPlay = "fullScreenPlay";
    String JS_GoBind = "goBind";
    String JS_AppUnionPay = "appUnionPay";
    /**
     * Deprecated marks only the constant; appALiPay further down is still part of the interface,
     * and every implementer must provide it.
     */
    @Deprecated
    String JS_AppALiPay = "appALiPay";
    String JS_AppTLUnifyAllinpay = "appTLUnifyAllinpay";
    String JS_AppCommonPay = "appCommonPay";
    String JS_appCCBPay = "appCCBPay";
    /**
     * The constant name and its value diverge: the value is bindingWeChat.
     */
    String JS_BINDING_WECAT = "bindingWeChat";
    /**
     * The value is scanQRCode, not the constant's name.
     */
    String JS_SCAN_QR = "scanQRCode";
    String JS_OpenApp = "openApp";
    String JS_SendSMS = "sendSMS";
    String JS_MakeCall = "makeCall";
    String JS_SendMail = "sendMail";
    String JS_SaveImage = "saveImage";
    String JS_InteractivePopDisabled = "interactivePopDisabled";
    String JS_UniWallet = "goUniWallet";
    String JS_GetViewPagerInfo = "getViewPagerInfo";
    String JS_OnShareSuccess = "onShareSuccess";
    String JS_GoToAuthentication = "goToAuthentication";
    String JS_GoToCamera = "goToCamera";
    String JS_GoToLivingStyle = "goToLivingStyle";
    /**
     * These two lack the JS_ prefix; each name equals its value.
     */
    String goToJXMealCardLivingStyle = "goToJXMealCardLivingStyle";
    String goToJXMealCardSafetyKeyboard = "goToJXMealCardSafetyKeyboard";
    String JS_GetLocation = "getLocation";
    String JS_GetSystemInfo = "getSystemInfo";
    String JS_GetUserInfo = "getUserInfo";
    String JS_GoBack = "goBack";
    String JS_GoRoot = "goRoot";
    String JS_ClearHistory = "clearHistory";
    String JS_Logout = "logout";
    String JS_uploadFile = "uploadFile";
    /**
     * The value is spelled goToRealPersionAuth, so comparisons should use this constant rather
     * than retyping the name.
     */
    String JS_goToRealPersonAuthAction = "goToRealPersionAuth";
    String JS_screenshots = "screenshots";
    String JS_getLocationCity = "getLocationCity";
    String JS_setLocationCity = "setLocationCity";
    String JS_sendAnalysisData = "sendAnalysisData";
    /**
     * The value is UnifyPay, with a capital U and no prefix.
     */
    String JS_wuhu_unify_pay = "UnifyPay";
    String JS_applicationState = "applicationState";
    String JS_addCollectionData = "addCollectionData";
    String JS_cancelCollectionData = "cancelCollectionData";
    String JS_readCollectionData = "readCollectionData";
    String JS_getHealthDayData = "getHealthDayData";
    String JS_game_event = "gameEvent";
    String JS_GetRequestHeader = "getRequestHeader";
    String JS_hanJsSdkRealNameAction = "realNameAction";
    String JS_getServicePage = "getServicePage";
    String JS_stopUnload = "stopUnload";
    String JS_embedVideoPlayer = "embedVideoPlayer";
    String JS_destroyVideoPlayer = "destroyVideoPlayer";
    String JS_videoRecording = "videoRecording";
    String JS_listenNews = "listenNews";
    String JS_OptionalAreaForPhotos = "optionalAreaForPhotos";
    String JS_linkToSubApp = "linkToSubApp";
    String JS_vibrateFeedback = "vibrateFeedback";
    String JS_getStepDayData = "getStepDayData";
    String JS_openSmartDialog = "openSmartDialog";
    String JS_creditRulesUpdate = "creditRulesUpdate";
    String JS_createShortCut = "createShortCut";
    String JS_requestApi = "requestApi";
    String JS_canScreenshot = "canScreenshot";
    String JS_startBluetoothDevicesDiscovery = "startBluetoothDevicesDiscovery";
    String JS_getBluetoothDevices = "getBluetoothDevices";
    String JS_stopBluetoothDevicesDiscovery = "stopBluetoothDevicesDiscovery";
    String JS_getWeiXinInfo = "getWeiXinInfo";
    String JS_OpenHardwareSpeed = "openHardwareSpeed";
    String JS_getWeather = "getWeather";
    String JS_launchWXMiniProgram = "launchWXMiniProgram";
    String JS_chooseVideo = "chooseVideo";
    String JS_ChooseImage = "chooseImage";
    String JS_PreviewImage = "previewImage";

    /**
     * These take no arguments, so any page or user state they need must come from the implementing
     * object itself.
     */
    void goBack();

    void goHome();

    void goLogin();

    void goOutlink(String url);

    void onRefresh();

    void goUcenter();

    void getUserInfo();


    void linkTo(String url);

    void clickImage(String list);

    void showShareBtn(String title, String content, String imgUrl, String link);

    void hideTopView(boolean boolInfo);

    void showVideoActionSheet();

    void showPhotoActionSheet();

    void goToMap(String title, String latitude, String longitude, String address);

    /**
     * Overloaded: this form returns nothing, while the three-argument form returns a boolean
     * result.
     */
    void openApp(String url, String appName);

    boolean openApp(String str, String url, String extra);

    void installApp(String url);

    void sharePlatsAction(String title, String content, String url);


    /**
     * makeTel and makeTelephone both take a single url string, but they are separate methods, and
     * each must be implemented.
     */
    void makeTel(String url);

    void makeMsm(String url);

    void makeMail(String url);

    /**
     * Returns a boolean for the given url, unlike most callbacks here, which return nothing.
     */
    boolean getAppState(String url);

    void callSystemInfo();

    void callUserInfo();

    void callLocation();

    void vibrateFeedback(String info);

    void checkLoginAction();

    /**
     * Payment data arrives as one opaque string; any parsing is left to the implementation.
     */
    void appALiPay(String payInfo);

    void appCommonPay(String dataInfo);


    void makeTelephone(String url);

}

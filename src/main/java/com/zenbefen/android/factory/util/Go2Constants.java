/*
 * String constants shared across the app as navigation keys and values, transition names and
 * marker tags in link or script text.
 */
package com.zenbefen.android.factory.util;

public class Go2Constants {

    public static final String pageTransition = "pageTransition";

    /**
     * Value paired with the pageTransition key.
     */
    public static final String transition_presentFloat  ="presentFloat";

    public static final String SPEECH_NEWS = "speechNews";

    public static final String TAG_WASU_SERIES = "goWasu/series";
    public static final String TAG_WASU_MOVIE = "goWasu/movie";

    public static final String ACTION_GO_SIGN = "goSign";
    public static final String TAG_GO_MOBILE_APP_SETTING = "goMobileAppSetting";

    public static final String RIGHT_SLIDE_LIST = "RightSlideList";
    public static final String TAG_WX_BUS_CODE = "wxBusCode";

    /**
     * 交互打点和call jsmethod 标记处理
     * */
    public static final String TAG_GO_LOGIN ="goToLogin/";
    /**
     * Bracketed markers that are searched for in script or link text.
     */
    public static final String TAG_JSTV_JS ="[JSZWSDK]";
    public static final String TAG_DAHAN_JS ="[XZJSSDK]";
    public static final String TAG_CCBC ="[CCBC]";
    public static final String TAG_RCB ="[RCB]";





    /**
     * The pair form carries the value 1; the key form is the bare name.
     */
    public static final String isShowColumnBg = "isShowColumnBg=1";
    public static final String isShowColumnBgKey = "isShowColumnBg";

    /**
     * Same key=1 pattern for the default background colour flag.
     */
    public static final String useDefaultBgColor = "useDefaultBgColor=1";

}

/*
 * Holds the shared string keys and small integer codes that other parts of the app use to name
 * stored settings, intent or bundle extras, broadcast and event actions, and status values, so
 * that the code writing a value and the code reading it agree on one spelling. The class has no
 * methods and no instance state, and every member is static and read by name. Fields marked final
 * with a literal initializer are compile-time constants, and the compiler copies their text into
 * each caller. The static fields without final are ordinary shared variables: any code may
 * reassign them, and every later reader then sees the new value. Several names hold the same
 * string, so they address one entry in any map they key.
 */
package com.zenbefen.android.factory.constants;

/**
 * No constructor is declared, so Java supplies a public no-argument one and the class can still be
 * instantiated or extended; nothing here depends on an instance, and members are read as
 * Constants.NAME.
 */
public class Constants {
    /**
     * Because this field is final with a literal value, it is a compile-time constant and callers
     * compiled against it hold their own copy of the text. Changing the text here reaches those
     * callers only after they are recompiled too.
     */
    public static final String SP_GRAY_CONFIG = "GRAY_CONFIG";
    public static final String WATER_MARK = "WATER_MARK";
    /**
     * This is the only non-final int in the class. It starts at 0 and any code may overwrite it,
     * so it acts as one process-wide slot shared by all readers. It is not a constant expression,
     * so unlike ORDER_REQUESTCODE it cannot be used as a case label in a switch.
     */
    public static int COMP_WEB_CURRENT_REQUEST_CODE = 0;
    /**
     * Not final, so the key can be reassigned at runtime, and a reader uses whatever value is
     * current when it reads. The same holds for every static String below that lacks final, such
     * as Title and startUnitId.
     */
    public static String selectColumnIds = "selectColumnIds";
    public static String selectColumnNames = "selectColumnNames";
    public static String selectForwardColumnIds = "selectForwardColumnIds";
    public static String selectForwardColumnNames = "selectForwardColumnNames";
    public static String action_choose_column = "action_choose_column";
    /**
     * The value begins with the full text of action_choose_column. A startsWith or contains test
     * against that shorter value also matches this one, so only an equals comparison keeps the two
     * apart.
     */
    public static String action_choose_column_close = "action_choose_column_close_activity";

    /**
     * Title holds the same text as TITLE, VOD_TITLE and Share_TITLE, so all four address one
     * entry. Title alone is non-final, so reassigning it makes it differ from the other three.
     */
    public static String Title = "title";
    public static String Type = "type";
    /**
     * indexTopUnitId, indexArticleTopUnitId, indexArticleBottomUnitId, indexBottomUnitId and
     * startUnitId hold five distinct values, so each can key its own map entry without colliding
     * with the others.
     */
    public static String indexTopUnitId = "index_top";
    public static String indexArticleTopUnitId = "article_top";
    public static String indexArticleBottomUnitId = "article_bottom";
    public static String indexBottomUnitId = "index_bottom";
    public static String startUnitId = "start";
    public static String RefreshData = "RefreshData";
    public static final String AD_FORCESHOW = "AD_FORCESHOW";    //强制曝光的title
    /**
     * The text of AD_FORCE is a prefix of AD_FORCESHOW's text, so a prefix test on AD_FORCE also
     * matches AD_FORCESHOW. Use equals to tell them apart.
     */
    public static final String AD_FORCE = "AD_FORCE";
    public static String SHORT_VIDEO9_COLUMN_ID = "short_video9_column_id";

    public static String SP_PRIVACY_ACTION_MILLIS = "privacy_action_millis";
    public static String SP_UPDATE_TIME_FOR_PRIVACY = "update_time_for_privacy";
    public static String SP_GET_LOCATION_PERMISSION_RECORD = "sp_get_location_permission_record";          //是否获取过定位权限
    public static String SP_GET_AUDIO_PERMISSION = "sp_get_audio_permission";          //是否获取过录音权限
    public static String SP_VERSION_FOR_PRIVACY = "APP_VERSION_NAME_FOR_SHOW_PRIVACY_POLICY";                //app版本号,是否弹出过隐私政策
    public static String SP_VERSION_FOR_TIGER_FLOAT_VIEW = "APP_VERSION_NAME_FOR_TIGER_FLOAT_VIEW";          //app版本号,是否显示过追人按钮
    public static String SP_VERSION_FOR_GUIDE = "APP_VERSION_NAME_FOR_SHOW_GUIDE";        //app版本号,是否显示了引导页
    public static String SP_APP_GUIDE_NAME = "app_guide_name";
    public static String SP_VERSION_TOKEN_FOR_GUIDE = "APP_VERSION_NAME_TOKEN_FOR_SHOW_GUIDE";
    public static String SP_VERSION_FOR_RECOMMEND = "SP_VERSION_FOR_SHOW_RECOMMEND";
    /**
     * Within this group of keys, only this one and the three location keys below are final, so
     * only they are inlined into callers at compile time. The rest can be changed at runtime.
     */
    public static final String SP_SHOW_INTEREST_RECOMMEND = "show_interest_recommend";
    public static String SP_USER_COOKIE_CLEAR = "user_cookie_clear";                          //是否清除过旧的
    public static String SP_NEW_HARVEST_TOKEN = "SP_NEW_HARVEST_TOKEN";
    public final static String SP_KEY_LOCATION_CITY = "LOCATION_CHANGE_CITY";
    public final static String SP_KEY_LOCATION_CITY_LOGO = "location_city_logo_url";
    public final static String SP_KEY_CURRENT_SELECTED_LOCATION = "sp_key_current_selected_location";
    public static String MaxCount = "select_person_maxCount";
    /**
     * singleSelectType is a key, and the next two fields hold values that can be stored under it.
     * Compare a received value with equals rather than ==, because == on Strings tests object
     * identity and not text.
     */
    public static String singleSelectType = "singleSelectType";
    public static String singleSelectType_relation = "relation";
    public static String singleSelectType_zodiac = "zodiac";
    public static String singleSelectResult = "singleSelectResult";
    public static String show_collect_user_info = "show_collect_user_info";
    public static final String HIDE_ACTIONBAR = "HIDE_ACTIONBAR";
    public static final String FORCE_CHANGE = "force_change";
    /**
     * These three non-final strings have no common substring. A check that matches text against
     * the group has to test each one separately.
     */
    public static String YouZanSign1 = "youzan.com";
    public static String YouZanSign2 = "koudaitong.com";
    public static String YouZanSign3 = "kdt.im";
    public static final String REFRESH_MODULE_LIST = "ACTION_REFRESH_MODULE_LIST";
    /**
     * The value includes the scheme separator, so a full URI is formed by appending the rest
     * directly. A startsWith test against it picks out links that use this scheme.
     */
    public static final String ANDROID_MARKET = "market://";

    public final static String MODULE_YOULIAO = "youliao";
    public final static String VOD = "vod";
    public static String IsOnlyPlayVod = "is_only";
    /**
     * ID and VOD_ID both hold "id", so a value stored under one is found under the other.
     */
    public final static String ID = "id";
    /**
     * SIGN and COMMENT_SIGN both hold "sign". The value is also a prefix of
     * SIGN_OF_LISTCONTAINER's text.
     */
    public final static String SIGN = "sign";
    public final static String SIGN_OF_LISTCONTAINER = "sign_of_listcontainer";
    public static final String IS_REVEIVE_NOTIFY = "is_receive_notify";
    public static final String TRS_THIRD_ID = "trs_third_id";
    public static final String THIRD_ID = "third_id";
    public static final String THIRD_SEC_ID = "third_sec_id";
    public static final String THIRD_TYPE = "third_type";
    public static final String QrScanList = "qrScanList";
    public static final String RightSlideList = "RightSlideList";
    public static final String BrowseHistory = "browseHistory";
    public static final String EVENT_TAB_CHANGE = "event_tab_chane";
    public static final String Message = "message";

    public static final String MODULE_SIGN_FORAPI = "moduleSignForApi";

    //分享类型
    public static final String SHARE_FROM_NEWS = "share_from_news";
    public static final String SHARE_FROM_WEB = "share_from_web";
    public static final String SHARE_SOURCE = "share_source";
    /**
     * "share_from" is a prefix of both SHARE_FROM_NEWS and SHARE_FROM_WEB. A prefix test on this
     * key therefore also matches either of those values.
     */
    public static final String SHare_CUSTOM_FROM = "share_from";
    public static final String SHARE_SPECIAL_NAME = "share_special_name";
    public static String SPECIAL_DETAIL_ID = "special_detail_id";
    public static final String SCROLL_TO_TOP_SIGN = "scroll_to_top_sign";
    public static final String SCROLL_TO_TOP_ACTION = "scroll_to_top_action";
    public static final String EXTRA = "extra";
    public static final String UPDATE_TAB_MESSAGE_SUCCESS = "message_success";
    public static final String UPDATE_TAB_FLOAT_SUCCESS = "float_success";
    public static final String SYSTEM_EXIT_ACTION = "system_exit_action";
    public static final String ATTRS = "attrs";
    /**
     * This is a final int, so it can serve as a switch label or a fixed size. It is a separate
     * constant from DETAULT_COUNT (20), so changing one leaves the other unchanged.
     */
    public static final int DEFAULT_REQUEST_NUM = 10;
    public static final String SIGNIN_NAME = "SIGNIN_NAME";
    public static final String SIGNIN_DATE = "SIGNIN_DATE";
    public static final String SIGNIN_TIME = "SIGNIN_TIME";
    public static final String SIGNIN_PLACE = "SIGNIN_PLACE";
    public static final String GID = "gid";
    public static final String WECHAT_H5_BIND = "wechat_h5_bind";
    public static final String SHARE_BITMAP = "bitmap";
    public static String ACTION_EDIT_PRO = "ACTION_EDIT_PRO";
    public static final String ACTION_EDIT_PIC = "EDIT_PIC";
    /**
     * APP_ID ("app_id") and APP_UNIQUEID ("app_uniqueid") are different keys. APP_UNIQUEID has the
     * same text as COMMENT_APP_ID.
     */
    public static final String APP_ID = "app_id";
    public static final String APP_UNIQUEID = "app_uniqueid";
    public static final String APP_KEY = "appkey";
    public static final String APP_VERSION = "version";
    public static String APP_CLIENT_INFO = "APP_CLIENT_INFO";
    public static String APP_CLIENT_INFO_SERIAL = "APP_CLIENT_INFO_SERIAL";
    public static String APP_THEME_SETTINGS = "APP_THEME_SETTINGS";

    /**
     * The text carried is EXPORT_COMPLETED, not the field name. A receiver matching on that
     * literal text matches this field.
     */
    public static final String ACTION_EDIT_VIDEO = "EXPORT_COMPLETED";
    //短视频的唯一标志
    public final static String VIDEO = "video";
    /**
     * ACTION, EDIT and DATA are non-final and all upper case. DATA ("DATA") and DATA_API
     * ("DATA_API") are different strings, since equals on Strings is case- and length-sensitive.
     */
    public static String ACTION = "ACTION";
    public static String EDIT = "EDIT";
    public static String DATA = "DATA";
    public static final String PUBLISH_TIME_FORMAT = "publish_time_format";
    public static final String CHILD_CUSTOMER_ID = "child_customer_id";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CUSTOMER_KEY = "customer_key";
    public static String FILE = "FILE";
    /**
     * "AD_BEAN" is a prefix of AD_BEAN_LIST and is contained in LAUNCHER_AD_BEAN_LIST. Only an
     * equals comparison keeps the three apart.
     */
    public static final String AD_BEAN = "AD_BEAN";
    public static final String AD_CURRENT_DAY = "AD_CURRENT_DAY";
    public static final String AD_IMG = "AD_IMG";
    public static final String AD_TIME = "AD_TIME";
    public static final String AD_ISOVER = "AD_ISOVER";
    public static final String AD_STARTINDEX = "AD_STARTINDEX";
    /**
     * successUrl, cancelUrl and errorUrl are three distinct keys, one for each outcome, and none
     * is a prefix of another.
     */
    public static final String Pay_SuccessUrl = "successUrl";
    public static final String Pay_CancleUrl = "cancelUrl";
    public static final String Pay_ErrorUrl = "errorUrl";
    public static final String ORDER_PAY_TYPE_LIST = "ORDER_PAY_TYPE_LIST";
    public static String REAL_NUMBER = "real_number";
    public static String REAL_TYPE = "real_type";
    public final static String INDEX = "index";
    /**
     * "index_id" is a prefix of INDEX_IDS ("index_ids") and both begin with INDEX's "index".
     * Prefix tests on these values overlap, and equals does not.
     */
    public static String INDEX_ID = "index_id";
    public static String INDEX_IDS = "index_ids";
    /**
     * COLUMN_NAME, COMMENT_COLUMN_NAME and VOD_COLUMN_NAME all hold "column_name", so they address
     * one entry.
     */
    public final static String COLUMN_NAME = "column_name";
    public static final String SHARE_IMG_URL_FOR_POSTER = "share_img_url_for_poster";
    public static final String SHARE_POSTER_IMG = "poster_img";
    public static final String SHARE_MULTI_POSTER_IMG = "multi_poster_img";
    public static final String SHARE_POSTER_TYPE = "poster_type";
    /**
     * The three order pay results are the distinct final ints 1, 0 and -1, so they can be case
     * labels. For example, a received int of -1 selects ORDER_PAY_CANCLE, and any other value
     * falls to the switch's default.
     */
    public static final int ORDER_PAY_SUCCESS = 1;
    public static final int ORDER_PAY_FAIL = 0;
    public static final int ORDER_PAY_CANCLE = -1;
    /**
     * This is a final int distinct from TAKECAMERASHORTVIDEO_RESULTCODE (114), so both can be told
     * apart when they arrive through the same callback.
     */
    public static final int ORDER_REQUESTCODE = 1001;
    public static final String API = "api";
    public static final String API_SITE_ID = "API_Site_ID";
    /**
     * Statistics
     */
    public static final String AD_SHOW = "1";
    public static final String AD_CLICK = "2";
    public static final String AD_LOAD_SUCCESS = "3";
    public static final String AD_LOAD_FAIL = "4";
    public static final String COMMENT_SIGN = "sign";

    public static final String SYSTERM_CURRENT_DATE = "Systerm_Current_Date";
    public static final String CloudStatistics_Bean = "CloudStatisticsbean";
    /**
     * Each of these seven values begins with a dot. Joining one onto a prefix therefore yields a
     * dotted name such as prefix.login without adding a separator.
     */
    public static final String M_CHECKTEL = ".checkphone";
    public static final String M_CONFIRMTEL = ".confirmtel";
    public static final String M_SET_PASSWORD = ".setpwd";
    public static final String M_LOGIN = ".login";
    public static final String M_LOGIN_BY_PHONE = ".loginbyphone";
    public static final String M_MAIN = ".main";
    public static final String M_UCENTER = ".ucenter";
    public static final String CREATE_COMMENT = "CreateComment";
    public static final String FINISH_COMMENT = "finishComment";
    public static final String CLOSE_COMMENT = "CLOSE_COMMENT";
    public static final String AUTO_COMMENT_CONTENT = "auto_comment_content";
    public static final String WAIT_FOR_VERIFYING_COMMENT = "WAIT_FOR_VERIFYING_COMMENT";
    public static final String COMMENT_ACTION_COMMENT = "comment_action_comment";
    public static final String COMMENT_ACTION_PRAISE = "comment_action_parise";
    public static final String COMMENT_ACTION_REPORT = "comment_action_report";
    public static final String COMMENT_REPLY_ACTION = "wx_usercenter_comment_reply";
    /**
     * The text of AD_BEAN_LIST is the tail of this value. An endsWith or contains test on
     * AD_BEAN_LIST also matches this key.
     */
    public static final String LAUNCHER_AD_BEAN_LIST = "LAUNCHER_AD_BEAN_LIST";
    public static final String AD_BEAN_LIST = "AD_BEAN_LIST";
    public static final String HK_LOGIN_PARAMS = "hk_login_params";
    public static final String MXU_PARAMS = "mxu_params";
    //统计选中Tab参数
    public static final String Statitics_TAB_Action = "Statitics_TAB_Action";
    public static final String Statitics_Card_Action = "Statitics_Card_Action";
    public static final String Statitics_PreAction_Name = "Statitics_Action_Name";
    public static final String Statitics_PreAction_Bean = "Statitics_PreAction_Bean";
    public static final String STATITICS_DATA_EXTRAS = "Statitics_data_extras";
    public static final String Comment_LeaveContentWhenClosed = "leaveContentWhenClosed";

    /**
     * COMMENT_SITE_ID holds the same text as SITE_ID, and COMMENT_APP_ID the same as APP_UNIQUEID,
     * so each pair addresses one entry.
     */
    public static final String COMMENT_SITE_ID = "site_id";
    public static final String COMMENT_APP_ID = "app_uniqueid";
    /**
     * COMMENT_TITLE matches CONTENT_TITLE, and COMMENT_CONTENT_ID matches CONTENT_ID, so the pairs
     * are interchangeable as keys.
     */
    public static final String COMMENT_TITLE = "content_title";
    public static final String COMMENT_CONTENT_ID = "content_id";
    public static final String COMMENT_CONTENT_URL = "comment_content_url";
    /**
     * "contentid" differs from COMMENT_CONTENT_ID's "content_id" only by the underscore. They are
     * separate keys, and a value put under one is not found under the other.
     */
    public static final String COMMENT_CONTENTID = "contentid";
    public static final String COMMENT_CMID = "cmid";
    public static final String COMMENT_CID = "cid";
    /**
     * COMMENT_FID equals FID, and COMMENT_COLUMN_ID equals COLUMN_ID and VOD_COLUMN_ID.
     */
    public static final String COMMENT_FID = "fid";
    public static final String COMMENT_COLUMN_ID = "column_id";
    public static final String COMMENT_COLUMN_NAME = "column_name";
    public static final String COMMENT_FNAME = "f_name";

    /**
     * "content" is also Share_CONTENT's text, and COMMENT_MOD_ID shares "mod_uniqueid" with
     * MOD_UNIQUEID.
     */
    public static final String COMMENT_CONTENT = "content";
    public static final String COMMENT_MOD_ID = "mod_uniqueid";
    public static final String COMMENT_CONTENT_ID_FOR_ANALYSIS = "comment_content_id_for_analysis";
    public static final String COMMENT_DATA_CONTENT_FROMID = "data_content_fromid";
    public static final String COMMENT_DATA_CONTENT_PUSH_ID = "data_content_push_id";
    public static final String COMMENT_TOP_CONTENT = "top_comment_content";
    /**
     * URL and VOD_URL both hold "url".
     */
    public final static String URL = "url";
    public static final String OUTLINK = "outLink";
    public static final String ISPUSH = "ispush";
    public static final String IS_SUPPORT = "is_support";

    public static final String INFO_MODULE_ID = "info_module_id";
    /**
     * MODULE_ID and VOD_MODULE_ID share "module_id", while INFO_MODULE_ID is a different key.
     */
    public static final String MODULE_ID = "module_id";
    public static final String Statistics_Tag_ID = "statistics_tag_id";
    public static final String Statistics_Page_Name = "Statistics_Page_Name";
    public static final String Statistics_Column_Name = "Statistics_Column_Name";
    /**
     * The VOD_ prefix exists only in the field names. Values such as "name", "time" and "url"
     * carry no prefix, so in one bundle they collide with any other key holding the same short
     * text.
     */
    public static final String VOD_ID = "id";
    public static final String VOD_BEAN = "vod_bean";
    public static final String VOD_BUNDLE_ID = "bundle_id";
    public static final String VOD_CONTENT_FROMID = "content_fromid";
    public static final String VOD_CONTENT_URL = "content_url";
    public static final String VOD_DURATION = "duration";
    /**
     * VOD_END_TIME ("endtime") and VOD_START_TIME ("starttime") carry no separator, unlike most
     * keys here. Code that writes "end_time" would therefore miss this entry.
     */
    public static final String VOD_END_TIME = "endtime";
    public static final String VOD_IS_AUDIO = "is_audio";
    public static final String VOD_IS_GO_DETAIL = "is_go_detail";
    /**
     * VOD_IS_TVPLAY and TV_PLAY both hold "tv_play".
     */
    public static final String VOD_IS_TVPLAY = "tv_play";
    public static final String VOD_LOGO_URL = "logo_url";
    public static final String VOD_MODULE_ID = "module_id";
    public static final String VOD_NAME = "name";
    public static final String VOD_PIC_URL = "pic_url";
    public static final String VOD_PUBLISH_TIME = "publish_time";
    public static final String VOD_RATIO_HEIGHT = "ratio_height";
    public static final String VOD_RATIO_WIDTH = "ratio_width";
    public static final String VOD_SELECT_DATE_TIME = "selectDateTime";
    public static final String VOD_START_TIME = "starttime";
    public static final String VOD_TIME = "time";
    public static final String VOD_TIME_STAMP = "timestamp";
    public static final String VOD_URL = "url";
    public static final String VOD_VIDEO_ID = "video_id";
    public static final String IS_FROM_YOULIAO = "is_from_youliao";
    public static final String IS_FROM_SUB_LIST_CONTAINER = "is_from_sub_list_container";
    /**
     * The two longer keys below embed the text of IS_ASC_SORT and IS_CIRCLE_SINGLE. They are still
     * distinct strings, so equals separates them, but contains tests do not.
     */
    public static final String IS_ASC_SORT = "isAscSort";
    public static final String IS_CIRCLE_SINGLE = "isCircleSingle";
    public static final String HARVEST2_AUDIO_DETAIL_ACTIVITY_IS_ASCSORT = "Harvest2_Audio_Detail_Activity_isAscSort";
    public static final String HARVEST2_AUDIO_DETAIL_ACTIVITY_IS_CIRCLE_SINGLE = "Harvest2_Audio_Detail_Activity_isCircleSingle";
    public static final String PROGRAM_ID = "program_id";
    public static final String IS_NIGHT_MODE = "is_night_mode";
    public static final String MODULE_LIST = "module_list";
    /**
     * This value carries a leading segment, so it is a different key from GB_CHANNEL_ID and
     * YD_CHANNEL_ID and from any plain "channel_id".
     */
    public static final String CHANNEL_ID = "live7_channel_id";
    public static final String LIVE7_FITSTCOLUMN = "firstColumn";
    public static final String LIVE_DATA_LIST = "live_data_list";

    public static final String HELP3_SUBSCRIBE_DETAIL_SUBSCRIBE_ID = "help3_subscribe_detail_subscribe_id";
    public static final String CHANNEL_TAG = "channelTag";
    /**
     * These two keys are distinct from LAT_KEY, LNG_KEY, SHARE_LAT and SHARE_LON. A coordinate
     * written under one of the six is not found under another.
     */
    public static final String BAIDU_LONGITUDE = "baidu_longitude";
    public static final String BAIDU_LATITUDE = "baidu_latitude";
    public static final String INDEXPIC = "indexpic";
    public static final String CONTENT_TITLE = "content_title";
    public static final String CONTENT_ID = "content_id";
    public static final String FID = "fid";
    public static final String IP_ADDRESS = "ip";
    public static final String SORT_ID = "sort_id";
    public static final String ADDRESS = "address";
    /**
     * ADD ("add") is a prefix of ADDRESS ("address"), so only equals tells them apart.
     */
    public static final String ADD = "add";
    public static final String SITE_ID = "site_id";
    public static final String MEMBER = "member";
    public static final String TITLE = "title";
    public static final String PLATFORM_TYPE = "platformType";
    /**
     * VERSION_NAME is non-final and differs from APP_VERSION ("version").
     */
    public static String VERSION_NAME = "version_name";
    public static final String TOPIC_ID = "topic_id";
    public static final String MYSTYLEURL = "myStyleUrl";
    public static final String MYFONTURL = "myFontUrl";
    public static final String MYBRIGHTNESS = "myBrightness";
    public static final String VOD_TITLE = "title";
    public static String SIGN_UPDATE_NATIVE_UI = "sign_update_native_ui";
    public static final String VOD_COLUMN_NAME = "column_name";
    public static final String CONTENT_FROMID = "content_fromid";
    public static final String COLUMN_ID = "column_id";
    public static final String VOD_COLUMN_ID = "column_id";
    public static final String COLUMNINDEX = "columnIndex";
    public static final String TAG = "tag";
    public static final String ALLINSCANCODEWXPAYMENT = "allinScanCodeWXPayment";
    public static final String ALLINSCANCODEALIPAYMENT = "allinScanCodeAliPayment";
    public static final String TLWallet = "allinPushWallet";
    public static final String TLPay = "allinPayment";
    public static final String DingDan = "dingdan";
    public static final String DUI_HUAN = "duihuan";
    public static final String JiFen = "jifen";
    public static final String applyadmission = "applyadmission";
    public static final String EnterApply = "EnterApply";
    /**
     * BUNDLE_ID and VOD_BUNDLE_ID share "bundle_id", and CONTENT_FROMID shares "content_fromid"
     * with VOD_CONTENT_FROMID.
     */
    public static final String BUNDLE_ID = "bundle_id";
    public static final String MEMBER_ID = "member_id";
    public static final String MEMBER_USER_AUTHORIZATION = "Member-User-Authorization";
    public static final String FROM = "from";
    public static final String ISPAYMENT = "is_payment";
    /**
     * SUCCESS, FAILED and TIMEOUT are three distinct lower-case result strings, none a prefix of
     * another.
     */
    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";
    public static final String TIMEOUT = "timeout";
    /**
     * Share
     */
    public final static String Share_FROM_FULL_VIDEO = "from_full_video";
    public final static String Share_FROM_FULL_PHOTO = "from_full_photo";
    /**
     * Share_IMG_URL holds the same "pic_url" as VOD_PIC_URL, and Share_CONTENT_URL the same
     * "content_url" as VOD_CONTENT_URL.
     */
    public final static String Share_IMG_URL = "pic_url";
    public final static String Share_IMG_PATH = "pic_path";
    public final static String Share_CONTENT_URL = "content_url";
    /**
     * This value begins with Share_CONTENT_URL's text, so a prefix test on "content_url" matches
     * both keys.
     */
    public final static String Share_CONTENT_URL_WEIBO = "content_url_weibo";
    public final static String Share_TYPE = "share_type";
    public final static String Share_TITLE = "title";
    public final static String Share_SUBTITLE = "sub_title";
    public final static String Share_CONTENT = "content";
    public final static String Share_Card_Image_URL = "card_url";
    public final static String Share_DATA_ID = "data_id";
    public final static String Share_SHOW_OTHER_MENU = "show_other_menu";
    public final static String Share_MODULE = "module";
    public final static String WX_Share_IS_BITMAP = "wx_share_is_bitmap";
    public final static String SHARE_crete_no_bitmap = "crete_no_bitmap";
    //传递的分享bean
    public static final String SHARE_MXUSHARE_BEAN = "mxushare_bean";
    //EventBus 参数
    public static final String SHARE_OPERATION_SIGN = "share_operation_sign";
    public static final String SHARE_ACTION_CHANGE_FONT = "share_action_change_font";
    public static final String SHARE_ACTION_COLLECT = "share_action_collect";
    public static final String SHARE_ACTION_COLLECT_FROM_LIST = "share_action_collect_from_list";
    public static final String SHARE_ACTION_PAGE_FINISHED = "share_action_page_finished";
    public static final String SHARE_HAS_PICTURESHARE = "hasPictureShare";
    public static final String MODULE_SHARE_PIC = "hasSharePic";
    public static final String SHARE_SCREENSHOT_BITMAP = "SHARE_SCREENSHOT_BITMAP";
    public static final String SHARE_LAT = "lat";
    public static final String SHARE_LON = "lon";
    /**
     * SHARE_CITY ("share_city") and MODULE_SHARE_CITY ("shareCity") differ in separator and case,
     * so they are separate keys. The same holds for the two weather keys.
     */
    public static final String SHARE_CITY = "share_city";
    public static final String SHARE_WEATHER = "share_weather";
    public static final String MODULE_SHARE_CITY = "shareCity";
    public static final String MODULE_SHARE_WEATHER = "shareWeather";
    public static final String SHARE_BRIGHTNESS = "share_brightness";
    public static final String SHARE_FONT_SIZE = "share_font_size";
    public static final String SHARE_AUTO_HEIGHT = "share_auto_height";
    public static final String SHARE_AUTO_WIDTH_HEIGHT = "share_auto_width_height";
    public static final String SHARE_PUBLISH_TIME = "share_publish_time";
    public static final String SHARE_IS_FAVOR = "share_is_favor";
    public static final String SHARE_IS_AUTO_HEIGHT = "share_is_auto_height";
    public static final String Share_COLLECT_STATE = "share_collect_state";
    /**
     * This is one comma-separated string with no spaces. Splitting it on "," yields fourteen
     * entries, from get_user_info to match_nick_tips_weibo.
     */
    public static final String SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends,add_share,add_topic,list_album,upload_pic,add_album,set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
    /**
     * This is the same comma-separated form as SCOPE. Splitting it on "," yields eight entries,
     * from email to invitation_write.
     */
    public static final String SINA_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

    public final static String LIFE = "life";
    /**
     * The value starts with an underscore, so appending it to a base such as "abc" gives
     * "abc_listStyleSet" with no extra separator.
     */
    public final static String LIST_STYLE = "_listStyleSet";
    public final static String WZXC = "wzxc";
    public final static String MeiTu = "meitu";
    public final static String RenWu = "renwu";
    public final static String TUJI = "tuji";
    public final static String KEY_STATIC = "static";
    /**
     * "myComment" differs from MyComment's "mycomment" only by case. String.equals is
     * case-sensitive, so they are separate keys.
     */
    public final static String PingLun = "myComment";
    public final static String YiJian = "yijian";
    public final static String ShouCang = "collect";
    public final static String search = "search";
    /**
     * This is the only value in the group that contains a slash. Used as a path, it spans two
     * segments.
     */
    public final static String myScan = "my/Scan";
    public final static String myBaoLiao = "myBaoLiao";
    public static final String ORDER_NUMBER = "ORDER_NUMBER";
    public static final String ORDER_PRICE = "ORDER_PRICE";
    public static final String ORDER_PAY_TITLE = "ORDER_PAY_TITLE";
    public static final String ORDER_INFO = "ORDER_INFO";
    public static final String ORDER_PAY_URL = "ORDER_PAY_URL";
    public static final String APP_LANGUAGE = "appLanguage";
    public static String HOGE_EXAM = "exam.example";
    public static final String Skip_InvitationCode = "skip_invitationcode";
    public static final String InvitationCode = "invitationCode";

    public final static String CARE_MODE = "CARE_MODE";
    public final static String CARE_MODE_PERFIX = "modcarestyle";
    public final static String SwitchCareful = "switchcarefulmode";
    public final static String TEENAGER_MODE_STYLE = "teenager_mode_style";
    /**
     * This is a fully qualified dotted action string, unlike the short snake_case actions
     * elsewhere in the class.
     */
    public final static String SLIDE_ACTION = "com.zenbefen.android.factory.main.SLIDE_ACTION";
    /*文章详情广播*/
    public final static String NEWS_ADJUST_FONT_SIZE = "news_font_size";                    //字体大小
    public final static String NEWS_CHANGE_NIGHT_MODE = "news_change_nightmode";            //是否是夜间模式
    public final static String NEWS_CANCEL_FONT_MODE = "news_cancel_font_mode";             //取消字体调整
    public final static String IS_VIP = "is_vip";
    // 定位相关
    public final static String LAT_KEY = "latitude";          // 本地存储纬度信息key
    public final static String LNG_KEY = "longitude";         // 本地存储经度信息key
    public static String CHANGE_ACTIONBAR_COLOR = "change_actionbar_color";         // 设置actionBar颜色
    public final static String ACTION_UPDATE_POPWINDOW_CONTENT = "ACTION_UPDATE_POPWINDOW_CONTENT";
    /**
     * The lifecycle action strings in this block are non-final. The two visible-hint values share
     * the prefix "action_user_visible_hint_" and differ only in their last word, so a full equals
     * comparison is needed to tell them apart.
     */
    public static String ACTION_ON_STOP = "action_on_stop";
    public static String ACTION_EVENT_BUS_TO_FLUTTER = "eventbus2flutter";
    public static String ACTION_ON_PAUSE = "action_on_pause";
    public static String ACTION_ON_RESUME = "action_on_resume";
    public static String ACTION_USER_VISIBLE_HINT_TRUE = "action_user_visible_hint_true";
    public static String ACTION_USER_VISIBLE_HINT_FALSE = "action_user_visible_hint_false";
    /**
     * Despite the similar field names, this value does not begin with
     * ACTION_EVENT_BUS_TO_FLUTTER's text ("eventbus2flutter"), so a prefix test on that one does
     * not match it.
     */
    public static String ACTION_EVENT_BUS_TO_FLUTTER_CLICKS = "action_event_bus_to_flutter_clicks";
    public final static String XHZY_ID = "xhzy_id";
    /**
     * ClearAllSecondActivity's value is a prefix of this one. A startsWith test against
     * ClearAllSecondActivity therefore also matches ClearAllModuleActivity.
     */
    public final static String ClearAllModuleActivity = "com.zenbefen.android.app.clearallmodule";
    public final static String ClearAllSecondActivity = "com.zenbefen.android.app.clearall";
    public final static int TAKECAMERASHORTVIDEO_RESULTCODE = 114;
    /**
     * News
     */
    public static final String NEWS = "news";
    public static final String USERCENTER_ORDER_DELETE = "wx_usercenter_order_delete";
    public static final String isFromListContainer = "isFromListContainer";
    public static final String itemBaseBean = "itemBaseBean";
    /**
     * The key text "serializable_bean" is unrelated to the field name BEAN and to itemBaseBean's
     * text, so the three keys do not collide.
     */
    public static final String BEAN = "serializable_bean";
    public static final String isFromAppListContainer = "isFromAppListContainer";
    public static final String COLLECT_ACTION = "collect_action";
    public static final String COLLECT_SIGN = "collect_sign";
    public static final String MODULE_GO = "module_go";
    /*微信登录 取消*/
    public static final String WEIXIN_LOGIN_CANCLE = "weixin_login_cancle";
    public static final String WEIXIN_ENTRY_FAIL = "weixin_entry_fail";
    public static final String DATA_API = "DATA_API";
    public static String KEY_CURRENT_APP_UUID = "key_current_app_uuid";
    public static String SAVED_APP_UUID = "saved_app_uuid";

    public static String ACTION_UPDATE_NATIVE_UI = "action_update_native_ui";
    public static final String DELETE_ACTION = "delete_action";
    public static final String DELETE_SIGN = "delete_sign";

    /**
     * GB_CHANNEL_ID is final, while YD_CHANNEL_ID below is not and may change at runtime.
     */
    public final static String GB_CHANNEL_ID = "gb_channel_id";
    public static String YD_CHANNEL_ID = "yd_channel_id";

    public static final String NO_MODULE_TIP = "no_module_tip";
    /*扫描二维码标识action*/
    public static final String QRCODE_ACTION = "qrcode_action";
    /*微信扫描二维码标识sigm*/
    public static final String QRCODE_SIGN = "qrcode_sign";

    //打开h5标识
    public static String H5_FROM_PAGE_FLAG = "h5_from_page_flag";

    public static final String QRCODE_CONTENT = "qrcode_content";

    /**
     * MyComment and MyCache are two distinct lower-case keys. MyComment differs from PingLun's
     * text only by case.
     */
    public static final String MyComment = "mycomment";

    public static final String MyCache = "mycache";

    /**
     * 登陆权限
     */
    public static final String AUTHORITY_LOGIN_SUCCESS = "AUTHORITY_LOGIN_SUCCESS";

    public static final String AUTHORITY_PRMS_FAIL = "AUTHORITY_PRMS_FAIL";
    public static final String TV_PLAY = "tv_play";

    public static final String VIDEO_GO_DETAIL_ACTION = "video_go_detail_action";

    public static final String CONTENT_FOOTER_SUBSCRIBE_ACTION = "content_footer_subscribe_action";

    /**
     * "fresh_column_name" is a prefix of REFRESH_COLUMN_NAME_SIGN's value, so the two match under
     * startsWith but not under equals.
     */
    public static final String REFRESH_COLUMN_NAME = "fresh_column_name";

    /**
     * This long dotted action string shares no prefix with the short refresh keys around it.
     */
    public static final String REFRESH_MIXTYPETWO_COLUMN = "com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN";

    public static final String REFRESH_COLUMN_NAME_SIGN = "fresh_column_name_sign";

    public static final String REFRESH_LIVE_COLUMN_NAME_SIGN = "fresh_live_column_name_sign";

    /**
     * This action's text is a prefix of UPDATE_COLUMN_NAME_BY_SUBSCRIBE_SIGN's text.
     */
    public static final String UPDATE_COLUMN_NAME_BY_SUBSCRIBE = "update_column_name_by_subscribe";

    public static final String UPDATE_COLUMN_NAME_BY_SUBSCRIBE_SIGN = "update_column_name_by_subscribe_sign";

    public static final String REPORT_ACTION = "report_action";

    public static final String REPORT_SIGN = "report_sign";
    public static final String NEW_REPORT_LINK = "newReportLink";
    public static final String VIEW_FLIPPER_VISIBILITY = "view_flipper_visibility";
    public static final String CONTENT_FOOTER_SUBSCRIBE_SIGN = "content_footer_subscribe_sign";
    /**
     * 下拉刷新数据
     */
    public final static int DETAULT_COUNT = 20;
    public static final String PRAISE_COMMENT = "praise_comment";
    public static String ALL_MESSAGE_COUNT = "all_message_count";

    public static final String REPLY_SUCCESS = "reply_success";
    public static final String COMMUNITY_CARE_SUCCESS = "community_care_success";

    public static final String BACK_LONG_CLICK_SIGN = "back_long_click_sign";
    public static final String BACK_LONG_CLICK_ACTION = "back_long_click_action";
    public static final String SIGN_OFDRAFT = "sign_of_draft";
    /**
     * The four states "0" through "3" are Strings, so compare them with equals. For example, a
     * state read back as "2" matches AUTHENTICATION_STATE_SUCCEDED, and any other text matches
     * none of the four.
     */
    public static final String AUTHENTICATION_STATE_NON = "0";
    public static final String AUTHENTICATION_STATE_AWAIT = "1";
    public static final String AUTHENTICATION_STATE_SUCCEDED = "2";
    public static final String AUTHENTICATION_STATE_REFUSED = "3";
    /**
     * This value is a prefix of the _LIVING_CHECK action's value, so only equals separates the
     * two.
     */
    public static final String ACTION_AUTHENTICATION_CALLBACK = "ACTION_AUTHENTICATION_CALLBACK";
    public static final String ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK = "ACTION_AUTHENTICATION_CALLBACK_LIVING_CHECK";
    /**
     * authen_addr is a prefix of authen_address, and authen_callback is a prefix of both
     * authen_callback_filepath and authen_callback_success. Prefix tests within this group
     * overlap.
     */
    public static final String authen_addr = "authen_addr";
    public static final String authen_address = "authen_address";
    public static final String authen_callback = "authen_callback";
    public static final String authen_callback_filepath = "authen_callback_filepath";
    public static final String authen_callback_success = "authen_callback_success";
    public static final String authen_idcard = "authen_idcard";
    public static final String authen_is_enter = "authen_is_enter";
    public static final String authen_is_first = "authen_is_first";
    public static final String authen_is_living_check = "authen_is_living_check";
    public static final String authen_mobile = "authen_mobile";
    public static final String authen_name = "authen_name";
    /**
     * The window ad keys and the daily dialog key are non-final, so any code may repoint them to
     * different stored entries.
     */
    public static String SP_WINDOW_AD_ID = "WINDOW_AD_ID";
    public static String SP_WINDOW_AD_SHOW_TIME = "WINDOW_AD_SHOW_TIME";
    public static String IMAGE_PATH = "image_path";
    public static String SP_DATE_FOR_DAILY_DAILOG = "SP_DATE_FOR_DAILY_DAILOG";
    public static String user_id = "user_id";
    public static final String AUDIO_PLAY_BACK = "audio_play_back";
    public static final String VIDEO_PLAY_BACK = "video_play_back";
    /**
     * The two video actions and VIDEO_PLAY_SIGN are three distinct strings. VIDEO_PLAY_ACTION and
     * VIDEO_PLAY_SIGN share the prefix "video_play_".
     */
    public static final String VIDEO_CHANGE_LIST_ACTION = "video_change_list_action";
    public static final String VIDEO_PLAY_ACTION = "video_play_action";
    public static final String VIDEO_PLAY_SIGN = "video_play_sign";

    public static final String REFRESH_LOCATION_AND_DATA = "refresh_location_and_data";

    public static final String INDEX_CHANGE = "index_change";
    /**
     * MixMediaLoadDataCount and DETAIL_CLICK_NUM are non-final keys.
     */
    public static String MixMediaLoadDataCount = "mix_media_load_data_count";
    public static String DETAIL_CLICK_NUM = "detail_click_num";
    //混合接口格式
    public static String listType = "listType";

    /**
     * HIDE_MAIN_TAB_ACTION and HIDE_MAIN_TAB_SIGN share the prefix "hide_main_tab_", and MAINTAB
     * is a separate short key.
     */
    public static final String HIDE_MAIN_TAB_ACTION = "hide_main_tab_action";
    public static final String HIDE_MAIN_TAB_SIGN = "hide_main_tab_sign";
    public static final String MAINTAB = "maintab";
    /**
     * 覆盖安装后引导页
     */
    public static String NEW_GUIDE_STYLE = "guide_new_style";
    public static String ITEM_PHP_HOST = "item_php_host";
    public static String MENU_HEIGHT = "menu_height";
    public static final String SELECTED_ID = "selectedId";
    /**
     * This value is camelCase with a digit inside, unlike most keys, and it is non-final.
     */
    public static String SELECTED_TAB_BAR_AGAIN_2_RELOAD_DATA = "selectedTabBarAgain2ReloadData";

    public static String fans = "fans";   //粉丝
    public static String guanzhu = "guanzhu";  //关注
    public static String songli = "songli"; //送荔枝
    public static String tuijian = "tuijian"; //荐稿

    public static String nickname = "nickname";

    public static String follow = "follow";


    public static String xxFecharge = "xxFecharge";

    /**
     * "SCREEN_SHOT_EVENT" is a prefix of both the _VOD and _NEWS values, so a startsWith test on
     * it matches all three.
     */
    public static final String SCREEN_SHOT_EVENT = "SCREEN_SHOT_EVENT";

    public static final String SCREEN_SHOT_EVENT_VOD = "SCREEN_SHOT_EVENT_VOD";

    public static final String SCREEN_SHOT_EVENT_NEWS = "SCREEN_SHOT_EVENT_NEWS";

    public static final String REFRESH_TAB_AUDIO_CHANNEL = "REFRESH_TAB_AUDIO_CHANNEL";  //刷新广播Tab

    public static final String REFRESH_TAB_VIDEO_CHANNEL = "REFRESH_TAB_VIDEO_CHANNEL";  //刷新电视Tab

    public static final String IS_CARE_STYLE = "isCareStyle";

    public static String IS_SHOW_SPECIAL_TIPS = "is_show_special_tips";

    /**
     * The key text is "share_map", which carries no VOD prefix.
     */
    public static final String VOD_SHARE_MAP = "share_map";
    public static String allAnchorUnitId = "all_anchor";      //全部主播
    public static String CompGoogleAdBannerStyle = "CompGoogleAdBannerStyle";
    public static String CompGoogleAdInitializationStyle = "CompGoogleAdInitializationStyle";

    public static final String GLOBAL_DOMAIN = "global_domain";

    /**
     * This key differs from SP_VERSION_FOR_TIGER_FLOAT_VIEW's text, so the two address separate
     * entries.
     */
    public static final String TIGER_FLOAT_VISIBLE = "TIGER_FLOAT_VISIBLE";

    public static final String SIGN_OF_LISTINFOMATION = "sign_of_listInfomation";
    public static final String REFRESH_SUBSCRIBE_SIGN = "refresh_subscribe_sign";
    /**
     * The subscribe list and subscribe state actions share the prefix "action_refresh_subscribe_"
     * and differ only in their last word.
     */
    public static final String ACTION_REFRESH_SUBSCRIBE_LIST = "action_refresh_subscribe_list";
    public static final String ACTION_REFRESH_SUBSCRIBE_STATE = "action_refresh_subscribe_state";
    public static final String bindHarves = "bindHarves";
    public static final String diy_up_uniqueid = "diy_up_uniqueid";
    public static final String M_UP_UNIQUEID = "m_up_uniqueid";
    /**
     * MOD_UNIQUEID holds the same text as COMMENT_MOD_ID.
     */
    public static final String MOD_UNIQUEID = "mod_uniqueid";
    public static final String module_up_uniqueid = "module_up_uniqueid";
    public static final String nav_ids = "nav_ids";
    public static final String nav_uniqueid = "nav_uniqueid";
    public static final String TEMPLATE = "template";
    /**
     * THEME_UNIQUEID and theme_uniqueid are both final and hold the same text, so either name
     * addresses the same entry.
     */
    public static final String THEME_UNIQUEID = "theme_uniqueid";
    public static final String theme_uniqueid = "theme_uniqueid";
    public static final String has_release_config = "has_release_config";
    public static final String today_first_sign_in = "today_first_sign_in";

    public static String SHOULD_REQUEST_WELCOME_PERMISSION = "should_request_welcome_permission";

    /*第一次显示请求权限弹框*/
    public static String first_show_info_dialog = "first_show_info_dialog";

    /**
     * These are three distinct keys that share the prefix "health_kit_read_".
     */
    public static final String HEALTH_KIT_READ_BLOOD_PRESSURE = "health_kit_read_blood_pressure";
    public static final String HEALTH_KIT_READ_HEART_RATE = "health_kit_read_heart_rate";
    public static final String HEALTH_KIT_READ_STEP = "health_kit_read_step";

    /**
     * UNI_DEBUG_FLAG and VALUE_STR_TRUE both hold "1", as do AD_SHOW and
     * AUTHENTICATION_STATE_AWAIT.
     */
    public static final String UNI_DEBUG_FLAG = "1";
    /**
     * "hooapp" is a prefix of the debug scheme's value. A startsWith test on UNI_RELEASE_SCHEME
     * therefore also matches UNI_DEBUG_SCHEME, so test the debug scheme first or compare with
     * equals.
     */
    public static final String UNI_DEBUG_SCHEME = "hooappdebug";
    public static final String UNI_RELEASE_SCHEME = "hooapp";
    public static final String UNI_URI_DECRYPT_KEY = "YOUR_UNI_URI_DECRYPT_KEY";
    public static final String VALUE_STR_TRUE = "1";

    /**
     * This key is non-final, like the other SP_ keys declared without final.
     */
    public static String SP_READ_CLIPBOARD = "sp_read_clipboard";
}

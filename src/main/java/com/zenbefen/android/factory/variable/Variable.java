/*
 * Holds the app's shared runtime state as public static fields: configuration values, user
 * identity, location, screen metrics, module lists, share settings and many ad and display
 * switches. The class is never instantiated here, so any code can read or write a field directly,
 * and each field keeps its declared default until something assigns it. The only method,
 * initDefaultModule, reads mCusAppList and returns it reordered, and as a side effect it rewrites
 * MODULE_FIXED. mCusAppList should therefore be filled before that call, and MODULE_FIXED should
 * be read only after it. Values live only as long as the process, and no field here is volatile or
 * guarded by synchronization.
 */
package com.zenbefen.android.factory.variable;

import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CustomAdBean;
import com.zenbefen.android.factory.bean.LauncherAdBean;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.bean.YoudaoAdBean;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns off every compiler warning for the whole class, so unused fields or raw usages declared
 * here will produce no warnings.
 */
@SuppressWarnings("all")
public class Variable {
    /**
     * With no initializer this starts at 0, which as a packed color int is fully transparent black
     * until a real color is assigned.
     */
    public static int MAIN_COLOR;
    /**
     * Read as an 8-bit alpha, 229 out of 255 is about 0.90 opacity.
     */
    public static int ACTIONBAR_ALPHA = 229;//透明度的默认值
    public static String ANDROID_KEY = "";
    public static String ANDROID_ID = "";
    public static String DATABASE_NAME = "";
    public static String APP_PROPERT = "";
    public static String PACKAGE_NAME = "";
    public static String APP_NAME = "";
    public static String APP_NAME_EN = "";
    public static String APP_ID = "";
    public static String SETTING_DH_ACCESS_TOKEN = "";
    public static String APP_KEY = "";
    public static String APP_SECRIET = "";
    public static String API_KEY = "";
    public static String API_SITE_ID = "";
    public static String API_IS_PLUS = "";
    public static String CITY_NAME = "";
    public static String RELEASE_CONFIGURE_URL = "";
    public static String RECOMMEND_USER_URL = "";
    public static String AD_NAME = "ad.png";
    public static String SETTING_USER_TYPE = "";
    public static String SETTING_USER_ID = "";
    /**
     * Kept as the string "0" rather than a number, so readers compare text and do not parse it.
     */
    public static String GOLD_OR_JIFEN = "0";

    public static String SETTING_USER_AVATAR = "";
    public static String REGIST_PASSWORD = "";
    public static String GID = "";
    public static String SETTING_XY_USER_TOKEN = "";
    /**
     * Unlike most string fields here, this one starts as null, not as an empty string.
     */
    public static String user_name;
    public static String SETTING_USER_MOBILE = "";
    public static String SETTING_USER_NAME = "";
    public static String SETTING_MEMBER_NAME = "";
    public static boolean USE_XY_MEMBER = false;// 是否使用的会员体系
    public static String SETTING_USER_SEX = "";
    public static String SETTING_USER_BIRTHDAY = "";
    public static String SETTING_USER_EMAIL = "";


    /**
     * A fixed name string with a default value, assignable like the other statics.
     */
    public static String MODULE_DATE = "moduledata";
    /**
     * Both ID lists start as null, not as empty lists, so readers must check for null until they
     * are assigned.
     */
    public static ArrayList<String> NAV_IDS;
    public static ArrayList<String> DIY_IDS;

    public static String DEFAULT_LOG_TAG = "appplant";
    public static boolean IS_APK_CONFIG = true;
    public static boolean IS_DEBUG = true;//正式发布一定要改成false
    public static boolean IS_MXU_DEBUG = false;//正式发布一定要改成false
    public static boolean COMMENT_RESULT = false;
    public static boolean CRASH_2_FILE = true;

    public static String USER_IDENTIFICATION = "";// 是否入围了活动
    public static String IDENTITY_VERIFICATION_ISVERIFY = "";

    public static String LAT = "";
    public static String LNG = "";
    public static String LOCATION_ADDRESS = "";
    public static String LOCATION_COUNTRY = "";
    public static String LOCATION_PROVINCE_NAME = "";
    public static String LOCATION_CITY_NAME = "";
    public static String LOCATION_DISTRICT_NAME = "";
    public static String LOCATION_STREET = "";
    public static String LOCATION_SHORT_ADDRESS = "";
    public static boolean IS_RECEIVE_NOTIFY = true;

    public static int TABBAR_SELECT_INDEX = 0;
    public static int LAST_SELECT_TAB_INDEX;
    public static int LEFT_RIGHT_DISTANCE = 200;
    public static int SDK_VERSION;
    public static String CONFIG_PATH = "";

    public static String FILE_PATH = "";
    public static String IMAGE_PATH = "";
    public static String LOG_PATH = "";
    /**
     * A plain HashSet, so adding an ID that is already present changes nothing, and nothing here
     * makes concurrent access safe.
     */
    public static Set<String> READED_ITEM_IDS = new HashSet<>();

    public static String SHARE_URL_DEFAULT = "";
    public static String SHARE_Default_Link = "";
    public static boolean RECOMMENDAPPS_OPEN = false;

    /**
     * Plain key names, not error values; they hold the same text as their own names.
     */
    public static String ERRORCODE = "ErrorCode";
    public static String ERRORTEXT = "ErrorText";
    /**
     * Defaults to a scale factor of 1.0, so sizes scaled by it are unchanged until the real
     * density is stored.
     */
    public static float DESITY = 1.0f;

    public static String CHILD_CUSTOMER_ID = "";//同卡号密码登录使用

    public static String CUSTOMER_ID = "";
    public static String MULTI_APP_ID = "";
    public static String MODULE_API_KEY = "";
    public static String CUSTOMER_KEY = "";
    /**
     * The version code is a string here, so "0" must be parsed before any numeric comparison.
     */
    public static String APP_VERSION_CODE = "0";
    public static String APP_VERSION_NAME = "0.0.0";
    public static String DEVICE_TOKEN = "";

    /**
     * Starts as null rather than "", so "never set" can be told apart from "set to empty".
     */
    public static String IS_EXIST_PASSWORD = null;

    public static String APP_USER_AGENT = "";
    public static int BARHEIGHT;//电池条高度
    /**
     * All three start at 0 until screen metrics are stored, so dividing by them before then would
     * throw ArithmeticException.
     */
    public static int WIDTH, HEIGHT, VIRTUAL_HEIGHT;

    public static int DEFAULT_COUNT = 20;

    public static String BOOKSTACK_BOOKCARDID = "";//图书卡id
    public static boolean HAS_BOOKSTACK_BOOKCARDID = false;

    public static String MAGENT_RECOMMENT_ID = "";
    public static String MAGENT_SPOT_TAG = "";

    public static String CLOUDSTATISTICURL = "";
    public static String SOCKETSTATISTICURL = "";

    public static String VIDEO_EDIT = "";//是否可以观看视频
    public static String IMAGE_EDIT = "";// 是否可以查看大图
    public static boolean LOADIMG_BY_M2OPLUS = false;//图片加载方式切换

    //首页广告
    public static ArrayList<CustomAdBean> adBeanList;
    //首页广告新的
    public static CustomAdBean adBean;
    public static String pwd;
    public static String is_over = "";//广告是否展示完毕
    public static String adtime = "";//广告时间
    public static String adforce = "";//广告强制
    public static String adimg = "";//广告图片
    public static String adVideo = "";//视频链接
    public static String forceShowAdImage = "";

    public static String PULL_DOWN_AD = "";//下拉广告


    //有道广告
    public static YoudaoAdBean YD_AD_BEAN = null;

    public static int MAIN_TYPE = 1;

    public static int DATABASE_VERSION = 1;//数据库版本

    /**
     * The intent and result code are kept together so a capture started later can reuse the grant
     * from an earlier request.
     */
    public static Intent CAPTUREINTENT;//存视频截屏意图
    public static int CAPTURERESULT;//存视频截屏result
    public static MediaProjectionManager mMediaProjectionManager;
    /**
     * A request code used to match an activity result to its request; any other request in the
     * same activity that uses 1234 would be confused with it.
     */
    public static int REQUEST_MEDIA_PROJECTION = 1234;

    public static boolean HAS_INVITATIONCODE = false;

    public static boolean OPEN_FONT_SIZE = false;

    // MainActivity当前展示的tab
    public static int CURRENT_MAIN_TAB_INDEX;

    public static String YOUZAN_COOKIE_VALUE = "";
    public static String YOUZAN_COOKIE_KEY = "";
    public static String YOUZAN_ACCESS_TOKEN = "";
    public static String YOUZAN_OPEN_USER_ID = "";

    /*安全保密设置*/
    public static String ANONYMITY_SETTING_USER_ID = "0";//匿名设置，用于缓存工具栏的用户id

    public static boolean IS_FIRST_INSTALL = false; //第一次安装,之前没安装过

    public static String IS_FIRST_LOGIN;//用户第一登陆用的标签

    public static String NET_IP;

    public static String SETTING_USER_TOKEN = ""; //SETTING_USER_TOKEN登录用

    /**
     * Text size level starts at 1, not at 0.
     */
    public static int CONTENT_TEXT_SIZE_LEVEL = 1;


    //订阅模块使用 start
    public static long Mix12SubscribeRefreshTime;
    public static String MainModuleSign = "";
    public static boolean Mix12NeedRefreshCityDataList;
    public static String SUBSCRIBE_IS_BROADCAST = "";
    public static String subscribe_button_title;
    public static String subscribed_button_title;
    //订阅模块使用 end


    public static boolean IS_FIRST_OPEN = false;//第一次打开应用
    /**
     * A plain int counter that starts at 0 each time the class is loaded; nothing here persists
     * it.
     */
    public static int OPEN_TIME = 0;//打开应用的次数

    public static String RC_CLOUD_ID;
    public static String RC_CLOUD_TOKEN;

    public static String MEMBER_GOLD = "0";//个人中心显示金币或余额
    public static String STATCOLLECT_DOMAIN;

    public static boolean IS_CLIPBOARD_OPEN = true;//剪贴板功能，默认开启

    public static boolean IS_BIND_MOBILE = false;//是否绑定手机号码
    public static String IS_FORCE_MOBILE_BIND = "0";

    public static int DEFAULT_VIDEO_RATIO = 3;

    /**
     * The only field in the class declared final; every other field can be reassigned at runtime.
     */
    public static final String INDEX = "index";

    public static String APP_THEME_URL;
    public static String THEME_DATA;

    public static ArrayList<LauncherAdBean> launcherAdImageList;//启动页广告

    /**
     * With no initializer the interval is 0 until configured.
     */
    public static int startAdIntervalTime;//开屏广告时间

    //评论排序
    public static String SortEd;

    public static boolean ADHUB_SHOW_LAUNCH = false;
    public static boolean ADHUB_SHOW_CONTENT = false;

    public static boolean HAS_NEW_FONT = false;
    public static boolean HAS_REFRESH_AD = false;

    public static boolean useEasyPermission = false;//是否使用EasyPermission权限系统

    public static String APP_LANGUAGE = "Chinese";

    public static int DYNAMIC_TAB_DELAY = 500;//默认就是500

    public static boolean VIDEO_CAN_GESTURE = true;

    public static String BEECLOUD_APPID = "";
    public static String RONGIM_TOKEN = "";
    public static String BEECLOUD_APPSECRET = "";

    public static String MWXITEM_AD_LINK = "";

    public static String TUISONG_INSTALLATIONID = "";

    public static String SIGN_AD_IMG_URL = "";
    public static String SIGN_AD_LINK = "";

    /**
     * These switches are ints, not booleans, with 0 as the default for both.
     */
    public static int HASDANMU = 0;
    public static int DANMUDEFAULTSTATE = 0;

    public static String HOTLIVEAD_AD_IMG_URL = "";
    public static String HOTLIVEAD_AD_LINK = "";

    public static String USER_REAL_NAME = "";//自定义字段，真实姓名

    public static boolean VIDEOCACHE = false;//视频缓存开关

    /**
     * The list and the map are separate collections, and nothing shown keeps them in step, so code
     * that updates one must update the other itself.
     */
    public static ArrayList<ModuleBean> mCusAppList = new ArrayList<>();
    public static Map<String, ModuleBean> mCusAppMap = new HashMap<>();

    public static ArrayList<String> mFixedAppIconList = new ArrayList<>();
    /**
     * Starts at 4 but is overwritten by initDefaultModule with the number of open modules it
     * finds.
     */
    public static int MODULE_FIXED = 4;//固定模块数

    public static boolean NO_WIFI_NO_PIC = false;

    public static String OPENSHOWQUICKENTRY = "";
    public static String commentDetailListStyle;
    public static boolean hgMemberBehaviorCollection;
    public static String isShowLocationChangeView;

    // 反射用的包名前缀
    public static String GENERAL_PACKAGE_NAME = "com.zenbefen.android.factory.";
    /**
     * These prefixes are computed once, when the class initializes, from the value
     * GENERAL_PACKAGE_NAME has at that moment. Reassigning GENERAL_PACKAGE_NAME later does not
     * update them. Each prefix ends with a dot so a simple class name can be appended, e.g.
     * BEAN_PACKAGE_NAME + "ModuleBean" gives "com.zenbefen.android.factory.bean.ModuleBean".
     */
    public static String BEAN_PACKAGE_NAME = Variable.GENERAL_PACKAGE_NAME + "bean.";
    /**
     * These two prefixes are built the same way, from GENERAL_PACKAGE_NAME as it is when the class
     * initializes.
     */
    public static String COMP_PACKAGE_NAME = Variable.GENERAL_PACKAGE_NAME + "comp.";
    public static String PLAYER_PACKAGE_NAME = Variable.GENERAL_PACKAGE_NAME + "player.";

    public static boolean BROWSEHISTORY_SHOW_CURRENTTIME = false;
    /**
     * Starts as an empty list, so callers can add entries without a null check.
     */
    public static List<String> SERVICE_NAMES = new ArrayList<>();
    public static boolean STATUSBAR_ALLOCHROMASIA = false;
    public static boolean NEWS_CAN_CHECKREFRESH = false;
    public static int NEWS_CHECKREFRESH_TIME = 1800000;

    public static String TUWENOL_SORT_ID = "";
    public static boolean EMU_MAC = false;
    public static boolean EMU_SIZE = false;
    /**
     * A static list holding view instances; entries stay reachable for as long as the class is
     * loaded, unless they are removed.
     */
    public static List<SliderImageViewBase> COMP_SLIDE_LAYOUT_LIST = new ArrayList<>();

    public static String MOD_XX_USER_NAME = "";
    public static String MOD_XX_USER_ID = "";
    public static String MOD_XX_USER_AVATAR = "";
    public static String MOD_XX_USER_MOBILE = "";
    public static String MOD_XX_IM_TOKEN = "";
    /**
     * Sex and receive flags are ints that default to 0, while login state is a boolean that
     * defaults to false.
     */
    public static int MOD_XX_USER_SEX = 0;
    public static int MOD_XX_USER_RECEIVE = 0;
    public static boolean MOD_XX_IS_LOGIN = false;
    public static String MOD_XX_SECRET = "";
    public static String MOD_XX_SALT = "";
    public static String MOD_XX_CURRENCY_NAME = "";
    public static String MOD_XX_CURRENCY_ICON = "";

    public static boolean SharePrefixforContent = true;
    public static boolean IsSingleUploading = false;
    public static boolean UploadOpen = false;
    /**
     * A refresh style code kept as the string "0", not as an int.
     */
    public static String HGRefreshStyle = "0";

    public static String URLPRIVACY = "";               //隐私政策等展示的地址

    //----------------------------广告开关及广告位配置------------------------------------------
    public static boolean IS_OPEN_ADHUB = false;
    public static String ADHUB_AD_ID_SETS = "";
    public static String ADHUB_SPLASH_AD_ID = "";
    public static String ADHUB_NEWS_DETAIL_AD_ID = "";
    public static String ADHUB_APPID = "";

    //cdsp广告：：start
    public static boolean IS_OPEN_CDSP = true;
    public static boolean CDSP_SHOW_LAUNCH = false;
    public static boolean CDSP_SHOW_MIX_SLIDER = false; //是否开启MIX组件轮播广告
    public static boolean CDSP_SHOW_MIX_LIST = false; //是否开启MIX组件feed流广告
    public static boolean CDSP_SHOW_CONTENT = false;
    public static boolean CDSP_SHOW_SPOT_LIST = false; // 是否支持信息流组件
    public static boolean CDSP_SHOW_CARD_LIST = false; // 是否支持卡片组件feed流
    public static boolean CDSP_SHOW_CARD_SLIDER = false;// 是否支持卡片组件轮播
    public static String ADCDSP_APPID = ""; //广告平台广告appid
    public static String ADCDSP_Mix_POSTID = "";//MIX组件支持信息流广告_postId
    public static String ADCDSP_CARD_POSTID = ""; //卡片列表_PostId
    public static String ADCDSP_Banner_Mix_POSTID = "";//焦点图PostId
    public static String ADCDSP_Banner_CARD_POSTID = "";// 卡片轮播_PostId
    public static String ADCDSP_SPLASH_POSTID = "";// 开屏广告_PostId
    /**
     * Both list positions are ints that start at 0.
     */
    public static int ADCDSP_CARD_LIST_POSITION = 0;// 卡片帖子列表插入位置默认第一行
    public static int ADCDSP_Mix_LIST_POSITION = 0;// 支持信息流帖子列表位置
    public static String ADCDSP_SPOT_FEED_POSTID = "";// 信息流组件_postId
    public static int ADCDSP_SPOT_FEED_POSITION = 0;// 信息流帖子列表位置
    public static String ADCDSP_NEWSDetail_POSTID = "";// 文章详情顶部_postId
    //cdsp广告：：end

    //-----------------------------滚动组件UI start-----------------------------------
    public static int Card_Vertical_Space = 10;
    public static int Card_Horizontal_Space = 0;
    /**
     * Colors are kept as hex strings, so they must be parsed before use as color ints.
     */
    public static String Card_Color = "#ffffff";
    public static String DividerColor = "#cbcbcb";
    //-----------------------------滚动组件UI end-----------------------------------

    public static boolean APISECRET = false;

    /**
     * Builds a new list in two passes over mCusAppList: first every bean whose is_open is "1",
     * then every bean whose is_open is "2", each group in its original order. Beans with any other
     * value, including null, are left out. For example, values "2","1","0","1" give [second,
     * fourth, first], set MODULE_FIXED to 2 and drop the third bean. The beans themselves are the
     * same objects as in mCusAppList.
     */
    public static ArrayList<ModuleBean> initDefaultModule() {
        ArrayList<ModuleBean> n_temList = new ArrayList<>();
        // If mCusAppList is null, both passes are skipped, an empty list is returned and
        // MODULE_FIXED keeps its previous value.
        if (mCusAppList != null) {
            for (ModuleBean bean : mCusAppList) {
                // The literal comes first in the comparison, so a null is_open value simply fails
                // the test instead of throwing.
                if ("1".equals(bean.getIs_open())) {
                    n_temList.add(bean);
                }
            }
            // Runs between the passes, so the count covers only the "1" beans. These beans occupy
            // indices 0 to MODULE_FIXED-1 of the returned list.
            MODULE_FIXED = n_temList.size();
            // Second pass appends the "2" beans after the fixed block, so the fixed count marks
            // where they start.
            for (ModuleBean bean : mCusAppList) {
                if ("2".equals(bean.getIs_open())) {
                    n_temList.add(bean);
                }
            }
        }
        // Each call returns a new list, so changing its order or size does not affect mCusAppList.
        return n_temList;
    }

    public static boolean showStatusBarInVideo = false;//视频播放时是否显示状态栏

    public static boolean showFloatPermissionDialog = true; //是否显示悬浮窗权限允许框

    /**
     * Starts as null, so readers must check for null before using it as a parent.
     */
    public static ViewGroup VIEW_PARENT = null;
    public static boolean ListScroll2TopAction = false;

    //强制登录用户id
    public static String SETTING_AUTH_ID = "";

    public static String moviePlayerShowScreenshot;

    public static String shareShowCollect;

    public static boolean initSuccess = false;

    //默认的webview-ua
    public static String webviewDefaultAgent;
    public static boolean shareImageIsCustomIcon = false;
    public static String shareImageIsCustomUrl;

    public static boolean newsAudioPlay = false;

    /**
     * 服务公约、隐私政策地址的host
     */
    public static String aihoge_store_host;
    public static String aihoge_hoo_app_host;

    public static String InterceptSystemBackSign = "";
    public static boolean InterceptSystemBackAction;
    /**
     * -1 stands for "no position yet", since 0 is a valid first index.
     */
    public static int selectedPosition = -1;
    public static int currentHomePosition = -1;

    public static String MIX8_CITY_NAME = "";
    public static String LOCAL_COLUMN_NAME = "";
    public static boolean closeCreditUpdate = false;

    public static String MIX8_CITY_LATITUDE = "";
    public static String MIX8_CITY_LONGITUDE = "";

    public static String HOURLY_LAST_CONTENT_ID = "";

    //图文打开动画
    public static int openTranslationAnimation = 0;

    //视频最短播放时间
    public static int videoPlayEffectiveTime;

    public static boolean B2FShowImg = false;

    /**
     * 标题分隔符
     */
    public static String briefPrefix;
    public static String titlePostfix;
    public static String ShareTitleReplacementSuffix;

    public static String SHW_ORGANIZATION = "";
    public static String SHW_APPLICATIONID = "";
    public static String SHW_LOGSERVER = "";

    public static String HOTLINE2_AUTHNAME = "";
    public static String HOTLINE2_AUTHPHONE = "";

    public static boolean isClickTuiSong = false;//记录是否点击推送消息栏

    public static boolean APP_AUTO_KILL = true;

    public static String OPEN_APP_OUTLINK_FROM_WEIXIN = "";

    //准入隐私政策展示
    public static boolean OPEN_PRIVACY_UPLOAD = true;
    public static String NEW_HARVEST_TOKEN = ""; //新的准入登录的token

    /**
     * app状态，标准模式-1、关怀模式-2
     */
    public static int APP_CARE_STYLE = -1;//自定应用配置属性
    /**
     * These two labels are fixed default strings for the two modes, but they are not final and can
     * be replaced.
     */
    public static String APP_CARE_NORMALNAME = "标准模式";//关怀模式-标准模式
    public static String APP_CARE_CARENAME = "关怀模式"; // 关怀模式-关怀模式
    /**
     * All four gray switches start off and are independent booleans, so turning on the global one
     * does not set the others here.
     */
    public static boolean GRAY_GLOBAL = false; //是否开启全局变灰
    public static boolean GRAY_SPLASH = false; //是否开启闪屏变灰
    public static boolean GRAY_MAIN_TAB = false; //是否开启tab变灰
    public static boolean GRAY_DETAIL_PAGE = false; //是否开启详情页变灰

    /**
     * Defaults to false, so this step stays off unless configuration sets it.
     */
    public static boolean initRCWhenLaunch = false;
}

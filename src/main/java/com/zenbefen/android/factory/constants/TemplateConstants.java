/*
 * Holds the string names under which template and interface settings are looked up, as one flat
 * set of static fields with no methods and no state beyond the fields themselves. Most values
 * start with attrs/, some are bare names such as userTemplateSet, and a few put two slashes after
 * attrs. Callers must pass the exact text, because nothing here trims, lowercases or otherwise
 * adjusts a name. A final field set to a literal is a compile-time constant that Java copies into
 * each class that reads it, so a changed value reaches only classes that are recompiled.
 */
package com.zenbefen.android.factory.constants;

/**
 * No constructor is declared, so Java supplies a public no-argument one; every member is static,
 * though, and is meant to be reached through the class name.
 */
public class TemplateConstants {

    //刷新类型
    /**
     * 设置刷新头部样式。 参数：  1、default 白底黑字（默认值）
     * 2、ui模式，通过设置主题ui自动决定使用哪种模式
     * 3、圆圈进度条的样式
     * 4、deferred 白底黑字，默认下拉即刷新
     * 5、deferred_1  黑底白字 下拉即刷新
     * 6、deferred_2  自定义loading 样式 下拉即刷新
     */
    public static final String HGRefreshStyle = "attrs/HGRefreshStyle";

    /**
     * 用于控制用户中心的跳转方式,0:push,1:模态
     */
    public static final String USERCENTERSIGN = "attrs/UserCenterSign";

    public static final String actionProgressColor = "attrs/actionProgressColor";


    /**
     * 使用qrcode控制任务模块中二维码（默认为android图片地址）0
     * 使用h5（更改此配置项的值，并替换icon为h5）1
     */
    public static final String picCodeLink = "attrs/picCodeLink";
    /**
     * 参数：  true 支持              （默认值）
     * false 不支持
     */
    public static final String weatherViewStyle = "attrs/weatherViewStyle";

    public static final String tabStyle = "attrs/tabStyle";
    public static final String statusbar_color = "attrs/statusbar_color";
    /**
     * The field name and the key text disagree here and in the next three fields: tvLive holds
     * attrs/watchTV, tvVod holds attrs/TVLive, radioVod holds attrs/radioLive and radioLive holds
     * attrs/listenRadio, so search for code by field name and for stored data by value.
     */
    public static final String tvLive = "attrs/watchTV";
    public static final String tvVod = "attrs/TVLive";
    public static final String radioVod = "attrs/radioLive";
    public static final String radioLive = "attrs/listenRadio";
    public static final String movieNext = "attrs/movieNext";
    public static final String userCenterType = "attrs/UserCenterType";
    /**
     * Not final, unlike most fields here, so Java does not copy it into callers. Every read goes
     * to this one shared static variable, and an assignment anywhere at runtime changes the name
     * seen by all later readers in the process.
     */
    public static String likeButtonType = "attrs/likeButtonType";

    public static final String mainPageImage = "attrs/mainPageImage";

    public static final String TabBarShadow = "attrs/tabBarBottomShadow";

    public static final String cloudHistory = "attrs/cloudHistory";
    public static final String canShowQuickEntry = "attrs/canShowQuickEntry";
    /**
     * logo图标设置(此参数目前app统一传默认值在app中进行判断设置，不由服务端进行配置。比如此项在服务端配置的是true则设置时相当于未设置，反之亦然)
     * 参数：
     * true 显示
     * false 不显示（默认值）
     */
    public static final String ShouldShowNavLogo = "attrs/shouldShowNavLogo";
    /**
     * A separate entry from attrs/shouldShowNavLogo above; the global prefix makes the strings
     * differ, so a value stored under one is not returned through the other.
     */
    public static final String globalShouldShowNavLogo = "attrs/globalShouldShowNavLogo";
    public static final String globalBackground = "attrs/globalBackground";
    public static final String exitType = "attrs/exitType";

    public static final String RefreshIconSize = "attrs/RefreshIconSize";
    public static final String ListScroll2TopAction = "attrs/ListScroll2TopAction";
    public static final String ACTIONBAR_TITLE_CONFIG = "attrs/navCustomTitle";

    /**
     * Has no attrs/ prefix, so it names a different entry from any attrs/ key and must be passed
     * as the bare word.
     */
    public static final String FeedbackType = "FeedbackType";

    public static final String hiddenQuickLogon = "attrs/hiddenQuickLogon";
    /**
     * The field says hint while the stored name is attrs/usercenter_hiddenThirdPath; look up saved
     * settings by that value, not by the field name.
     */
    public static final String hintThirdPartyPlatformText = "attrs/usercenter_hiddenThirdPath";
    public static final String appJumpStyle = "attrs/appJumpStyle";
    public static final String androidPreload = "attrs/androidPreload";
    public static final String effectOnNextLaunchForAndroid = "attrs/effectOnNextLaunchForAndroid";
    /**
     * 微信分享后台的key值。
     */
    public static String agentAppKey = "attrs/agentAppKey";
    /**
     * 权限提示
     */
    public static String permissionDescribe = "attrs/permissionDescribe";

    public static final String webNavTextcolor = "attrs/webNavTextcolor";
    public static final String titleSelectedColor = "attrs/titleSelectedColor";

    /**
     * 控制控制条相关按钮的显示
     */
    public static final String controlOnLockScreen = "attrs/controlOnLockScreen";

    /**
     * actionbar需要作出的修改
     */
    public static final String navbarTitlePosition = "attrs/navBarTitlePosition";//标题的位置  "left","center","right"
    public static final String navigationBarHeight = "attrs/navigationBarHeight";
    public static final String naviTitleSize = "attrs/naviTitleSize";        //标题字号
    /**
     * The field is called moduleNavTitleColor but the value is attrs/navBarTitleColor, which sits
     * with the other navBar keys around it.
     */
    public static final String moduleNavTitleColor = "attrs/navBarTitleColor";
    public static final String navbarDividerColor = "attrs/navbarDividerColor";

    //分享的方式 1.摇一摇  2.label  3.默认摇一摇+label
    public static final String share_plant = "attrs/share_plant";

    /**
     * 统计隐私权
     */
    public static final String statsPrivacyAccept = "attrs/statsPrivacyAccept";
    public static final String weatherFontTextColor = "attrs/weatherFontTextColor";

    /**
     * 导航条中每个item之间保留的间隔，单位 dp
     */
    public static final String navigateMaginLeft = "attrs/navigate_magin_left";

    /**
     * The value repeats the field name in snake_case, while the dp spacing field just above is
     * camelCase with a snake_case value, attrs/navigate_magin_left.
     */
    public static final String navigate_magin_percent = "attrs/navigate_magin_percent";


    //---------------------------menu相关------------------------------------

    /**
     * 	表头文字大小-special text size
     */
    public static final String menuTextSize = "attrs/menuTextSize";
    /**
     * 	左侧图标大小
     */
    public static final String menuIconSize = "attrs/menuIconSize";
    /**
     * 	actiBar下面线条的高度
     */
    public static final String menuDividerHeight = "attrs/menuDividerHeight";
    /**
     * 	actionBar下面线条的颜色-dividing line color
     */
    public static final String menuDividerColor = "attrs/menuDividerColor";
    /**
     * 	表头文字未选中颜色-No clicked menu item title text color
     */
    public static final String menuTextNormalColor = "attrs/menuTextNormalColor";
    /**
     * 	表头文字选中时的颜色-Clicked menu item title text color
     */
    public static final String menuTextPressColor = "attrs/menuTextPressColor";
    /**
     * 	menu背景颜色
     */
    public static final String menuBackgroundColor = "attrs/menuBackgroundColor";
    /**
     * 	menu背景的alpha值
     */
    public static final String menuBackgroundColorAlpha = "menuBackgroundColorAlpha";
    /**
     * 	menu中item选中的背景的颜色-Clicked menu item title bg shallow color
     */
    public static final String menuItemBgPressColor = "menuItemBgPressColor";
    /**
     * 	menu中item未被选中的背景色-Clicked menu item title bg deepin color
     */
    public static final String menuItemBgNormalColor = "menuItemBgNormalColor";
    /**
     * 	menu中item选中的背景颜色的alpha值
     */
    public static final String menuItemBgPressAlpha = "menuItemBgPressAlpha";
    /**
     * 	menu中item未选中的背景颜色的alpha值
     */
    public static final String menuItemBgNormalAlpha = "menuItemBgNormalAlpha";
    /**
     * 	menu最顶部的背景色-Top bg color
     */
    public static final String menuTopBgColor = "menuTopBgColor";
    /**
     * 	menu最顶部的背景色的alpha值
     */
    public static final String menuTopBgColorAlpha = "menuTopBgColorAlpha";
    /**
     * 	menu最顶部的高度，这里是密度
     */
    public static final String menuTopHeight = "menuTopHeight";
    /**
     * 	menu最底部左侧图标高度
     */
    public static final String menuHeight = "attrs/menuHeight";
    /**
     * 实测图标高度
     */
    public static final String menuActualHeight = "attrs/menuActualHeight";
    /**
     * 	menu最低部背景色
     */
    public static final String menuBottomBgColor = "menuBottomBgColor";
    /**
     * 	menu最低部背景颜色透明度
     */
    public static final String menuBottomBgColorAlpha = "menuBottomBgColorAlpha";
    /**
     * 菜单底部整体高度
     */
    public static final String menuBottomHeight = "menuBottomHeight";

    // 评论数样式
    @Deprecated
    public static final String commentCountStyle = "comment_count_style";

    public static final String subscribeSign = "attrs/subscribeSign";
    /**
     * SUBSCRIBE_BUTTON_TITLE and SUBSCRIBED_BUTTON_TITLE differ by a single letter in both field
     * and value; the background colour and border keys that follow exist only in the SUBSCRIBED
     * form.
     */
    public static final String SUBSCRIBE_BUTTON_TITLE = "attrs/subscribe_button_title";
    public static final String SUBSCRIBED_BUTTON_TITLE = "attrs/subscribed_button_title";
    public static final String SUBSCRIBED_BUTTON_BG_COLOR = "attrs/subscribed_button_bg_color";
    public static final String SUBSCRIBED_BUTTON_HAS_BORDER = "attrs/subscribed_button_has_border";
    public static final String loginModuleSign = "attrs/loginModuleSign";

    //----------------------分享相关配置------------------
    public static final String shareTypeForNew = "attrs/shareStyle";

    public static final String needLoginBeforeSharingPic = "attrs/needLoginBeforeSharingPic";

    public static final String shareTitleSuffix = "attrs/shareTitleSuffix";//分享App时，分享的文章+配置的后缀

    public static final String needUrlEncoded = "attrs/needUrlEncoded";//是否需要urlEncoded

    public static final String shareTitleReplacementSuffix = "attrs/shareTitleReplacementSuffix";//分享App时，如果有子栏目，那么把文章的后缀名替换为配置的后缀名

    /**
     * The value has two slashes after attrs, so only a lookup passing this exact text matches it;
     * attrs/appTimeFormat with one slash would be a different entry.
     */
    public static final String APPTIMEFORMAT = "attrs//appTimeFormat";

    public static final String DRAFT_PRAISE_NEED_LOGIN = "attrs/draftPraiseNeedLogin";//草稿内点赞 是否需要登录

    public static final String openRecordTime = "attrs/openRecordTime";

    public static final String pullTwoLevelOutlink = "attrs/pullTwoLevelOutlink";//1支持 2 不支持

    /**
     * This key and the one after it both use two slashes after attrs, the same way as the time
     * format key above, and must be looked up with that exact spelling.
     */
    public static final String commentPointsToReportApi = "attrs//commentPointsToReportApi";
    public static final String commentReplyHint = "attrs//commentReplyHint";

    //首次登录赠积分
    public static final String firstLoginAddIntegral = "attrs/firstLoginAddIntegral";
    public static final String ad_style = "attrs/ad_style";//1代表 开屏广告+倒计时控件 ,2 代表 开屏广告+默认leoading
    public static final String ad_logo_height = "attrs/ad_logo_height";

    /**
     * A bare name without attrs/, like the menu height keys further up.
     */
    public static final String userInfoHeight = "userInfoHeight";

    public static final String briefPrefix = "attrs/briefPrefix";//摘要文本的前缀
    public static final String hasRefreshAdvertisement = "attrs/hasRefreshAdvertisement";

    public static final String commentShowIP = "attrs/commentShowIP";
    public static final String commentIpPrefix = "attrs/commentIpPrefix";

    public static final String column_pic_ratio = "attrs/column_pic_ratio";
    /**
     * 隐私政策对话框的尺寸比例
     */
    public static final String parivacy_policy_dialog_ratio = "attrs/parivacy_policy_dialog_ratio";
    /**
     * 不同意隐私政策时的文本内容
     */
    public static final String privacy_policy_not_agree = "attrs/privacy_policy_not_agree";
    /**
     * The value spells police where the neighbouring privacy keys spell policy and parivacy;
     * lookups must match each one letter for letter.
     */
    public static final String privacy_police_agree = "attrs/privacy_police_agree";
    public static final String privacy_parameters_upload = "attrs/privacy_parameters_upload";

    public static final String share_column_num = "attrs/share_column_num";
    /**
     * 监听截屏
     */
    public static final String canScreenShotListen = "attrs/canScreenShotListen";
    /**
     * Distinct from canScreenShotListen above: the can and set prefixes make two separate entries
     * that are stored and read independently.
     */
    public static final String setScreenShotListen = "attrs/setScreenShotListen";

    public static final String isOnlyReadContent = "attrs/isOnlyReadContent";
    /**
     * The three tabBarInteractive keys share a prefix but keep mask colour, model style and page
     * style as separate entries, each read on its own.
     */
    public static final String tabBarInteractiveMaskColor = "attrs/tabBarInteractiveMaskColor";
    public static final String tabBarInteractiveModelStyle = "attrs/tabBarInteractiveModelStyle";
    public static final String tabBarInteractivePageStyle = "attrs/tabBarInteractivePageStyle";

    public static final String harvestTitle = "attrs/harvestTitle";
    /**
     * Bare name without attrs/, so it is not found under an attrs/ lookup.
     */
    public static final String showDraftNigthModeBtn = "showDraftNigthModeBtn";
    public static final String isDeleteLiveLink = "attrs/isDeleteLiveLink";  //控制直播是否显示link

    public static final String uploadAddressInfo = "attrs/uploadAddressInfo";

    /**
     * This string is only the name of an entry; the class holds no value that might be stored
     * under it.
     */
    public static final String h5_aes_private_key = "attrs/h5_aes_private_key";
    /**
     * 需要分享带有标签的图片
     */
    public static final String share_label = "attrs/shareLabel";
    public static final String isCreateNetPoster = "attrs/isCreateNetPoster";
    public static final String newsVodAutoPlay = "attrs/newsVodAutoPlay";
    /**
     * Not final, like likeButtonType, so it is read from the shared static at each use and can be
     * reassigned at runtime.
     */
    public static String pictureShareText = "attrs/pictureShareText";

    //在分享新闻内容前添加一段前缀
    public static final String addSharePrefixforContent = "attrs/addSharePrefixforContent";
    public static final String hideLoginNovel = "attrs/hideLoginNovel";
    public static final String praiseNeedRequest = "attrs/praiseNeedRequest";

    /**
     * Also a non-final static, unlike the final collectNeedLogin that follows.
     */
    public static String photosBackgroundColor = "attrs/photosBackgroundColor";
    //收藏信息是否需要登录信息
    public static final String collectNeedLogin = "attrs/collectNeedLogin";
    public static final String auto_get_clipboard = "attrs/auto_get_clipboard";
    public static final String newsDetailVideoCache = "attrs/newsDetailVideoCache";
    public static final String spotIsSupportCollect = "attrs/spotIsSupportCollect";
    public static final String isClosePicShare = "attrs/isClosePicShare";
    public static final String supportContinuousZan = "attrs/supportContinuousZan";
    public static final String showAuthEntranceInMain = "attrs/showAuthEntranceInMain";  //是否在首页全部频道显示入驻入口
    public static final String comment_request_id_type = "attrs/comment_request_id_type";

    /**
     * 侧边栏菜单用到的------------------------
     */
    @Deprecated
    public static final String moduleSizePercent = "moduleSizePercent";   //标题显示大小 参数：0.8 为默认大小
    @Deprecated
    public static final String menuCheckedColor = "menuCheckedColor";     //标题选中时的文字颜色
    @Deprecated
    public static final String left_menu_url = "left_menu_url";
    @Deprecated
    public static final String showMenuNavigate = "show_menu_navigate";
    /**
     * This and the next field have no attrs/ prefix, although the location and like keys after
     * them do.
     */
    public static final String showDrawerShade = "showDrawerShade";
    public static final String uploadProgressColor = "uploadProgressColor";
    public static final String isShowLocationCity = "attrs/isShowLocationCity";
    public static final String openCancelLike = "attrs/openCancelLike";  //是否开启取消点赞的功能，1表示开启
    public static final String daftBullet = "attrs/daftBullet"; //草稿、弹幕
    public static final String daftDigg = "attrs/daftDigg"; //草稿 点赞
    public static final String daftKeywordsSearch = "attrs/daftKeywordsSearch"; //草稿 关键词
    public static final String recordSwitchApp = "attrs/recordSwitchApp";//是否记录切换APP
    @Deprecated
    public static final String hasScreenProjectionFunction = "hasScreenProjectionFunction";//是否有投屏功能

    public static final String hgMemberBehaviorCollection = "attrs/hgMemberBehaviorCollection";

    /**
     * The field is camelCase while the value is attrs/auto_sign_in; per the trailing note 1 and 0
     * are the two expected settings.
     */
    public static final String autoSignIn = "attrs/auto_sign_in";//1自动签到 0不自动签到
    /**
     * Bare name with no attrs/ prefix, unlike the avatar and points centre keys that follow.
     */
    public static final String config_download = "config_download";//用户中心配置文件
    /*头像的链接的跳转*/
    public static final String globalAvatarLink = "attrs/globalAvatarLink";//全局的链接
    public static final String jifencenter_bg = "attrs/jifencenter_bg";//积分中心的背景
    /**
     * Value is attrs/is_use_quotations in snake_case; per its note only 0 and 1 are listed
     * settings.
     */
    public static final String isUseQuotations = "attrs/is_use_quotations"; //引号是否使用实体的 0：不用、1：用

    public static final String cloudCollection = "attrs/cloudCollection";
    public static final String modularCustomizationLink = "attrs/modularCustomizationLink";//"0:关闭, 1:打开,默认0"
    public static final String navBarBackground = "attrs/navBarBackground";//APP导航栏背景色
    public static final String navBarBackgroundImage = "attrs/navBarBackgroundImage"; //APP导航栏背景图
    public static final String menuItemHeight = "menuItemHeight";
    public static final String shareUrlPrefix = "attrs/share_url_prefix";
    public static final String textDetailsDatabaseCacheTime = "attrs/textDetailsDatabaseCacheTime";//详情页，0不缓存，1缓存
    public static final String clickTabRefresh = "attrs/isClickTabToRefresh"; //需要刷新的最新tab选中点击
    public static final String refreshTabIndex = "attrs/refreshTabIndex"; //需要刷新的最新tab
    public static final String refreshPromptBgColor = "attrs/refreshPromptBgColor";

    public static final String pushNoticeBgColor = "attrs/pushNoticeBgColor";//推送提示条背景颜色,默认为黑色
    public static final String push_type = "attrs/push_type";

    /**
     * A bare name, as is the next-but-one group of list and menu keys that lack the prefix.
     */
    public static final String ui_uniqueid = "ui_uniqueid";

    /**
     * The entry is literally attrs/debug; nothing in this class ties it to a build type.
     */
    public static final String debug = "attrs/debug";
    /**
     * 用户登录类型 0：原样式  1：电话号码登录 2:验证码风格登录登录流程换邮箱登陆
     */
    public static final String userLoginType = "attrs/userLoginType";

    public static final String privacyTime = "attrs/privacyTime"; //隐私弹窗可关闭时间

    public static final String bindType = "attrs/bindType";  //1 强制绑定手机  2 强制绑定邮箱

    /**
     * Per the note, setting 1 means a password of 6 to 16 characters made of digits plus letters;
     * so a 5-character or a 17-character input falls outside that rule.
     */
    public static final String userPasswordRule = "attrs/userPasswordRule";  //1 限制6-16位数字+字母密码

    public static final String isNeedDownloadVoiceZip = "attrs/isNeedDownloadVoiceZip";
    public static final String PIC_SHARE_COMPANY = "attrs/picShareCompany";
    public static final String PIC_SHARE_STYLE = "attrs/picShareStyle";
    public static final String PIC_SHARE_SUBJECT = "attrs/picShareSubject";

    public static final String isCloudServicesWeather = "attrs/isCloudServicesWeather";

    public static final String showTabbarPoint = "attrs/showTabbarPoint";


    /**
     * Bare name without attrs/, spelled Hight in both field and value.
     */
    public static final String drawerLeftListItemHight = "drawerLeftListItemHight";

    public static final String isNotShowShareBrief = "attrs/isNotShowShareBrief";


    public static final String colorScheme = "attrs/colorScheme";

    /**
     * Deprecated and without attrs/, so the compiler warns at each use.
     */
    @Deprecated
    public static final String messageType = "messageType";

    public static final String listBackgroundColor = "attrs/listBackgroundColor"; //列表背景颜色
    //标题颜色
    public static final String listTitleColor = "attrs/listTitleColor";
    //简介颜色
    public static final String listBriefColor = "attrs/listBriefColor";
    //分割线颜色
    public static final String listLineColor = "attrs/listLineColor"; //分割线颜色

    /**
     * Being a bare name, it does not collide with attrs/menuTextNormalColor in the menu section
     * even though the text overlaps.
     */
    public static final String rightmenuTextNormalColor = "rightmenuTextNormalColor";
    //取消个性化 头像显示方式
    public static final String showUserInfo = "showUserInfo";
    //取消个性化 天气显示方式
    public static final String showWeatherInfo = "showWeatherInfo";
    public static final String hasModuleCustomization = "hasModuleCustomization";
    public static final String mainModule = "mainModule";        //主要的模块

    /**
     * The value writes Separatorline with a lower-case l although the field uses SeparatorLine;
     * names are compared as exact text, so the value's spelling is what counts.
     */
    @Deprecated
    public static final String moduleSeparatorLineColor = "moduleSeparatorlineColor";

    /**
     * Same lower-case l in the value as the colour key above.
     */
    @Deprecated
    public static final String moduleSeparatorLineWidth = "moduleSeparatorlineWidth";

    @Deprecated
    public static final String moduleListTopDistance = "moduleListTopDistance";

    //------主题切换-------

    public static final String userTemplateSet = "userTemplateSet";
    //打开文章详情后直接跳到，当前模块下一个离文章id前一个id（如果当前模块没有这个值的话，则跳到上一个模块最后一个值的-1）的文章详情页
    public static String openDetailReadNext = "attrs/openDetailReadNext";

    /**
     * The field is upper-case with underscores but the value is camelCase,
     * attrs/isSpecialProcessArea.
     */
    public static final String IS_SPECIAL_PROCESS_AREA = "attrs/isSpecialProcessArea";
    //定位城市信息
    public static final String city_longitude = "attrs/city_longitude";// 经度
    public static final String city_latitude = "attrs/city_latitude";// 维度

    /**
     * Non-final static, read fresh at each use.
     */
    public static String openDateFilter = "attrs/openDateFilter";

    public static final String tabbar_popup_pic = "attrs/tabbar_popup_pic";

    /**
     * Non-final static as well; the tabbar keys around it are final.
     */
    public static String praiseShowGuideGif = "attrs/praiseShowGuideGif";

    public static final String tabbarIsBlod = "attrs/tabbarIsBlod";    //tabbar字体加粗
    public static String hasNewsPictureShare = "attrs/hasNewsPictureShare";    //分享！
    /**
     * Not final, and the field name floatWindowStyle differs from its value,
     * attrs/radio_float_window_style.
     */
    public static String floatWindowStyle = "attrs/radio_float_window_style";    //收听！
    public static final String readNewsStyle = "attrs/readNewsStyle"; // 阅读文章
    public static final String READ_NEWS_SPREAD_FLOAT_VIEW_BG = "attrs/readNewsSpreadFloatViewBg";

    public static final String ENABLE_WEB_VIEW_CACHE = "attrs/enableWebViewCache"; // h5配置缓存
    public static final String HAS_COMP_COLUMN_BAR_NESTED = "attrs/hasCompColumnBarNested"; // 内容栏目点击tab，该tab是否有二级标签，是否需要处理后的顺序结构

    //首页顶部appLogo 是否展示
    public static String showAppLogoOnTitleBar = "attrs/showAppLogoOnTitleBar";  // 1 :展示appLogo 0 或者 其他不展示

    /**
     * These field names start new11 and new13 while their values read news11 and news13;
     * news6BottomButtons between them matches its value.
     */
    public static final String new11BottomButtons = "attrs/news11BottomButtons";
    public static final String news6BottomButtons = "attrs/news6BottomButtons";
    public static final String new13BottomButtons = "attrs/news13BottomButtons";
    /**
     * Non-final, while the next field is final.
     */
    public static String hiddenCommentEditIcon = "attrs/hiddenCommentEditIcon";
    /**
     * The field says hint but the value is attrs/hiddenCommentView, so search stored data by the
     * value.
     */
    public static final String hintCommentView = "attrs/hiddenCommentView";

    //------------------------------------------------

    public static String showCommentTipsView = "attrs/showCommentTipsView";
    public static final String isHavePadding = "attrs/isHavePadding";
    public static final String titlePostfix = "attrs/titlePostfix";
    /**
     * This and the next two fields are non-final; init and auto name two separate location
     * entries.
     */
    public static String initGetLocationInfo = "attrs/initGetLocationInfo";
    public static String autoGetLocationInfo = "attrs/autoGetLocationInfo";
    public static String open_user_real_name_Info = "attrs/open_user_real_name_Info";

    public static final String BOTTOM_POP_BTN_WIDTH = "attrs/bottom_pop_btn_width"; //底部弹出宽度，返回比例。默认0.5
    /**
     * Non-final static, read from the shared variable at each use.
     */
    public static String firstLoginNavigator = "attrs/firstLoginNavigator"; //手机账号第一次登陆是否跳转

    public static final String inviteCodeForRegistr = "attrs/inviteCodeForRegistr"; //邀请码注册
    public static final String photosShowSubscribe = "attrs/photosShowSubscribe"; //标签分类上面是否显示收藏，true显示，false不显示

    public static final String outMenuReportLink = "attrs/outMenuReportLink";//上报的链接
    /**
     * Carries the same trailing note as outMenuReportLink above but names a different entry,
     * attrs/newReportLink, so the two can hold different values.
     */
    public static final String NEW_REPORT_LINK = "attrs/newReportLink";//上报的链接


    /**
     * Two slashes after attrs again; lookups must use this exact text.
     */
    public static final String HAS_THEME_CHANGE_ANIMATION = "attrs//hasThemeChangeAnimation";
    public static final String columnCityModel = "attrs/columnCityModel";

    //播放器皮肤
    public static final String playerType = "attrs/playerType";

    public static final String MUTE_BTN_LOCATION = "attrs/muteBtnLocation";
    //播放视频头部监测的参数
    public static final String playerViewHeaders = "attrs/playerViewHeaders";

    public static final String contentDetailStyle = "attrs/contentDetailStyle";
    /**
     * The field is all lower case while the value is camelCase, attrs/webViewStyle.
     */
    public static final String webviewstyle = "attrs/webViewStyle";
    public static final String webviewDownRefresh = "attrs/webviewDownRefresh";

    //频道跳转等级
    public static final String COLUMN_LOCATION_LEVEL = "attrs/columnLocationLevel";
    /**
     * Upper-case field, camelCase value, like the level key just above.
     */
    public static final String IS_SHOW_COLUMN_LOCATION_SUFFIX = "attrs/isShowColumnLocationSuffix";


    public static final String startAppLoginFirst = "attrs/startAppLoginFirst";//是否先登录


    public static final String tabbarMiddleItemIsEnlarged = "attrs/tabbarMiddleItemIsEnlarged";//tabbar中间项放大
    /**
     * The field is camelCase while the value is attrs/tabbar_forbid_index; the next field likewise
     * maps to attrs/tabbar_click_forbid, a different word order from its name.
     */
    public static final String tabbarForbidIndex = "attrs/tabbar_forbid_index";//tabbar禁用点击index项
    public static final String tabbarIsClickForbid = "attrs/tabbar_click_forbid";//tabbar是否禁用点击index项
    public static final String tabbarSelectIndex = "attrs/tabbarSelectIndex";//tabbar选中index
    public static final String tabBarImgLeftOffsetY = "attrs/tabBarImgLeftOffsetY";
    /**
     * The value is written all in lower case, attrs/tabmoduleselectcolor, unlike the field.
     */
    public static final String tabModuleSelectColor = "attrs/tabmoduleselectcolor";
    public static final String homeTabClick = "attrs/homeTabClick";

    public static final String heightWidthRatio = "attrs/heightWidthRatio";
    public static final String isforceUpdate = "attrs/isforceUpdate";
    public static final String nameCertificateLink = "attrs/nameCertificateLink";
    public static final String openEmailRegister = "attrs/openEmailRegister";
    public static final String openInterestRecommend = "attrs/openInterestRecommend";
    public static final String openTextFont = "attrs/openTextFont";
    public static final String qukanHost = "attrs/qukanHost";
    /**
     * Non-final static; the final keys around it are copied into callers at compile time while
     * this one is read at each use.
     */
    public static String showHZCancelProtocolText = "attrs/showHZCancelProtocolText";
    public static final String showTitleIsBrief = "attrs/showTitleIsBrief";
    public static final String systemWordSize = "attrs/systemWordSize";
    public static final String thirdLoginLogo = "attrs/thirdLoginLogo";
    /**
     * Final, like the rest of this closing group apart from the non-final field above.
     */
    public static final String uniWalletPostUrl = "attrs/uniWalletPostUrl";
    public static final String uploadAacType = "attrs/uploadAacType";
    public static final String welcomeVideoUrl = "attrs/welcomeVideoUrl";

}

/*
 * Defines the string keys used to look up per-module and global configuration values, plus static
 * helpers that read some of those values with fallbacks. Most keys are slash-separated paths
 * beginning with "attrs/". Some add a component segment such as "attrs/CompColumnBar/...", and a
 * few are plain top-level names. Each helper passes a key, a map (a module's own map or the shared
 * ConfigureUtils.config_map) and a default to a ConfigureUtils lookup, and returns a parsed color,
 * number, boolean or raw string. Several helpers nest lookups so that a module setting wins, the
 * global setting comes next and a hard-coded literal comes last. The class keeps no state; every
 * global value is read from config_map on each call.
 */
package com.zenbefen.android.factory.constants;

import android.text.TextUtils;

import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * 模块内部特有字段
 * 1.attrs下的字段需要把key改成“attrs/xxx”这种格式
 */
public class ModuleData {
    /**
     * One of the few keys without the "attrs/" prefix, so it names a top-level entry of the module
     * map rather than an entry inside its attrs section.
     */
    public static final String NavbarStyleSet = "_navbarStyleSet";
    /**
     * Its leaf starts with an underscore like NavbarStyleSet's does, but this key sits under
     * attrs, so the two are looked up in different places.
     */
    public static final String ListStyleSet = "attrs/_listStyleSet";
    public static final String ShowViews = "attrs/showViews";
    public static final String CornerPicLocation = "attrs/cornerPicLocation";
    public static final String ShowFloatWindow = "attrs/showfloatwindow";
    public static final String ShowWeather = "attrs/showWeather";
    public static final String Index_Content = "attrs/index_content";
    /**
     * A separate key from the logo image key on the next line; a consumer needs both to know the
     * image and how to treat it.
     */
    public static final String Navigate_Logo_Action_Is_Apng_Icon = "attrs/moduleLogoImageIsApng";
    public static final String Navigate_Logo_Action_Icon = "attrs/moduleLogoImage";
    /**
     * Left and right navigation actions each come as a triple of action, icon and space keys; the
     * next five constants complete both sides.
     */
    public static final String Navigate_Left_Action = "attrs/navigate_left_action";
    public static final String Navigate_Right_Action = "attrs/navigate_right_action";
    public static final String Navigate_Left_Action_Icon = "attrs/navigate_left_action_icon";
    public static final String Navigate_Right_Action_Icon = "attrs/navigate_right_action_icon";
    public static final String Navigate_Left_Action_Space = "attrs/navigate_left_action_space";
    public static final String Navigate_Right_Action_Space = "attrs/navigate_right_action_space";
    public static final String Navigate_Logo_Left_Distance = "attrs/moduleLogoLeftDistance";
    /**
     * The second and third right-hand actions repeat the action/icon pairing but have no matching
     * space key.
     */
    public static final String Navigate_Right_2_Action = "attrs/navigate_right_2_action";
    public static final String Navigate_Right_2_Action_Icon = "attrs/navigate_right_2_action_icon";
    public static final String Navigate_Right_3_Action = "attrs/navigate_right_3_action";
    public static final String Navigate_Right_3_Action_Icon = "attrs/navigate_right_3_action_icon";
    public static final String Title_Center = "attrs/title_center";
    /**
     * The key text spells "buton" with one t; stored configuration must use exactly this spelling
     * or the lookup will miss it.
     */
    public static final String NavRightButtonColor = "attrs/nav_right_buton_color";

    public static final String ShouldShowNavLogo = "attrs/shouldShowNavLogo";
    public static final String ModulePagerStyle = "attrs/modulePagerStyle";
    public static final String SpecialColumnLimitNum = "attrs/specialColumnLimit";// 专题模块的栏目限制数
    public static final String ContributeListStyle = "attrs/contributeListStyle";
    public static final String DraftMore = "attrs/draftMore";// 草稿箱更多模块的根据配置展示
    public static final String IS_PAGE_TITLE_FIRST = "attrs/isPageTitleFirst"; // 分页模块显示样式，标题优先为true
    public static final String ShouldShowSlideTitle = "attrs/shouldShowSlideTitle"; //头条是否显示标题
    public static final String SlidePicCount = "attrs/slidePicCount";//广告图个数
    public static final String HomePushAlertSetting = "attrs/homePushAlertSetting"; //首页是否显示去设置弹窗

    public static final String mapShouldFirst = "attrs/mapShouldFirst"; //是否判断地图模块在数组中的顺序
    //首页自定义底导栏
    public static final String tabar_navi = "attrs/tabar_navi";

    public static final String VodIsOpenShare = "attrs/vodIsOpenShare";//判断点播是否显示分享按钮
    public static final String isInteract = "attrs/isInteract";// 判断是否有互动
    public static final String initRCWhenLaunch = "attrs/initRCWhenLaunch";//是否在启动图时登陆融云
    /**
     * The field name and the key leaf differ ("isNewSpecialApi"). When searching configuration
     * data, use the key value, not the field name.
     */
    public static final String isGetNewSpecialListInfo = "attrs/isNewSpecialApi"; //special获取新的列表api
    public static final String IsOpenShare = "attrs/isOpenShare"; //是否打开分享
    public static final String IsOpenAirpPlay = "attrs/isOpenAirpPlay"; //点播AirPlay
    public static final String isOpenSmallScreenAirPlay = "attrs/isOpenSmallScreenAirPlay";
    public static final String IsOpenComment = "attrs/isOpenComment";//是否打开评论
    // 点播播放器位置
    public static final String videoPlayerPosition = "attrs/videoPlayerPosition";
    public static final String videoDetailPlayBtnLocation = "attrs/videoDetailPlayBtnLocation";
    public static final String IsOpenHeader = "attrs/isOpenHeader";//是否显示标题栏
    public static final String defaultpager = "attrs/defaultpager";//默认分页标识
    //是否删除URL 前缀
    public static final String isClosePrefix = "attrs/isClosePrefix";
    public static final String isShowNoGuideRadius = "attrs/isShowNoGuideRadius";//地图是否显示无道路的半径
    /**
     * The leaf is snake_case while the field is camelCase; lookups match on the string value only.
     */
    public static final String isNewsDanmuOnPlayer = "attrs/is_news_danmu_on_player";//点播详情弹幕是否显示在播放器内
    public static final String roadStyleType = "attrs/roadStyleType";//地图道路类型
    public static final String videoSizeDisplayedProportion = "attrs/video_size_displayed_proportion";//新闻详情中视频的显示大小
    public static final String VodPlayAutoNext = "attrs/vodPlayAutoNext";//点播播放完是否自动播放下一个
    public static final String ListBackground = "attrs/listBackground";
    public static final String DividerColor = "attrs/dividerColor";
    public static final String Card_Item_Header_Title_Color = "attrs/cardTitleColor";
    public static final String Card_Item_Header_Title_Font = "attrs/cardTitleFont";
    public static final String Card_Item_Line_Color = "attrs/card_line_color";
    public static final String Card_Item_Baseline_Color = "attrs/card_item_baseline_color";
    public static final String Card_Item_Topline_Color = "attrs/card_item_topline_color";
    public static final String Card_Color = "attrs/card_color";
    public static final String SlideScale = "attrs/slideScale";
    public static final String navigateRightActionCustomWidth = "attrs/navigateRightActionCustomWidth";//导航栏右侧自定义宽度
    public static final String TitleTextSize = "attrs/titleTextSize";
    public static final String NavBarTitle = "attrs/navBarTitle";
    public static final String hasPictureShare = "attrs/hasPictureShare";
    public static final String SHARE_SET_LINK = "attrs/shareSetLink";
    public static final String SHARE_SET_BRIEF = "attrs/shareSetBrief";
    public static final String SHARE_SET_TITLE = "attrs/shareSetTitle";
    public static final String SpecialGridStyle = "attrs/specialGridStyle";//九宫格专题模块样式Id
    public static final String BeeclouAppid = "attrs/beecloud_appid";//新版点播支付appid
    public static final String BeeclouAppKey = "attrs/beecloud_appkey";//新版点播支付app key
    public static final String fixed_comment_tips = "attrs/fixed_comment_tips";//是否使用统一的评论文案
    public static final String ModuleServiceBgColor = "attrs/module_service_bg_color";
    /**
     * The keys from here to package_platform, apart from Module_Type and CompLogin, are top-level
     * names with no "attrs/" prefix.
     */
    public static final String NativeUniqueid = "native_uniqueid";
    /**
     * Sign maps to "uniqueid". This is a distinct key from NativeUniqueid's "native_uniqueid" on
     * the line above.
     */
    public static final String Sign = "uniqueid";
    public static final String Module_Id = "module_id";
    public static final String Column_id = "column_id";
    /**
     * Unlike Module_Id, the module type is stored inside the attrs section.
     */
    public static final String Module_Type = "attrs/module_type";
    public static final String API = "api";
    public static final String Name = "name";
    public static final String Icon = "icon";
    public static final String Id = "id";
    public static final String Pic = "pic";
    public static final String English_Name = "english_name";
    /**
     * The field is named WebUrl, but the key it holds is "webview".
     */
    public static final String WebUrl = "webview";
    /**
     * The field Ui holds the key "native_ui".
     */
    public static final String Ui = "native_ui";
    /**
     * The bare section name. Every "attrs/..." constant in this class is a path whose first
     * segment is this value.
     */
    public static final String Attrs = "attrs";
    public static final String CompLogin = "/CompLogin";
    public static final String package_platform = "package_platform";
    public static final String TitleBgColor = "attrs/titleBgColor";
    public static final String TitleBgAlpha = "attrs/titleBgAlpha";
    /**
     * A three-segment path: the middle segment names the component whose settings hold the flag.
     */
    public static final String LiveInteractiveZan = "attrs/CompLiveInteractive/liveInteractiveZan";
    public static final String ShowTitle = "attrs/showTitle";
    public static final String ShowTime = "attrs/showTime";
    public static final String ShowBrief = "attrs/showBrief";
    public static final String TitleLines = "attrs/titleLines";
    public static final String BriefLines = "attrs/briefLines";
    /**
     * A top-level key, unlike ButtonBgColor on the next line, which lives under attrs.
     */
    public static final String ButtonGo = "button_go";
    public static final String ButtonBgColor = "attrs/button_backgroundcolor";
    /**
     * Has the same leaf as ButtonBgColor but sits under the CompReport segment, so it is a
     * different key; getButtonBgColor reads only ButtonBgColor.
     */
    public static final String ReportButtonColor = "attrs/CompReport/button_backgroundcolor";
    public static final String topingTagColor = "attrs/topingTagColor";
    public static final String ShowSlide = "attrs/showSlide";
    public static final String ShowOriginalAndReadIcon = "attrs/showOriginalAndReadIcon";
    /**
     * getNavBarBackground and getFirstSelectedColor read this key from both the module map and the
     * global config_map.
     */
    public static final String NavBarBackground = "attrs/navBarBackground";
    /**
     * getNavBarTitleColor and getFirstTitleTextColor read this key from both the module map and
     * the global config_map.
     */
    public static final String NavBarTitleColor = "attrs/navBarTitleColor";
    public static final String navbarDividerColor = "attrs/navbarDividerColor";
    /**
     * The first key getFirstSelectedColor tries, ahead of the module and global NavBarBackground
     * values.
     */
    public static final String firstNavbarBackground = "attrs/firstNavbarBackground";
    public static final String firstNavbarPic = "attrs/firstNavbarPic";
    /**
     * The first key getFirstTitleTextColor tries, ahead of the module and global NavBarTitleColor
     * values.
     */
    public static final String firstTitleColor = "attrs/firstTitleColor";
    public static final String NavBarShortCut = "attrs/navBarShortCut";
    public static final String SpecialColumnShortCut = "attrs/SpecialColumnShortCut";
    public static final String BriefTextSize = "attrs/briefTextSize";
    public static final String BriefTextLeading = "attrs/briefTextLeading";
    public static final String TitleTextLeading = "attrs/titleTextLeading";
    public static final String BriefColor = "attrs/briefColor";
    public static final String TitleColor = "attrs/titleColor";
    public static final String TitleColorNotSelected = "attrs/titleColor_not_selected";
    public static final String isOpenPicShare = "attrs/isOpenPicShare";//是否打开图集分享
    //新闻视频自动播放
    public static final String newsVodAutoPlay = "attrs/newsVodAutoPlay";

    // 发帖-->自定义--->附加功能--->是否需要登录
    public static final String NeedContributeLogin = "attrs/need_contribute_login";
    public static final String firstNavbarDividerColor = "attrs/firstNavbarDividerColor";
    public static final String showTabbarPointSign = "attrs/showTabbarPointSign";
    public static final String MixListTopLineColor = "attrs/mixListTopLineColor";
    public static final String YD_LINK = "attrs/ydLink";//expect接口使用，拼接url
    public static final String YD_PREFIX = "attrs/ydPrefix";//expect接口使用，拼接url
    public static final String openDataShare = "attrs/openDataShare";//是否设置分享开关

    public static final String ModuleDetailSlide = "attrs/moduleDetailSlide";
    //定位权限申请周期
    public static final String locationPermissionApplicationCycle = "attrs/locationPermissionApplicationCycle";

    public static final String InteractionAutoReport = "attrs/interaction_auto_report";
    /**
     * 政务切换城市、地图
     */
    public static final String NavLeftLocationCityFont = "attrs/locationCity_font";
    public static final String NavLeftIsShowChangeCity = "attrs/isShowChangeCity";
    public static final String realNameVerifyLink = "attrs/RealNameVerifyLink";
    public static final String govModelName = "attrs/govModelName";
    public static final String govHasMap = "attrs/govHasMap";
    /**
     * 模块样式
     */
    public static final String ModuleIconPercent = "attrs/moduleIconPercent";
    /**
     * The four CompModule line keys below spell their leaves differently: the bottom color uses
     * "Buttom" while the bottom height uses "Bottom". Configuration must match each spelling
     * exactly.
     */
    public static final String moduleTopLineColor = "attrs/CompModule/moduleTopLineColor";
    public static final String moduleTopLineHeight = "attrs/CompModule/moduleTopLineHeight";
    public static final String moduleButtomLineColor = "attrs/CompModule/moduleButtomLineColor";
    public static final String moduleBottomLineHeight = "attrs/CompModule/moduleBottomLineHeight";

    public static final String ItemPicWidth = "attrs/itemPicWidth";
    public static final String ItemPicHeight = "attrs/itemPicHeight";

    /**
     * 图集模块
     */
    public static final String ShowNumRow = "attrs/showNumRow";

    public static final String moduleIndex = "attrs/moduleIndex";


    /**
     * 图集模块中的样式
     */
    public static final String SlideHeight = "attrs/slideHeight";
    /**
     * A ratio key distinct from SlideHeight. getSlideHeight reads only SlideHeight and converts it
     * from dp.
     */
    public static final String SlideImageHeightAsWidthRatio = "attrs/slideImageHeightAsWidthRatio";
    public static final String ListPicShow = "attrs/listpicshow";

    /**
     * 点播图文列表样式
     **/
    public static final String ItemHeight = "attrs/itemHeight";
    public static final String WidthHeightPercent = "attrs/widthHeightPercent";

    /**
     * 导航栏logo资源名
     */
    public static final String navbarLeftLogoResName = "app_left_log";
    public static final String navbarLogoResName = "daohanglogo";

    /**
     * Read by isModuleLevel2, which turns the stored string into a boolean.
     */
    public static final String ModuleIsLevel2 = "attrs/moduleIsLevel2";

    /**
     * 图片上下比例
     */
    public static final String imageHeightAsWidthRatio = "attrs/imageHeightAsWidthRatio";

    public static final String imageWidthAsScreenRatio = "attrs/imageWidthAsScreenRatio";

    public static final String closeCreditUpdate = "attrs/closeCreditUpdate";

    /**
     * A top-level key with no "attrs/" prefix, so it is looked up outside the attrs section.
     */
    public static final String use_updateinfo_new = "use_updateinfo_new";

    //播放列表隐藏进度条
    public static final String playBackHidderSeekBar = "attrs/playBackHidderSeekBar";

    public static final String appListType = "attrs/appListType";

    public static final String sefplayerType = "attrs/sefplayerType";
    public static final String showMuteBtn = "attrs/showMuteBtn";
    public static final String showSpeedBtn = "attrs/showSpeedBtn";

    public static final String openColumnBarTop = "attrs/openColumnBarTop";
    public static final String subscribeSign = "attrs/subscribeSign";
    /**
     * A different key from the one held by columnTitleSelectedColorr further down: this leaf is
     * "openColumnTitleSelectedColor".
     */
    public static final String openColumnTitleSelectedColor = "attrs/CompColumnBar/openColumnTitleSelectedColor";
    public static final String showChoseDateView = "attrs/CompLiveInteractive/showChoseDateView";

    public static final String columnTitleIsBold = "attrs/columnTitleIsBold";
    public static final String columnTitleTextSize = "attrs/columnTitleTextSize";
    public static final String CanSubscribe = "attrs/canSubscribe";

    //页面提交主按钮宽度与屏幕比例
    public static final String harvestSubmitButtonWidthAsScreenRatio = "attrs/harvestSubmitButtonWidthAsScreenRatio";

    public static final String suspensionButtonOutLink = "attrs/suspensionButtonOutLink";
    //离线地图是否第一次显示
    public static final String moduleGuideFirstShow = "attrs/moduleGuideFirstShow";
    public static final String specialGridIBorderRadius = "attrs/specialGridIBorderRadius";
    /**
     * The field name says SpecialShowAbstract, but the key leaf is "isShowAbstract".
     */
    public static final String SpecialShowAbstract = "attrs/isShowAbstract";

    public static final String showWeatherRight = "attrs/showWeatherRight";
    public static final String show_weather_forecast = "attrs/show_weather_forecast";
    public static final String show_weather_index = "attrs/show_weather_index";
    public static final String show_constellation = "attrs/show_constellation";
    public static final String show_hot_attention = "attrs/show_hot_attention";
    public static final String show_play_audio = "attrs/show_play_audio";

    public static final String showLeftNotification = "attrs/CompColumnBar/showLeftNotification";

    public static final String netTipTimeInterval = "attrs/netTipTimeInterval";

    //悬浮按钮底部距离
    public static final String suspensionBtn_bottom_distance = "attrs/suspensionBtn_bottom_distance";
    public static final String suspensionBtnBgState = "attrs/suspensionBtnBgState";

    public static final String hasInvitationCode = "attrs/hasInvitationCode";

    public static final String showAutoComment = "attrs/showAutoComment";

    /**
     * The leaf starts with a capital letter, unlike most keys here; the match is case-sensitive
     * text.
     */
    public static final String CloseFragmentMapCache = "attrs/CloseFragmentMapCache";

    /**
     * The vertical and horizontal card spacing keys are a pair, and card_list_bg_color follows
     * them.
     */
    public static final String Card_Vertical_Space = "attrs/card_vertical_space";
    public static final String Card_Horizontal_Space = "attrs/card_horizontal_space";
    public static final String card_list_bg_color = "attrs/card_list_bg_color";

    public static final String showModuleCustomization = "attrs/showModuleCustomization";

    //夜间模式
    public static final String openNightMode = "attrs/openNightMode";
    public static final String show_air_quality = "attrs/show_air_quality";
    public static final String moduleBatteryBar = "attrs/moduleBatteryBar";
    public static final String solidify = "attrs/solidify";

    public static final String OpenColumnSort = "attrs/CompColumnBar/openColumnSort";
    //	排版样式
    public static final String SliderStyle = "attrs/sliderStyle";
    public static final String SlideTitleBold = "attrs/slideTitleBold";
    /**
     * Read by getSliderAspectRatio, which returns the value as an unparsed string.
     */
    public static final String slider_aspect_ratio = "attrs/CompSlider/slider_aspect_ratio";
    /**
     * The field name differs from the key leaf "changeColorForModuleSign".
     */
    public static final String slider_change_color_for_module_sign = "attrs/CompSlider/changeColorForModuleSign";

    public static final String ROLL_NEWS_MAX_LINES = "attrs/rollNewsMaxLines";
    public static final String ROLL_NEWS_TEXT_COLOR = "attrs/rollNewsTextColor";
    public static final String ROLL_NEWS_TEXT_SIZE = "attrs/rollNewsTextSize";

    public static final String displayRedPoint = "attrs/CompColumnBar/displayRedPoint";//显示订单未读红点

    public static final String OpenColumn = "attrs/CompColumnBar/openColumn";

    public static final String showUserInformation = "attrs/showUserInformation";//求助中是否显示用户信息

    public static final String menuTitleTextSize = "attrs/menuTitleTextSize";

    /**
     * columnSpace and columnSpaceForAndroid on the next line are separate keys; configuring one
     * does not fill in the other.
     */
    public static final String ColumnSpace = "attrs/CompColumnBar/columnSpace";
    public static final String columnSpaceForAndroid = "attrs/CompColumnBar/columnSpaceForAndroid";
    public static final String showPicFirst = "attrs/CompColumnBar/showPicFirst";
    public static final String ColumnAverage = "attrs/CompColumnBar/columnAverage";
    public static final String columnShowSeparationLine = "attrs/CompColumnBar/columnShowSeparationLine";
    public static final String columnUnderLineWidth = "attrs/CompColumnBar/columnUnderLineWidth";
    public static final String ColumnUnderLineHeight = "attrs/CompColumnBar/columnUnderLineHeight";
    public static final String columnUnderLineCorner = "attrs/CompColumnBar/columnUnderLineCorner";
    public static final String underlinePosition = "attrs/CompColumnBar/underlinePosition";
    public static final String ShowOrderFunctions = "attrs/showOrderFunctions";
    public static final String ColumnFontColor = "attrs/CompColumnBar/columnFontColor";
    public static final String columnFontSelectedColor = "attrs/CompColumnBar/columnFontSelectedColor";
    public static final String ColumnCheckedBackgroundColor = "attrs/CompColumnBar/columnCheckedBackgroundColor";
    /**
     * The key text spells "colomn", as the field does; configuration must use the same spelling.
     */
    public static final String ColomnUnchangeTitle = "attrs/CompColumnBar/colomnUnchangeTitle";
    public static final String ColumnBackgroundColor = "attrs/CompColumnBar/columnBackgroundColor";
    public static final String SubColumnBackgroundColor = "attrs/CompColumnBar/subColumnBackgroundColor";
    public static final String SubColumnBackgroundColorAlpha = "attrs/CompColumnBar/subColumnBackgroundColorAlpha";
    /**
     * Read by getColumnHeight with a default of 35 when the module does not set it.
     */
    public static final String ColumnHeight = "attrs/CompColumnBar/columnHeight";
    public static final String imageScale = "attrs/CompColumnBar/imageScale";
    public static final String imageWidthScale = "attrs/CompColumnBar/imageWidthScale";
    public static final String columnBottomLineColor = "attrs/CompColumnBar/columnBottomLineColor";
    public static final String columnBottomLineDistance = "attrs/CompColumnBar/columnBottomLineDistance";
    public static final String columnBottomLineHeight = "attrs/CompColumnBar/columnBottomLineHeight";
    public static final String columnBottomPadding = "attrs/CompColumnBar/columnBottomPadding";
    public static final String isAutoLayout = "attrs/CompColumnBar/isAutoLayout";
    public static final String backgroundImage = "attrs/CompColumnBar/backgroundImage";
    public static final String ColumnItemsAllInCenter = "attrs/CompColumnBar/itemsAllInCenter";
    public static final String ColumnBarRightOutlink = "attrs/CompColumnBar/columnBarRightOutlink";
    public static final String column8LeftActionWidth = "attrs/CompColumnBar/column8LeftActionWidth";
    public static final String columnOrderType = "attrs/CompColumnBar/columnOrderType";
    public static final String rightDisplayAudioStatus = "attrs/CompColumnBar/rightDisplayAudioStatus";

    /**
     * A snake_case leaf inside the otherwise camelCase CompColumnBar group.
     */
    public static final String IS_Match_Width = "attrs/CompColumnBar/is_match_width";

    public static final String ColumnFontSize = "attrs/CompColumnBar/columnFontSize";

    //第二栏目区域背景色
    public static final String secondBackgroundColor = "attrs/CompColumnBar/secondBackgroundColor";
    //第二栏目文字色
    public static final String secondFontColor = "attrs/CompColumnBar/secondFontColor";
    //第二栏目选中文字色
    public static final String secondFontSelectedColor = "attrs/CompColumnBar/secondFontSelectedColor";

    public static final String selectedColumnFontSize = "attrs/CompColumnBar/selectedColumnFontSize";
    //选中栏目文字色
    public static final String columnTitleSelectedColorr = "attrs/CompColumnBar/columnTitleSelectedColor";

    /**
     * The four keys from here cover background and text color for the selected and unselected
     * states. The fields say Button, while the key leaves say subColumnBtn.
     */
    public static final String SubButtonCheckedBgColor = "attrs/CompColumnBar/subColumnBtnSelectedBackgroundColor";

    public static final String SubButtonCheckedTextColor = "attrs/CompColumnBar/subColumnBtnSelectedTextColor";

    public static final String SubButtonUnCheckedBgColor = "attrs/CompColumnBar/subColumnBtnUnSelectedBackgroundColor";

    public static final String SubButtonUnCheckedTextColor = "attrs/CompColumnBar/subColumnBtnUnSelectedTextColor";

    public static final String showBackgroundImage = "attrs/CompColumnBar/showBackgroundImage";

    public static final String rightColumnCover = "attrs/CompColumnBar/rightColumnCover";

    public static final String ColumnLocalCity = "attrs/CompColumnBar/columnLocalCity";
    public static final String columnLeftAction = "attrs/CompColumnBar/columnLeftAction";//栏目头部左侧按钮事件
    /**
     * Both the field and the key spell "Rigth"; configuration must use that exact spelling.
     */
    public static final String columnRigthBtn = "attrs/CompColumnBar/columnRigthBtn";//栏目头部右侧按钮事件
    public static final String unSelectItemBorderColor = "attrs/CompColumnBar/unSelectItemBorderColor";
    public static final String unSelectItemBgColor = "attrs/CompColumnBar/unSelectItemBgColor";

    public static final String columnCursorLineIcon = "attrs/CompColumnBar/columnCursorLineIcon";
    public static final String selectItemTitleColor = "attrs/CompColumnBar/selectItemTitleColor";
    public static final String selectedItemIsBold = "attrs/CompColumnBar/selectedItemIsBold";

    //横向滚动列表两侧的宽度
    public static final String imageSideWidth = "attrs/CompSlider/imageSideWidth";
    //横向滚动列表的间距
    public static final String imageSpacing = "attrs/CompSlider/imageSpacing";

    /**
     * The CompHorizontalSliderView keys mix camelCase leaves with snake_case ones (bottom_margin,
     * top_margin); each must match its configuration entry as written.
     */
    public static final String horizontalSliderBackGroundColor = "attrs/CompHorizontalSliderView/backGroundColor";
    public static final String horizontalSliderBottomMargin = "attrs/CompHorizontalSliderView/bottom_margin";
    public static final String horizontalSliderContentCorner = "attrs/CompHorizontalSliderView/contentCorner";
    public static final String horizontalSliderLineHeight = "attrs/CompHorizontalSliderView/lineHeight";
    public static final String horizontalSliderModuleLineColor = "attrs/CompHorizontalSliderView/moduleLineColor";
    public static final String horizontalSliderTitleFontSize = "attrs/CompHorizontalSliderView/titleFontSize";
    public static final String horizontalSliderTitleTextColor = "attrs/CompHorizontalSliderView/titleTextColor";
    public static final String horizontalSliderTopMargin = "attrs/CompHorizontalSliderView/top_margin";

    /**
     * Reads only the module's own map; an absent key yields the empty-string default, so an
     * unconfigured module gets whatever ConvertUtils.toBoolean returns for "".
     */
    public static boolean isModuleLevel2(Map<String, String> module_data) {
        return ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ModuleIsLevel2, ""));
    }

    // 优先使用实际菜单高度，未配置时取菜单高度
    public static int getMenuHeight() {
        // Both lookups read the global config_map, never a module map. Java evaluates the inner
        // menuHeight lookup first and passes it as the default to the outer one. Example:
        // menuActualHeight absent and menuHeight 50 gives 50, and both absent gives 0. The number
        // is returned without dp conversion.
        return ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
    }

    public static int getListBgColor(Map<String, String> module_data) {
        // Delegates with white as the default. Only the module map is consulted, with no global
        // fallback.
        return getListBgColor(module_data, "#ffffff");
    }

    public static int getListBgColor(Map<String, String> module_data, String defaultValue) {
        // Reads ListBackground from the module map alone; defaultValue must be a color string that
        // getMultiColor can use.
        return ConfigureUtils.getMultiColor(module_data, ListBackground, defaultValue);
    }

    public static int getMainColor() {
        // The global theme color, read from config_map. getButtonBgColor falls back to it when a
        // module sets no button color.
        return ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#ff4c87");
    }

    public static int getGlobalBackground() {
        // Reads from the global config_map only, so every module shares the same value.
        return ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/globalBackground", "#eeeeee");
    }

    public static int getButtonBgColor(Map<String, String> module_data) {
        // Fetches the raw string first so that an empty or missing value can be detected before
        // parsing.
        String multiValue = ConfigureUtils.getMultiValue(module_data, ButtonBgColor, "");
        // Example: a module with button_backgroundcolor set to "#00aa00" gets that color parsed by
        // ColorUtil; a module without it gets getMainColor(), which in turn defaults to "#ff4c87".
        if (!TextUtils.isEmpty(multiValue)) {
            return ColorUtil.getColor(multiValue);
        }
        return getMainColor();
    }

    public static int getButtonBgColor(Map<String, String> module_data, String defaultColor) {
        // Same check as the one-argument version, but the fallback is the caller's color instead
        // of the global theme color.
        String multiValue = ConfigureUtils.getMultiValue(module_data, ButtonBgColor, "");
        if (!TextUtils.isEmpty(multiValue)) {
            return ColorUtil.getColor(multiValue);
        }
        // defaultColor is parsed only when the module value is empty, so it must be a string
        // ColorUtil.getColor accepts.
        return ColorUtil.getColor(defaultColor);
    }

    public static int getNavBarBackground(Map<String, String> module_data) {
        // Delegates with a red default, which applies only when neither the module map nor
        // config_map sets NavBarBackground.
        return getNavBarBackground(module_data, "#EC3338");
    }

    // 模块未配置时使用全局配置
    public static int getNavBarBackground(Map<String, String> module_data, String defaultValue) {
        // The global value is fetched as a raw string and passed to getMultiColor as the module
        // lookup's default. The order is module, then global, then defaultValue.
        return ConfigureUtils.getMultiColor(module_data, NavBarBackground,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NavBarBackground, defaultValue));
    }

    public static int getNavBarTitleColor(Map<String, String> module_data) {
        // Same module-then-global chain as getNavBarBackground, ending in white. There is no
        // overload that lets the caller change that default.
        return ConfigureUtils.getMultiColor(module_data, NavBarTitleColor,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NavBarTitleColor, "#ffffff"));
    }

    // 未配置或配置不大于0时默认20
    public static float getNavBarTitleSize() {
        // A missing key yields the default 0, which falls into the replacement branch below.
        float multiFloatNum = ConfigureUtils.getMultiFloatNum(ConfigureUtils.config_map, "attrs/naviTitleSize", 0);
        // Example: a stored value of -5 or 0 gives 20, while 18.5 is returned unchanged. The value
        // is not converted between units.
        return multiFloatNum <= 0.0F ? 20.0F : multiFloatNum;
    }

    public static int getFirstTitleTextColor(Map<String, String> module_data) {
        // A four-step chain: the module's firstTitleColor, then the module's NavBarTitleColor,
        // then the global NavBarTitleColor, then white. Example: a module with only
        // NavBarTitleColor set to "#333333" gets that color.
        return ConfigureUtils.getMultiColor(module_data, firstTitleColor,
                ConfigureUtils.getMultiValue(module_data, NavBarTitleColor,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NavBarTitleColor, "#ffffff")));
    }

    public static int getFirstSelectedColor(Map<String, String> module_data) {
        // Mirrors getFirstTitleTextColor using background keys: firstNavbarBackground, then module
        // NavBarBackground, then global NavBarBackground. Its final default is white, not the red
        // that getNavBarBackground uses.
        return ConfigureUtils.getMultiColor(module_data, firstNavbarBackground,
                ConfigureUtils.getMultiValue(module_data, NavBarBackground,
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NavBarBackground, "#ffffff")));
    }

    public static int getSlideHeight(Map<String, String> module_data, int defaultValue) {
        // The number, or defaultValue, is passed through SizeUtils.dp2px, so callers must give
        // defaultValue in dp. Example: a default of 180 on a screen with density 3 returns 540
        // pixels.
        return SizeUtils.dp2px(ConfigureUtils.getMultiNum(module_data, SlideHeight, defaultValue));
    }

    public static String getSliderAspectRatio(Map<String, String> module_data) {
        // Delegates with the literal default "0.563". The result stays a string, which callers
        // must parse.
        return getSliderAspectRatio(module_data, "0.563");
    }

    public static String getSliderAspectRatio(Map<String, String> module_data, String defaultValue) {
        // Reads the CompSlider sub-path from the module map only; defaultValue is returned as
        // given when the key is unset.
        return ConfigureUtils.getMultiValue(module_data, slider_aspect_ratio, defaultValue);
    }

    public static int getColumnHeight(Map<String, String> module_data) {
        // Returns the raw configured number with no dp conversion, unlike getSlideHeight, and
        // reads no global value.
        return ConfigureUtils.getMultiNum(module_data, ColumnHeight, 35);
    }

    public static String getYDLink() {
        // Read from the global config_map. An empty string means the setting is absent, so callers
        // building a URL must check for it.
        return ConfigureUtils.getMultiValue(ConfigureUtils.config_map, YD_LINK, "");
    }

    public static String getYDPrefix() {
        // Like getYDLink, returns "" when config_map has no entry, which callers must treat as
        // unconfigured.
        return ConfigureUtils.getMultiValue(ConfigureUtils.config_map, YD_PREFIX, "");
    }
}

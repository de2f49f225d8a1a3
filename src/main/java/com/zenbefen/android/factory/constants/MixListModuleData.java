/*
 * Path-style keys for list settings, kept in one place so callers share one spelling of each key.
 * The class has no methods, so each string matters only where other code passes it to a lookup,
 * and it must be used exactly as spelled, letter case included. Every key except ename starts with
 * attrs/, a few under a CompModule or CompSubscribe segment, and the MIX_LIST_ prefix of many
 * names never appears in the key text. Some values coincide: navLeftLogoLink reuses another field
 * here, and the search-sign and top-slide-ratio keys have the same text as fields in
 * MixMediaModuleData.
 */
package com.zenbefen.android.factory.constants;

public class MixListModuleData {
    /**
     * This key and the next sit one level deeper than the rest, with a CompModule or CompSubscribe
     * segment between attrs/ and the setting name.
     */
    public static final String MIX_LIST_COMPMODULE_BOTTOM_VERTICAL_MARGIN = "attrs/CompModule/bottomVerticalMargin";
    public static final String MIX_LIST_COMPSUBSCRIBE_SUBSCRIBELINE = "attrs/CompSubscribe/subscribeLine";
    /**
     * The only key in this class without the attrs/ prefix, so it does not share the path the
     * other keys use.
     */
    public static final String MIX_LIST_ENAME = "ename";
    /**
     * The key is the camelCase text after attrs/, here isShowChangeFunction; a string that differs
     * only in letter case would be a different key.
     */
    public static final String MIX_LIST_IS_SHOW_CHANGE_FUNCTION = "attrs/isShowChangeFunction";
    public static final String MIX_LIST_IS_SHOW_EDIT = "attrs/isShowEdit";
    public static final String MIX_LIST_IS_SHOW_NEW_STYLE = "attrs/isShowNewStyle";
    public static final String MIX_LIST_COLUMN_ID = "attrs/column_id";
    public static final String MIX_LIST_LIST_SWITCH = "attrs/listSwitch";
    /**
     * Separate from attrs/fuseOutLink, declared below as MIX_LIST_FUSE_OUTLINK. The strings
     * differ, so a value stored under one key is not found through the other constant.
     */
    public static final String MIX_LIST_MORE_FUSE_LINK = "attrs/moreFuseLink";
    public static final String MIX_LIST_POST_OUT_LINK = "attrs/postOutLink";
    /**
     * The 2_6 suffix, underscore included, is part of the key text, so the lookup string is
     * attrs/imageScaleForCssId2_6.
     */
    public static final String imageScaleForCssId2_6 = "attrs/imageScaleForCssId2_6";
    public static final String showKeyWords = "attrs/showKeyWords";
    public static final String listTitleMore = "attrs/listTitleMore";
    /**
     * The key keeps the capitals HI exactly as the constant name has them; attrs/isTimeHiding
     * would be a different string.
     */
    public static final String isTimeHIding = "attrs/isTimeHIding";
    public static final String showSource = "attrs/showSource";
    /**
     * 是否展示图集分享选择图片
     */
    public static final String MIX_LIST_PHOTOS_SHARE_PIC = "attrs/photosSharePic";
    /**
     * 导航左侧内容链接
     */
    public static final String MIX_LIST_NAV_LEFT_LOGO_LINK = "attrs/navLeftLogoLink";
    /**
     * 跑马灯标题颜色
     */
    public static final String MIX_LIST_MARQUEE_TITLE_COLOR = "attrs/marqueeTitleColor";
    public static final String MIX_LIST_RECOMMENDED_FUSION = "attrs/recommendedFusion";
    public static final String MIX_LIST_FUSE_OUTLINK = "attrs/fuseOutLink";
    /**
     * 自定义机器人头部h5 的链接
     */
    public static final String MIX_LIST_ROBOT_URL = "attrs/robotUrl";
    /**
     * 标题是否可以点击进入详情
     * true 可以进入，false 不可进入
     */
    public static final String MIX_LIST_IS_ENTER_NEWS_DETAIL = "attrs/isEnterNewsDetail";
    /**
     * 是否隐藏搜索栏
     */
    public static final String MIX_LIST_IS_SEARCHBAR_HIDDEN = "attrs/isSearchBarHidden";
    /**
     * 编辑频道列表添加模块的标识
     */
    public static final String MIX_LIST_EDIT_JUMP_MODULE_SIGN = "attrs/editJumpModuleSign";
    /**
     * 切换城市的判断条件
     */
    public static final String MIX_LIST_CHANGE_CITY_NAME = "attrs/changeCityName";
    /**
     * 搜索模块的标识
     */
    public static final String MIX_LIST_SEARCH_SIGN = "attrs/searchSign";
    /**
     * 悬浮底部按钮
     */
    public static final String MIX_LIST_LIST_BOTTOM_BUTTONS = "attrs/list_bottom_buttons";
    /**
     * 长按操作是否可以删除
     */
    public static final String MIX_LIST_IS_SHOW_DELETE_BUTTON = "attrs/isShowDeleteButton";
    /**
     * 是否显示播放
     */
    public static final String MIX_LIST_SHOW_AUDIO_PLAY = "attrs/showAudioPlay";
    /**
     * 定位文字 值0：定位关闭的情况，标签就消失；值1：定位关闭的情况，标签置灰；
     */
    public static final String MIX_LIST_LOCATION_UI_NAME = "attrs/LocationUIName";
    /**
     * 是否显示顶部tab
     */
    public static final String MIX_LIST_SHOW_TOP_TAB = "attrs/showTopTab";
    /**
     * 用户自定义的图片半径
     */
    public static final String MIX_LIST_INDEX_PIC_RADIAN = "attrs/indexPicRadian";
    /**
     * 是否启用即时刷新功能
     */
    public static final String MIX_LIST_OPEN_INSTANTLY_REFRESH = "attrs/openInstantlyRefresh";
    /**
     * 滚动新闻样式
     */
    public static final String MIX_LIST_ROLLING_NEWS_STYLE = "attrs/RollingNewsStyle";
    /**
     * 是否需要下载语音包
     */
    public static final String MIX_LIST_NEED_DOWNLOAD_VOICE = "attrs/needDownloadVoice";
    /**
     * 是否显示定位天气
     */
    public static final String MIX_LIST_IS_SHOW_LOCATION_WEATHER = "attrs/isShowLocationWeather";
    /**
     * 是否隐藏cell27标签
     */
    public static final String MIX_LIST_IS_HIDE_CELL27_TAG = "attrs/is_hide_cell27_tag";
    /**
     * 幻灯片背景
     */
    public static final String MIX_LIST_SLIDEBG = "attrs/mixListSlidebg";
    /**
     * 图片显示比例
     */
    public static final String MIX_LIST_CARD_IMAGE_SCALE = "attrs/cardImageScale";

    public static final String MIX_LIST_FIRST_HINT_COLUMN_SORT = "attrs/firstHintColumnSort";
    /**
     * google广告id
     */
    public static final String MIX_LIST_GOOGLE_AD_UNIT_ID = "attrs/gooleAdUnitId";
    /**
     * 是否显示视频tag图标
     */
    public static final String MIX_LIST_IS_SHOW_VIDEO_TAG = "attrs/isShowVideoTag";
    /**
     * 图文条目是否有圆角
     */
    public static final String MIX_LIST_HAS_CORNER = "attrs/hasCorner";
    /**
     * 搜索类型
     */
    public static final String MIX_LIST_SEARCH_TYPE = "attrs/searchType";
    /**
     * Distinct from the attrs/isEnterNewsDetail key declared above as
     * MIX_LIST_IS_ENTER_NEWS_DETAIL, so the two are read as separate settings.
     */
    public static final String titleSupportJumpDetail = "attrs/titleSupportJumpDetail";
    /**
     * 滚动新闻是否取消加粗字体
     */
    public static final String MIX_LIST_ROLLING_NEWS_CANCEL_BOLD_FONT = "attrs/rollingNewsCancelBoldFont";
    /**
     * 滚动新闻是否显示天气
     */
    public static final String MIX_LIST_ROLLING_SHOW_WEATHER = "attrs/rollingShowWeather";
    /**
     * 是否开启下拉二楼
     */
    public static final String openPullTwoLevel = "attrs/openPullTwoLevel";
    /**
     * Unlike the camelCase keys around it, this key uses underscores, and the field name repeats
     * them one to one.
     */
    public static final String rolling_new_image_size = "attrs/rolling_new_image_size";
    public static final String newsFlashLink = "attrs/newsFlashLink";
    /**
     * 搜索框右边按钮的链接
     */
    public static final String searchBoxRightBtnLink = "attrs/searchBoxRightBtnLink";
    /**
     * 列表文字是否加粗
     */
    public static final String listTextBlod = "attrs/listTextBlod";
    /**
     * 列表滚动动画样式
     */
    public static final String MIX_LIST_LIST_SCROLL_ANIMATION = "attrs/listScrollAnimation";
    /**
     * 是否隐藏右上角搜索图标
     */
    public static final String MIX_LIST_HIDDEN_SEARCH_NAV = "attrs/hiddenSearchNav";
    public static final String timeFormat = "attrs/timeFormat";
    /**
     * 一行显示的条目数
     */
    public static final String MIX_LIST_ITEM_NUM_ONE_LINE = "attrs/itemNumOneLine";
    /**
     * An alias: it holds the same string as MIX_LIST_NAV_LEFT_LOGO_LINK, so both names address one
     * key. Changing that field's value changes this one too.
     */
    public static final String navLeftLogoLink = MIX_LIST_NAV_LEFT_LOGO_LINK;
    /**
     * 是否启用账号订阅功能
     */
    public static final String MIX_LIST_SHOW_SUBSCRIBE_BTN = "attrs/showSubscribeBtn";
    public static final String autoSlide = "attrs/autoSlide";
    public static final String bulletinFont = "attrs/bulletinFont";
    public static final String showHotNotice = "attrs/showHotNotice";
    //播报字体颜色
    public static final String MIX_LIST_SPEECH_FONT_COLOR = "attrs/speechFontColor";
    //底部公告的字体颜色
    public static final String bottomNoticeFontColor = "attrs/bottomNoticeFontColor";
    //是否自动播放视频
    public static final String autoPlayVideo = "attrs/autoPlayVideo";
    //幻灯片个数
    public static final String MIX_LIST_HEADLINE_COUNT = "attrs/headlineCount";
    //是否添加幻灯片个数
    public static final String isAddTopListSize = "attrs/isAddTopListSize";
    //是否显示点击数
    public static final String MIX_LIST_SHOW_CLICK_NUM = "attrs/showClickNum";
    //是否增加分享和赞
    public static final String MIX_LIST_SHOW_SHARE_CLICK_ZAN = "attrs/showShareClickZan";

    /**
     * 是否有二级栏目
     */
    public static final String MIX_LIST_HAVE_SECOND_COLUMN = "attrs/haveSecondColumn";
    /**
     * The key capitalises both words, attrs/showBackTop, even though the constant name joins them
     * as BACKTOP.
     */
    public static final String MIX_LIST_SHOW_BACKTOP = "attrs/showBackTop";
    public static final String MIX_LIST_SHOW_CELL_DETAIL = "attrs/showCellDetail";
    /**
     * Separate from attrs/isShowLocationWeather, declared above as
     * MIX_LIST_IS_SHOW_LOCATION_WEATHER; each constant reads its own key.
     */
    public static final String showLocationServices = "attrs/showLocationServices";
    /**
     * An underscore-style key, like list_module_position and rolling_new_image_size, and it must
     * keep the underscores to match.
     */
    public static final String list_text_font = "attrs/list_text_font";

    /**
     * 导航右侧动作
     */
    public static final String MIX_LIST_NAVIGATE_RIGHT_ACTION = "attrs/navigate_right_action";
    public static final String showVideoIcon = "attrs/showVideoIcon";
    /**
     * 列表文字行间距和字间距
     */
    public static final String MIX_LIST_LIST_TEXT_LINE_SPACING = "attrs/list_text_line_spacing";
    /**
     * The kern half of the spacing pair described above. It is a separate key from
     * attrs/list_text_line_spacing, so each value is set on its own.
     */
    public static final String MIX_LIST_LIST_TEXT_KERN = "attrs/list_text_kern";
    public static final String list_module_position = "attrs/list_module_position";
    public static final String isHiddenHeader = "attrs/isHiddenHeader";
    public static final String isShowMoreButton = "attrs/isShowMoreButton";
    public static final String MIX_LIST_LIST_TOPIC_TITLE_LINE = "attrs/listTopicTitleLine";
    /**
     * 头图比例
     */
    public static final String MIX_LIST_TOP_SLIDE_IMG_RATIO = "attrs/topSlideImgRatio";
    public static final String MIX_LIST_SHOW_ADDRESS_VIEW = "attrs/showAddressView";
    public static String locationListType = "attrs/locationListType";
    //导航栏标题颜色
    public static final String MIX_LIST_NAV_BAR_TITLE_COLOR = "attrs/navBarTitleColor";
    /**
     * 是否开启弹窗广告
     */
    public static final String MIX_LIST_OPEN_WINDOW_AD = "attrs/openWindowAD";
    /**
     * The constant name adds IS_, but the key text is attrs/mix12SubscribeListPosition, with no is
     * prefix.
     */
    public static final String MIX_LIST_IS_MIX12_SUBSCRIBE_LIST_POSITION = "attrs/mix12SubscribeListPosition";
    public static final String MIX_LIST_LISTEN_NEWS_BTN_HAS_TITLE = "attrs/listenNewsBtnHasTitle";
    /**
     * 是否开启头图不动效果，true:开启，false：关闭
     */
    public static final String MIX_LIST_IS_SHOW_LISTBG_FOR_SLIDE = "attrs/isShowListBGForSlide";

    //滚动新闻下方固定视图的高度
    public static final String MIX_LIST_ROLL_FIX_VIEW_HEIGHT = "attrs/rollFixViewHeight";
    //新闻大图默认比例
    public static final String MIX_LIST_BIG_IMAGE_SCALE = "attrs/bigImageScale";
    //滚动新闻样式
    public static final String MIX_LIST_ROLL_NEWS_TYPE = "attrs/rollNewsType";

    //滚动新闻在卡片之上
    public static final String MIX_LIST_ROLL_NEWS_ABOVE_CARDS = "attrs/rollNewsAboveCards";

    /**
     * The key text is exactly attrs/harvest_moudle_sign, with the underscores and spelling as
     * written, a different form from the camelCase indexModuleSign key below.
     */
    public static final String MIX_LIST_HARVEST_MOUDLE_SIGN = "attrs/harvest_moudle_sign";
    /**
     * 微头条文章的图片点击跳转外链
     */
    public static final String MIX_LIST_TOUTIAO_IMAGE_OUTLINK = "attrs/toutiaoImageOutLink";
    /**
     * 滚动图片的点击链接
     */
    public static final String MIX_LIST_ROLL_IMAGE_OUTLINK = "attrs/rollImageOutLink";
    /**
     * 搜索框提示文字
     */
    public static final String MIX_LIST_SEARCH_BOARD_TEXT = "attrs/searchBoardText";
    /**
     * 首页模块标识
     */
    public static final String MIX_LIST_INDEX_MODULE_SIGN = "attrs/indexModuleSign";
    public static final String MIX_LIST_SHOULD_PLAY_AUDIO = "attrs/shouldPlayAudio";
    public static final String MIX_LIST_ADPOPUP_STYLE = "attrs/adPopupStyle";
    public static final String MIX_LIST_HIDE_LIST_TOPIC_INFO = "attrs/hideListTopicInfo";
    public static final String MIX_LIST_IS_DSP_JIFEN = "attrs/isDspJiFen";
    public static final String MIX_LIST_IS_HIDDEN_SOURCE_TAG = "attrs/isHiddenSourceTag";
    /**
     * A snake-case key, unlike the camelCase isHiddenSourceTag above it; MIX_LIST_IS_SPECIAL_TOP
     * maps to attrs/is_special_top.
     */
    public static final String MIX_LIST_IS_SPECIAL_TOP = "attrs/is_special_top";
    public static final String MIX_LIST_ITEM_VIEW_48_PIC_TAG = "attrs/itemVIew48PicTag";
    /**
     * This key and the next are separate strings, one ending above_slide and one below_slide, so
     * each can be set on its own.
     */
    public static final String MIX_LIST_LEAD_NEWS_ABOVE_SLIDE = "attrs/lead_news_above_slide";
    public static final String MIX_LIST_LEAD_NEWS_BELOW_SLIDE = "attrs/lead_news_below_slide";
    public static final String MIX_LIST_LITTLE_VIDEO_MORE_LINKS = "attrs/littleVideoMoreLinks";
    /**
     * A snake-case key, attrs/relation_vod_module_sign; the MIX_LIST_ prefix exists only in the
     * Java name.
     */
    public static final String MIX_LIST_RELATION_VOD_MODULE_SIGN = "attrs/relation_vod_module_sign";
    public static final String MIX_LIST_SHOW_NEW_LISTEN = "attrs/showNewListen";
    /**
     * The key mixes an underscore with camelCase, module_titleColor, and must be matched in that
     * exact form.
     */
    public static final String module_titleColor = "attrs/module_titleColor";
    /**
     * One letter apart from showHotNotice, declared earlier as attrs/showHotNotice; they are two
     * separate keys.
     */
    public static final String showTopNotice = "attrs/showTopNotice";
}

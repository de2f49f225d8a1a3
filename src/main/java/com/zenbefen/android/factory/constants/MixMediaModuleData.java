/*
 * Constant path-style keys for media settings, kept in one place so callers share one spelling of
 * each. The class has no methods, so each string matters only where other code passes it to a
 * lookup. Every field is a public static final String whose value starts with attrs/, and most
 * keys repeat the field name after that prefix, though some differ in case or form. Two values,
 * attrs/searchSign and attrs/topSlideImgRatio, have the same text as fields in MixListModuleData,
 * so either class's constant reaches the same key.
 */
package com.zenbefen.android.factory.constants;

public class MixMediaModuleData {
    public static final String chatDataOrderBy = "attrs/chatDataOrderBy";
    public static final String onlygb = "attrs/onlygb";
    public static final String vodDetailLineNum = "attrs/vodDetailLineNum";
    /**
     * Separate from attrs/goToVodDetailUrl and attrs/vodOutlink, declared further down; each of
     * the three is its own key.
     */
    public static final String vodDetailLink = "attrs/vodDetailLink";
    /**
     * The five video progress keys starting here are distinct strings: one background key, plus a
     * Start key and an End key for both the first and the second progress.
     */
    public static final String videoProgressBackColor = "attrs/videoProgressBackColor";
    public static final String videoProgressStartColor = "attrs/videoProgressStartColor";
    public static final String videoProgressEndColor = "attrs/videoProgressEndColor";
    public static final String videoSecondProgressStartColor = "attrs/videoSecondProgressStartColor";
    public static final String videoSecondProgressEndColor = "attrs/videoSecondProgressEndColor";
    public static final String isInteract = "attrs/isInteract";
    public static final String isHeader2Column = "attrs/isHeader2Column";
    public static final String mixMediaSections = "attrs/mixMediaSections";
    public static final String columnTitles = "attrs/columnTitles";
    public static final String needGetScrollNoticeData = "attrs/needGetScrollNoticeData";
    public static final String hiddenCommentEntry = "attrs/hiddenCommentEntry";
    public static final String showPlayBtn = "attrs/showPlayBtn";
    public static final String showBrief = "attrs/showBrief";
    public static final String isShowCache = "attrs/isShowCache";
    public static final String headerListStyle = "attrs/headerListStyle";
    public static final String showVodCommentNum = "attrs/showVodCommentNum";
    /**
     * Separate from attrs/hiddenVodNavShare further down, so a value under one key is not seen
     * through the other.
     */
    public static final String hiddenNavShare = "attrs/hiddenNavShare";
    /**
     * Separate from attrs/isHiddenChat, declared further down; the two keys are read
     * independently.
     */
    public static final String useChatroomArray = "attrs/useChatroomArray";
    public static final String liveDetailType = "attrs/liveDetailType";
    public static final String liveProgramDividingLineColor = "attrs/liveProgramDividingLineColor";
    /**
     * These three progress colour keys differ from the videoProgress keys above, so the two sets
     * are configured apart.
     */
    public static final String progressNotPlayColor = "attrs/progressNotPlayColor";
    public static final String progressPlayedColor = "attrs/progressPlayedColor";
    public static final String secondaryProgressColor = "attrs/secondaryProgressColor";
    public static final String customScale = "attrs/customScale";
    public static final String spotModuleSign = "attrs/spotModuleSign";
    public static final String seekbarBackground = "attrs/seekbarBackground";
    public static final String shareSubTitle = "attrs/shareSubTitle";
    public static final String videoForceCovered = "attrs/videoForceCovered";
    public static final String showVodPayNum = "attrs/showVodPayNum";
    public static final String showCommentViewTitle = "attrs/showCommentViewTitle";
    public static final String broadcastOutlink = "attrs/broadcastOutlink";
    public static final String changeVodPosition = "attrs/changeVodPosition";
    public static final String hiddenHeardTitle = "attrs/hiddenHeardTitle";
    public static final String headerStyle2OutLink = "attrs/headerStyle2OutLink";
    public static final String liveShowVod = "attrs/liveShowVod";
    /**
     * 新广播外链
     */
    public static final String newRadioOutlink = "attrs/newRadioOutlink";
    /**
     * 是否分享单个节目
     */
    public static final String shareSingleProgram = "attrs/shareSingleProgram";
    public static final String removeBriefTitle = "attrs/removeBriefTitle";
    public static final String isVideoType = "attrs/isVideoType";
    /**
     * This key and the next mix underscores with camelCase (vod_thirdDetail_type, vod_detail_type)
     * and must be written exactly that way.
     */
    public static final String vod_thirdDetail_type = "attrs/vod_thirdDetail_type";
    public static final String vod_detail_type = "attrs/vod_detail_type";
    /**
     * 是否自动播放下一个
     */
    public static final String AutoPlayNext = "attrs/AutoPlayNext";
    /**
     * The key starts with capitals, attrs/TVLiveDetail, and must keep them; a lower-case
     * tvLiveDetail would be another string.
     */
    public static final String TVLiveDetail = "attrs/TVLiveDetail";
    //电视机模块的外链
    public static final String televisionCustomOutlink = "attrs/televisionCustomOutlink";
    public static final String initPlayVideo = "attrs/initPlayVideo";
    /**
     * As with TVLiveDetail, the key begins with a capital letter: attrs/VodDetailAspectRatio.
     */
    public static final String VodDetailAspectRatio = "attrs/VodDetailAspectRatio";
    public static final String topSearchLink = "attrs/topSearchLink";
    public static final String startToday = "attrs/startToday";
    /**
     * A snake-case key, attrs/is_news, unlike the camelCase isVideoType above.
     */
    public static final String is_news = "attrs/is_news";
    public static final String tvOutlink = "attrs/tvOutlink";
    public static final String listHiddenLogoIcon = "attrs/listHiddenLogoIcon";
    public static final String listShowTime = "attrs/listShowTime";
    public static final String isAddTimeToTitle = "attrs/isAddTimeToTitle";
    public static final String vrLink = "attrs/vrLink";
    public static final String isShowScrollNotice = "attrs/isShowScrollNotice";
    //是否显示审核人
    public static final String isShowAuditor = "attrs/isShowAuditor";
    //音频幻灯片默认位置
    public static final String defaultAudioSlidePosition = "attrs/defaultAudioSlidePosition";
    public static final String vodIsShowPlaytime = "attrs/vodIsShowPlaytime";
    /**
     * The camelCase field name maps to the snake-case key attrs/is_jilin_mobile_station, so the
     * key text, not the field name, is what has to match.
     */
    public static final String isJilinMobileStation = "attrs/is_jilin_mobile_station";
    public static final String hiddenSearchBtn = "attrs/hiddenSearchBtn";
    public static final String listShowBrief = "attrs/listShowBrief";
    public static final String listPicRadian = "attrs/listPicRadian";
    public static final String showChannelLogo = "attrs/showChannelLogo";
    /**
     * The key keeps the spelling radioColunmStyle, the same form as videoColunmStyle below.
     */
    public static final String radioColunmStyle = "attrs/radioColunmStyle";// 电台频道列表样式
    public static final String radioCustomOutlink = "attrs/radioCustomOutlink";//电台频道页列表页外链动作
    public static final String radioChannelShowTime = "attrs/radioChannelShowTime";//电台频道页是否显示时间
    public static final String radioChannelShowProgress = "attrs/radioChannelShowProgress";//电台频道页是否显示进度
    /**
     * One of several separate time keys here, alongside showTime, listShowTime, vodDetailShowTime
     * and radioChannelShowTime; each is its own string.
     */
    public static final String showCellTime = "attrs/showCellTime";
    public static final String showVideoDuration = "attrs/showVideoDuration";
    public static final String videoColunmStyle = "attrs/videoColunmStyle";//电视机频道列表页样式
    public static final String program_bg_normal_color = "attrs/program_bg_normal_color";// 节目背景默认颜色
    //点播搜索链接
    public static final String vodSearchLink = "attrs/vodSearchLink";
    public static final String goToVodDetailUrl = "attrs/goToVodDetailUrl";
    public static final String vodListCustomOutlink = "attrs/vodListCustomOutlink";
    public static final String vodOutlink = "attrs/vodOutlink";
    /**
     * The upper-snake field name maps to the camelCase key attrs/isOpenIntro.
     */
    public static final String IS_OPEN_INTRO = "attrs/isOpenIntro";
    public static final String jumpMediaStyle = "attrs/jumpMediaStyle";
    //是否可以回看
    public static final String canSeeBack = "attrs/canSeeBack";
    /**
     * Separate from attrs/topicDetailOutlink on the next line; the two topic links are distinct
     * keys.
     */
    public static final String topicAnchorOutlink = "attrs/topicAnchorOutlink";
    public static final String topicDetailOutlink = "attrs/topicDetailOutlink";// 专题详情外链
    //主播列表样式
    public static final String anchorListStyle = "attrs/anchorListStyle";
    public static final String showDate = "attrs/showDate";
    public static final String list_play_line_color = "attrs/list_play_line_color";// 播放条目分割线颜色
    public static final String showTagPic = "attrs/showTagPic";// 是否显示标签图片
    //是否左图右文
    public static final String isShowLeftPicRightText = "attrs/isShowLeftPicRightText";
    public static final String isShowNoImageList = "attrs/isShowNoImageList";//是否开启无图模式
    public static final String dataSourceForLive = "attrs/dataSourceForLive";//直播数据源
    public static final String showProgramInfo = "attrs/showProgramInfo";// 是否显示节目信息
    //电视机---------------start
    public static final String isHiddenChat = "attrs/isHiddenChat";//是否隐藏聊天室
    public static final String bottomExtendButtons = "attrs/bottomExtendButtons";//底部扩展按钮
    public static final String vodListImgRadian = "attrs/vodListImgRadian";//列表页图片圆角
    //电视机---------------end
    public static final String hiddenPlayerNavBgImg = "attrs/hiddenPlayerNavBgImg";
    //是否隐藏点播导航分享
    public static final String hiddenVodNavShare = "attrs/hiddenVodNavShare";
    public static final String vodProfilePlotTitle = "attrs/vodProfilePlotTitle";
    public static final String showVodListFirstItem = "attrs/showVodListFirstItem";
    public static final String liveDetailThemeStyle = "attrs/liveDetailThemeStyle";
    public static final String hiddenVisibleVodLive = "attrs/hiddenVisibleVodLive";//判断直播是否可见，是否可回看
    public static final String showUpdateDate = "attrs/showUpdateDate";// 是否显示更新日期
    public static final String isOpenShare = "attrs/isOpenShare";//是否开启分享
    public static final String isShowPlayNum = "attrs/isShowPlayNum";//是否显示播放数
    public static final String isShowExpandBrief = "attrs/isShowExpandBrief";//是否显示展开简介
    public static final String isShowOneData = "attrs/isShowOneData";
    public static final String isSyncLiveClick = "attrs/isSyncLiveClick";
    /**
     * The key attrs/isShowClickNum differs from MixListModuleData.MIX_LIST_SHOW_CLICK_NUM
     * (attrs/showClickNum), so the two classes address separate click-count keys.
     */
    public static final String IS_SHOW_CLICK_NUM = "attrs/isShowClickNum";
    /**
     * An upper-snake name for the camelCase key attrs/isSupportLoadMore, as with IS_OPEN_INTRO.
     */
    public static final String IS_SUPPORT_LOAD_MORE = "attrs/isSupportLoadMore";
    public static final String detailListFormatTime = "attrs/detailListFormatTime";
    public static final String isShowAudioPlayItemShare = "attrs/isShowAudioPlayItemShare";
    /**
     * A snake-case key, attrs/mixmedia_column, written all in lower case.
     */
    public static final String mixmedia_column = "attrs/mixmedia_column";
    public static final String numberOfRows = "attrs/numberOfRows";
    /**
     * Same text as MixListModuleData.MIX_LIST_SEARCH_SIGN, so either constant reaches one key;
     * changing only one of the two values would split them.
     */
    public static final String searchSign = "attrs/searchSign";
    public static final String showAllAudioProgram = "attrs/showAllAudioProgram";
    public static final String showColumnTitle = "attrs/showColumnTitle";
    public static final String showTime = "attrs/showTime";
    /**
     * Same text as MixListModuleData.MIX_LIST_TOP_SLIDE_IMG_RATIO, so both constants name one key.
     */
    public static final String topSlideImgRatio = "attrs/topSlideImgRatio";
    public static final String videoBroadcastLink = "attrs/videoBroadcastLink";
    public static final String vodDetailShowTime = "attrs/vodDetailShowTime";
    public static final String vodVideoItemValues = "attrs/vodVideoItemValues";
}

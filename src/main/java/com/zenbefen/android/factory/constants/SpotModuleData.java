/*
 * Declares the attribute keys that SpotModuleData exposes, each a public static final String of
 * the form "attrs/<name>", alongside any static members inherited from ModuleData, which are also
 * reachable through this class name. No code here reads or builds the keys; the class only fixes
 * their text for other code to pass around. Because every field is a compile-time String constant,
 * the compiler copies its text into each class that references it, so a changed value takes effect
 * there only after that class is recompiled. The text of a key often differs from its field name,
 * so search for both when tracing a setting.
 */
package com.zenbefen.android.factory.constants;

/**
 * 云播放 
 */
public class SpotModuleData extends ModuleData {
	/**
	 * Every key in this class starts with "attrs/" followed by one segment; the value, not the
	 * field name, is the text callers receive, and it is case-sensitive.
	 */
	public static final String spotNoticeShowStream="attrs/spotNoticeShowStream";//现场通告是否展示推流
	public static final String isExistShakeGift = "attrs/isExistShakeGift";//是否存在摇一摇红包
	public static final String isHuaDianSpot = "attrs/isHuaDianSpot";
	public static final String isPersistFloat = "attrs/isPersistFloat";//是否持续显示悬浮播放器
	/**
	 * These three TV link keys use capitalised, underscore-joined text such as
	 * "attrs/Spot_TV_Channel_More" that differs from the camel-case field names, so a key cannot
	 * be rebuilt from its field name.
	 */
	public static final String spotTVChannelMoreLink = "attrs/Spot_TV_Channel_More";
	public static final String spotTVHotChannelLink = "attrs/Spot_TV_Hot_Channel_Link";
	public static final String spotTVContentMoreLink = "attrs/Spot_TV_Content_More";

	public static final String reportDefaultStatus = "attrs/reportDefaultStatus";
	/**
	 * From here several keys switch to snake_case text such as "attrs/is_ami_live" while the field
	 * stays camel case; the text must be matched exactly as written.
	 */
	public static final String isAmiLive = "attrs/is_ami_live";
	public static final String allColumnId = "attrs/all_column_id";
	public static final String show_watcher_count = "attrs/showWatcherCount";
	public static final String tuwenol_should_establish = "attrs/tuwenol_should_establish";
	/**
	 * isOpenReport resolves to "attrs/tuwenol_should_report", sharing the tuwenol_ prefix with the
	 * key above rather than echoing its own field name.
	 */
	public static final String isOpenReport = "attrs/tuwenol_should_report";
	public static final String spotTimeType="attrs/spotTimeType";//显示时间类型
	/**
	 * footerType is stored as "attrs/spot_detail_foot_type", so a text search for footerType will
	 * not find the key it stands for.
	 */
	public static final String footerType="attrs/spot_detail_foot_type";//房间底部样式
	public static final String isJilinSpot="attrs/is_jilin_spot";
    public static final String custom_appid="attrs/custom_appid";

    public static final String cellImgCornerRadius="attrs/cellImgCornerRadius";//切图图片圆角半径
    public static final String leftRightSpace="attrs/leftRightSpace";
    public static final String topBottomSpace="attrs/topBottomSpace";
	public static final String countdownDisplayFormat="attrs/countdownDisplayFormat";//倒计时结束显示状态（时间/图标）
	public static final String count_downTime_font="attrs/count_downTime_font";
	public static final String spotLiveDetailStyle="attrs/spotLiveDetailStyle";//直播间样式
	public static final String spotLiveIsFull="attrs/spotLiveIsFull";//直播间是否全屏

	public static final String mMarqueeTimeFormat="attrs/mMarqueeTimeFormat";//显示时间
	public static final String rightTabBtnDisplayStyle="attrs/rightTabBtnDisplayStyle";//操作按钮显示方式（icon/文字）

	public static final String search_outlink="attrs/search_outlink";
	public static final String is_show_toolbar_share_btn="attrs/is_show_toolbar_share_btn";//标题栏是否显示分享按钮
	public static final String isShowSearch="attrs/isShowSearch";//是否显示搜索按钮
	public static final String showSpotDetailAd="attrs/showSpotDetailAd";//是否显示直播详情广告
	public static final String spotButtonPlaceholder="attrs/spotButtonPlaceholder";//主持人和嘉宾切换按钮呈现样式
	/**
	 * The field is spelled contenSortType but its text is "attrs/contentSortType"; renaming the
	 * field changes only source code, while editing the text changes the key every user of the
	 * constant receives.
	 */
	public static final String contenSortType="attrs/contentSortType";//内容排序方式


    public static final String spot_detail_show_name="attrs/spot_detail_show_name";
    public static final String isShowPlayerBarrage = "attrs/is_show_player_barrage";
    /**
     * The text reverses the word order of the field name: shareFirstSuffix maps to
     * "attrs/spot_share_suffix_first".
     */
    public static final String shareFirstSuffix = "attrs/spot_share_suffix_first";
    public static final String liveSearchOutlink = "attrs/liveSearchOutlink";
    public static final String sequence_live = "attrs/sequence_live";
    public static final String createSpotHostliveTv = "attrs/create_spot_hostlive_tv";
    public static final String createSpotActivityTv = "attrs/create_spot_activity_tv";
    public static final String showAnchorName = "attrs/showAnchorName";
	public static final String videoRendMode="attrs/videoRendMode"; //视频渲染和裁切模式
	public static final String showOrderFuncBelowColumn="attrs/showOrderFuncBelowColumn";//是否在栏目下显示预定功能
	public static final String twliveCreditAfterSeconds="attrs/twliveCreditAfterSeconds";//点播预约直播，时长腾讯云单倍计费，多少与秒后按2倍计费。
	public static final String showSpotCompere="attrs/showSpotCompere";//现场详情是否显示主持人
	public static final String showVisual="attrs/showVisual";
	public static final String spotVisualePosition = "attrs/spotVisualePosition";
	public static final String suspensionBtnIsMove = "attrs/suspensionBtnIsMove";
	public static final String showMapEnter = "attrs/showMapEnter";//"是否显示逛地图入口"
	public static final String openBigLive = "attrs/openBigLive";
	public static final String showListBuyNew = "attrs/showListBuyNew";//列表是否显示最新
	public static final String liveColumnsType = "attrs/liveColumnsType";

	public static final String openBrief = "attrs/openBrief";
	public static final String showLivePresenter = "attrs/showLivePresenter";
	public static final String liveHasDetailTab = "attrs/liveHasDetailTab";
	public static final String listShowTime = "attrs/listShowTime";

	public static final String newSpotDetailConfigTitle = "attrs/newSpotDetailConfigTitle";
	public static final String list_style = "attrs/list_style";
	public static final String showLiveDetailNotice = "attrs/showLiveDetailNotice";//主题召集

	//	简介样式和优先显示列表
	public static final String higher_priority_tab = "attrs/higher_priority_tab";
	public static final String hasReportFunction = "attrs/hasReportFunction";
	public static final String showOpenDevice = "attrs/showOpenDevice";//是否直播间无摄像
	public static final String isHideReportButton = "attrs/isHideReportButton";

	//	是否允许打赏
	public static final String isShowReward = "attrs/isShowReward";
	//	标签颜色
	public static final String tagColor = "attrs/tagColor";

	public static final String playerBack = "attrs/playerBack";

	public static final String useSpotDetails = "attrs/useSpotDetails";//是否展现直播详情
	//是否显示直播列表头部文字
	public static final String showSpotListTitle = "attrs/showSpotListTitle";
	//列表样式
	public static final String spotMoreListStyle = "attrs/spot2MoreListStyle";
	//已预约区域
	public static final String isHavePusherSelection = "attrs/isHavePusherSelection";
    public static final  String spotListSideMargin="attrs/spotListSideMargin";
	public static final String spotListPicScale = "attrs/spotListPicScale";
	public static final String shareTitleIsShowStatus = "attrs/shareTitleIsShowStatus";
	//详情页暗色背景
	public static final String showMask = "attrs/showMask";
	//预订
	public static final String showOpenComment="attrs/showOpenComment";//详情页预订按钮是否展现留言

	public static final String liveChat = "attrs/liveChat";
	public static final String liveShouldPay = "attrs/liveShouldPay";
	public static final String isHiddenLiveTitle = "attrs/isHiddenLiveTitle";
	public static final String isHiddenCommentView = "attrs/isHiddenCommentView";
	public static final String recordIsRepeat = "attrs/recordIsRepeat";
	public static final String noticePlaceNumTitleColor = "attrs/noticePlaceNumTitleColor";
	public static final String noticePlaceNumBGColor = "attrs/noticePlaceNumBGColor";
	public static final String isShowBrief = "attrs/isShowBrief";
	public static final String AliyunPlay_style = "attrs/AliyunPlay_style";
	public static final String showWatermark = "attrs/showWatermark";

	public static final String spotReport = "attrs/spotReport";
	public static final String isShowBootomReport = "attrs/isShowBootomReport";

	public static final String liveInteractionTitles = "attrs/liveInteractionTitles";
	public static final String isShowChat = "attrs/isShowChat";
	//是否要求开启权限替用户举报并且设置审核权限
	public static final String reportIsNeedPermission = "attrs/reportIsNeedPermission";
	/**
	 * isShowRecharge and isNotShowRecharge are two distinct keys with different text; nothing in
	 * this class ties one to the other, so each is set and read on its own.
	 */
	public static final String isShowRecharge = "attrs/isShowRecharge";
	public static final String isNotShowRecharge = "attrs/isNotShowRecharge";
	public static final String isShowEditButton = "attrs/isShowEditButton";
	public static final String isShowAnonymousButton = "attrs/isShowAnonymousButton";
	public static final String giftDefaultState = "attrs/giftDefaultState";
	/**
	 * PlayerType starts with a capital letter, but its text is lower camel case,
	 * "attrs/playerType".
	 */
	public static final String PlayerType = "attrs/playerType";

	public static final String isTextAndLiveDetail = "attrs/isTextAndLiveDetail";
	public static final String isShowCorrelationVideo = "attrs/isShowCorrelationVideo";
	public static final String isShowLiveType = "attrs/isShowLiveType";
	public static final String isShowVisitNum = "attrs/isShowVisitNum";
	public static final String itemTitleContentColors = "attrs/itemTitleContentColors";

	public static final String ignoreImageHeight = "attrs/ignoreImageHeight";//缩略图高度
	public static final String isOpenShare = "attrs/isOpenShare";//直播分享
	public static final String showSuspensionBtn = "attrs/showSuspensionBtn";//主页浮标
	public static final String seatInBottomShowIcon = "attrs/seatInBottomShowIcon";//底部空座位显示icon
	public static final String isShowOrderButton = "attrs/isShowOrderButton"; //是否显示预约按钮

	/**
	 * The newSpot keys below share the newSpot prefix in both field name and text, so here each
	 * field matches its key by sight.
	 */
	public static final String newSpotTextColor = "attrs/newSpotTextColor"; //直播专用文字颜色
	public static final String newSpotCameraBgColor = "attrs/newSpotCameraBgColor"; //直播底试底色
	public static final String newSpotCommentBgColor = "attrs/newSpotCommentBgColor"; //评论颜色
	public static final String newSpotCommentColor = "attrs/newSpotCommentColor"; //互动颜色
	public static final String newSpotChatBgColor = "attrs/newSpotChatBgColor"; //聊天背景颜色
	public static final String newSpotChatOrder = "attrs/newSpotChatOrder"; //聊天排序
	/**
	 * Declaration order carries no meaning for these constants, so new keys can be added anywhere
	 * in the class.
	 */
	public static final String isShowCloudLiveLogo = "attrs/isShowCloudLiveLogo";
}

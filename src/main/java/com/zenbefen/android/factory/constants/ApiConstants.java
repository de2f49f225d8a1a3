/*
 * Collects slash-separated key strings, grouped by a leading segment such as comment/,
 * comment_plus/, comment_xy/, publish/, present/, scswitchapp/, thirdparty/, cloudCollection/,
 * cloudHistory/ or baseset/, plus a few with no prefix. Every field but XY_COMMENT_PREFIX is a
 * public static final String that callers read directly. That private prefix is the only one built
 * by concatenation; the rest are written out in full. Each value, the concatenated ones included,
 * is a compile-time constant that the compiler copies into its readers, so an edit reaches only
 * classes compiled afterwards.
 */
package com.zenbefen.android.factory.constants;

/**
 * The comment/ and comment_plus/ groups repeat the same suffixes, such as layered_comments,
 * comment_url and comment_del, so swapping a constant for its _PLUS twin changes only the leading
 * segment. COMMENT_REPORT and COMMENT_MORE_CHILD have no comment_plus/ twin.
 */
public class ApiConstants {
	// 新闻列表评论数
	public static final String COMMENT_COUNT_URL = "comment/comment_count_url";

	// 新闻列表热门评论
	public static final String COMMENT_HOT_URL = "comment/comment_hot_url";

	// 新闻列表评论列表
	public static final String COMMENT_URL = "comment/comment_url";

	// 评论顶踩
	public static final String COMMENT_VOTE_URL = "comment/comment_vote_url";

	// 新闻评论
	public static final String ADD_COMMENT_URL = "comment/addComment_url";

	// 分层评论
	public static final String COMMENT_LAYERED_URL = "comment/layered_comments";

	// 删除评论
	public static final String COMMENT_DEL = "comment/comment_del";

	// 分层子评论
	public static final String COMMENT_LAYERED_CHILD_URL = "comment/child_comments";

	// 举报评论
	public static final String REPORT_CREATE = "comment/report_create";

	// 评论举报
	public static final String COMMENT_REPORT = "comment/comment_report";

	// 分层评论2.0新接口
	public static final String COMMENT_LAYERED_URL_PLUS = "comment_plus/layered_comments";

	// 新闻列表热门评论
	public static final String COMMENT_HOT_URL_PLUS = "comment_plus/comment_hot_url";

	// 评论顶踩
	public static final String COMMENT_VOTE_URL_PLUS = "comment_plus/comment_vote_url";

	// 新闻列表评论列表
	public static final String COMMENT_URL_PLUS = "comment_plus/comment_url";

	// 新闻评论
	public static final String ADD_COMMENT_URL_PLUS = "comment_plus/addComment_url";

	// 分层子评论
	public static final String COMMENT_LAYERED_CHILD_URL_PLUS = "comment_plus/child_comments";

	// 删除评论
	public static final String COMMENT_DEL_PLUS = "comment_plus/comment_del";

	// 评论举报
	public static final String REPORT_CREATE_PLUS = "comment_plus/report_create";

	// 更新H5层次的评论接口
	public static final String COMMENT_MORE_CHILD = "comment/childMoreData";

	// 栏目内容
	public static final String PUBLISH_COLUMN_CONTENTS = "publish/column_contents";

	public static final String PUBLISH_BC_PAY_TYPE = "publish/bcPayType";
	public static final String COMMENT_PRAISE_BORDS = "publish/comment_praise_bords";// 获得评论栏目点赞边框
	public static final String AUTO_COMMENT_LIST = "publish/autocomment_list"; // 获取自动评论列表
	public static final String PUBLISH_CHECK_VOD_FEE = "publish/checkVodFee";//判断是否需要交费才能播放
	public static final String PUBLISH_PRAISE = "publish/praise";
	public static final String PUBLISH_PRAISE_INFO = "publish/praise_info";
	public static final String INTERACTION_PERMISSIONS = "publish/interaction_permissions"; // 用户是否有权限对资源进行点赞、取消赞,评论等互动功能
	/**
	 * Each XY_ value is built by concatenating this prefix with a suffix. For example,
	 * XY_COMMENT_LIST becomes "comment_xy/list" and XY_COMMENT_MY_RECEIVE becomes
	 * "comment_xy/myReceive". Editing this value changes all nine keys at once. It must stay
	 * declared above them, because an initializer that names a static field declared later does
	 * not compile.
	 */
	private static final String XY_COMMENT_PREFIX = "comment_xy/";
	public static final String XY_COMMENT_LIST = XY_COMMENT_PREFIX + "list";
	public static final String XY_HOT_COMMENT_LIST = XY_COMMENT_PREFIX + "hot_list";
	public static final String XY_COMMENT_REPLY_LIST = XY_COMMENT_PREFIX + "replayList";
	public static final String XY_CREATE_COMMENT = XY_COMMENT_PREFIX + "create";
	public static final String XY_COMMENT_LIKE = XY_COMMENT_PREFIX + "like";
	public static final String XY_COMMENT_DELETE = XY_COMMENT_PREFIX + "delete";//根据id删除评论
	public static final String XY_COMMENT_MY = XY_COMMENT_PREFIX + "my";//查询当前登录用户发表的评论列表
	public static final String XY_COMMENT_COUNT = XY_COMMENT_PREFIX + "count";//根据资源id查询评论总数
	public static final String XY_COMMENT_MY_RECEIVE = XY_COMMENT_PREFIX + "myReceive";//我收到的评论列表

	/**
	 * Most RHH_ keys omit a prefix, so RHH_COMMENT_URL is "comment_url" while COMMENT_URL is
	 * "comment/comment_url". RHH_COMMENT_VOTE_URL is the exception: it holds exactly the same
	 * string as COMMENT_VOTE_URL, so the two names are interchangeable.
	 */
	public static final String RHH_COMMENT_URL = "comment_url";
	public static final String RHH_COMMENT_HOT_URL = "comment_hot_url";
	public static final String RHH_COMMENT_VOTE_URL = "comment/comment_vote_url";
	public static final String RHH_DETAIL_URL = "detail_url";
	public static final String RHH_RELATED_CONTENT_URL = "related_content_url";

	/**
	 * These four keys contain no slash. BASE_SET holds the bare segment "baseset", which is also
	 * the prefix of hogeMemberBehaviorReport and exitAgreementAndPrivacy at the end of this class
	 * and of most BaseSetConstants values.
	 */
	public static final String APP_KEY = "appkey";
	public static final String APP_SECRIET = "appsecret";
	public static final String SYSTEM_SET = "systemset";//系统信息
	public static final String BASE_SET = "baseset";//系统信息

	public static final String REPORT_REASON = "publish/report_reason";
	/**
	 * The present/ keys are interleaved with publish/ ones. CREATE_ORDER_URL and
	 * PUBLISH_CREATE_ORDER share the suffix create_order but differ in prefix, so they are
	 * distinct keys.
	 */
	public static final String RECHARGE_WAY_URL = "present/recharge_way";
	public static final String REPORT_NOTICE = "publish/report_notice";
	public static final String COIN_TYPE_URL = "present/coin_type";
	public static final String RECHARGE_PACKAGE_URL = "present/recharge_package";
	public static final String CREATE_ORDER_URL = "present/create_order";
	public static final String PUBLISH_CREATE_ORDER = "publish/create_order";
	public static final String GIFT_LIST_URL = "present/giftList";//礼物列表接口，房间内和列表页通用
	public static final String REWARD_URL = "present/reward";//送礼
	public static final String SHOW_PERCENT_COUNT = "show_percent_count";
	public static final String bbsShareStatistics = "publish/bbs_share_statistics";//分享成功后增加积分的接口
	//联动  政务号取消关注接口
	public static final String PUBLISH_OPERATION_CONFIRM = "publish/operation_confirm";
	/**
	 * Like SHOW_PERCENT_COUNT and index_popup_alert, column_edit carries no prefix, so no leading
	 * segment sets it apart from other keys.
	 */
	public static final String column_edit = "column_edit";
	public static final String PUBLISH_CONTENT_UPDATE_NOTIFY = "publish/content_update_notify";
	//音频转AAC格式接口
	public static final String uploadAacFile = "publish/uploadAacFile";
	public static final String userAgreement = "publish/userAgreement";//用户协议
	public static final String speechNewsList = "publish/speechNewsList";//播报完成更新接口
	public static final String CREATE_POSTER = "publish/create_poster";//生成海报
	//出版物接口
	public static final String LIST_CONTAINER_COLUMN_BG = "publish/column_bg";//栏目背景和分享
	/**
	 * PUBLISH is the bare segment "publish" with no slash. Every publish/ value in this class
	 * spells that prefix out instead of concatenating this constant, so editing it changes only
	 * what its own readers get.
	 */
	public static final String PUBLISH = "publish";
	public static final String PUBLISH_CONTENT_URL = "publish/content_url";// 栏目信息
	public static final String PUBLISH_COLUMN_URL = "publish/column_url";// 栏目信息
	public static final String PUBLISH_CONTENTS = "publish/contents";// 根据栏目取内容
	public static final String PUBLISH_CLICK_URL = "publish/click";// 点击内容
	public static final String PUBLISH_DETAIL_URL = "publish/detail_url";// 内容详情
	public static final String PUBLISH_RELATED_CONTENT_URL = "publish/related_content_url";// 相关内容
	public static final String PUBLISH_COLLECTION_CONTENT = "publish/collection_content";// 获取收藏的内容
	public static final String PUBLISH_GETCONTENTBYID_URL = "publish/getContentById_url";
	public static final String PUBLISH_ORDER_LIST = "publish/order_list";
	public static final String PUBLISH_SHARE_CREATE_URL = "publish/shareCreate";
	public static final String PUBLISH_LABELLIST = "publish/labelList";//用户标签
	public static final String PUBLISH_MEMBERADDLABEL = "publish/memberAddLabel";//选定用户标签
	public static final String PUBLISH_GET_MEMBER_BY_ID = "publish/getMemberById";//根据userid 获取用户信息
	public static final String PUBLISH_DUANZI_PRAISE = "publish/duanzi_praise";//段子上的趣味点赞&&踩

	/**
	 * 云端相关接口(短视频)
	 */
	public static final String PUBLISH_EXTEND_SHOW = "publish/CloudStorageShow";// 查询云端存储内容
	public static final String PUBLISH_EXTEND_DELETE = "publish/CloudStorageDelete";// 删除云端存储内容
	public static final String PUBLISH_MEMBER_VOD = "publish/m_member_svod";// 获取当前用户已经缴费的短视频列表
	public static final String PUBLISH_EXTEND_UPDATE = "publish/CloudStorageUpdate";// 修改短视频云端存储接口
	public static final String PUBLISH_LOCATION_ICON = "publish/locationCity_icon";//地方城市地图图标
	public static final String local_district_list = "publish/local_district_list";//栏目首页行政区列表
	public static final String PUBLISH_VIDEO_DATAIL = "publish/video_detail_content";//视频详情
	public static final String PUBLISH_VIDEO_DATAIL_LIKE = "publish/video_detail_guess_you_like";//猜你喜欢
	public static final String PUBLISH_VIDEO_DATAIL_PROGRAM = "publish/video_detail_program_selection";//节目选择
	public static final String publish_video_list = "publish/video_list";//右侧视频列表
	


	public static final String PUBLISH_GET_TREASURE_URL = "publish/get_treasure"; //首页显示的集宝项数： 行政区 + 当前栏目
	public static final String PUBLISH_WORK_TOTAL_UP_NUM = "publish/work_total_up_num";//查询是否还有视频未制作完成
	public static final String PUBLISH_CANCEl_UP = "publish/cancel_up"; //删除上传项
	/**
	 * 云直播相关接口
	 */
	public static final String PUBLISH_NEWS_DETAIL = "publish/news_detail";//云直播 新闻详情

	public static final String PUBLISH_WEB = "publish/web";//根据contentId是否为空区分调用用户根据创建者稳定的未审核稿件数还是H5
	//接口  （显示红点）
	public static final String PUBLISH_YOULIAO_RELATET = "publish/youliao_relate";//有料可茶去
	public static final String PUBLISH_MAINTOPIMAGEURL = "publish/mainTopImageUrl";//五图通知
	public static final String PUBLISH_WEBUPDATE = "publish/web_update";//根据contentId是否为空区分调用修改H5还是用户根据创建者稳定的未审核稿件数
	public static final String PUBLISH_SHORTCUT = "publish/shortcut";//shortcut标示 用于消息点对点跳转
	public static final String androidLink = "scswitchapp/androidLink";//网址
	public static final String androidLaunch = "scswitchapp/androidLaunch";
	public static final String androidPackage = "scswitchapp/androidPackage";//下载到本地的apk软件名字
	public static final String appName = "scswitchapp/appName";//应用名称
	public static final String newsDontLike = "publish/newsDontLike";//点不喜欢接口信息
	public static final String har_mySubscribe = "publish/har_mySubscribe";//专题页订阅接口
	public static final String index_popup_alert = "index_popup_alert";//悬浮广告查看接口
	/**
	 * Both thirdparty/ keys share "thirdparty/m2oApiKey/" and differ only in the last segment.
	 * Their first segment matches BaseSetConstants.THIRDPARTY but is written out here rather than
	 * built from it.
	 */
	public static final String ANDROID_APP_ID = "thirdparty/m2oApiKey/android_appid";
	public static final String ANDROID_APP_KEY = "thirdparty/m2oApiKey/android_appkey";

	//作品库 收藏
	public static final String favoriteCreate = "cloudCollection/favorite_create";
	/**
	 * The four cloudCollection/ keys differ only after "favorite_": create, delete, has and show.
	 */
	public static final String favoriteDelete = "cloudCollection/favorite_delete";
	public static final String favoriteHas = "cloudCollection/favorite_has";
	public static final String favoriteShow = "cloudCollection/favorite_show";

	//历史记录 非登录使用
	public static final String m_myHistory_add = "cloudHistory/m_myHistory_add";
	/**
	 * The cloudHistory/ keys share the m_myHistory_ stem. M_MY_HISTORY_DEL is named in upper case,
	 * unlike its neighbours, but its value "cloudHistory/m_myHistory_del" follows the same
	 * pattern.
	 */
	public static final String m_myHistory_list = "cloudHistory/m_myHistory_list";
	public static final String M_MY_HISTORY_DEL = "cloudHistory/m_myHistory_del";

	//服务协议
	public static final String hogeMemberBehaviorReport = "baseset/hogeMemberBehaviorReport";
	/**
	 * Like hogeMemberBehaviorReport above it, this key sits under baseset/, the prefix that most
	 * BaseSetConstants values use.
	 */
	public static final String exitAgreementAndPrivacy = "baseset/exitAgreementAndPrivacy";
}

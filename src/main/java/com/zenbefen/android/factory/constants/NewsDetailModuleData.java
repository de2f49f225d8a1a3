/*
 * Lists configuration paths, all beginning with attrs/, for use with module configuration data.
 * Every member is a public static String that is not final, so an assignment anywhere replaces the
 * path for all later readers in the process. Unlike ModGoldMallModuleData, this class extends
 * nothing and holds no cached values or methods. A lookup depends only on the string text, so a
 * renamed field keeps working while a changed string selects a different entry.
 */
package com.zenbefen.android.factory.constants;

public class NewsDetailModuleData {

    // 是否开启夜间模式
    public static String openNightMode = "attrs/openNightMode";

    // 浮窗
    public static String newsDetailHaveFloatWindow = "attrs/newsDetailHaveFloatWindow";

    /**
     * Like every other member here, this is an assignable path rather than a constant.
     */
    public static String textCommentType = "attrs/textCommentType";

    // 显示分享还是评论
    public static String shareFollowIsComment = "attrs/shareFollowIsComment";

    // 是否显示新闺号上的活动logo
    public static String newsDetailShowLogo = "attrs/newsDetailShowLogo";

    /**
     * 微直播点赞人数显示规则
     */
    public static String showPraiseNum = "attrs/showPraiseNum";

    /**
     * 草稿点赞列表、快讯了解更多-点赞人数
     */
    public static String draftPraise = "attrs/draftPraise";


    /**
     * 详情页标题位数限制
     */
    public static String naviTitleSize = "attrs/naviTitleSize";


    /**
     * Each path is read independently of its neighbours, so grouping in this class implies no
     * dependency between settings.
     */
    public static String showCopyLink = "attrs/showCopyLink";

    /**
     * 是否隐藏作者
     */
    public static String newsHideAuthor = "attrs/newsHideAuthor";

    /**
     * 是否不显示点击量
     */
    public static String newsRemoveClickNum = "attrs/newsRemoveClickNum";

    /**
     * 是否自定义自定义导航栏标题栏背景色和颜色
     */
    public static String isCustomNavTitleBg = "attrs/isCustomNavTitleBg";
    /**
     * This is a separate path from isCustomNavTitleBg above, even though the two are documented
     * together.
     */
    public static String navCustomTitle = "attrs/navCustomTitle";

    /**
     * 自定义导航栏标题是否加粗
     */

    public static String navBarTitleIsOrNotBold = "attrs/navBarTitleIsOrNotBold";

    /**
     * 是否支持左右滑动
     */
    public static String CAN_LEFT_TO_RIGHT = "attrs/CompNewsDetail/canLeftToRight";

    /**
     * 是否显示底部阅读字样
     */
    public static String isOnlyReadContent = "attrs/isOnlyReadContent";

    /**
     * CAN_LEFT_TO_RIGHT above is the only path nested under CompNewsDetail rather than sitting
     * directly under attrs/, and the only all-caps field name here.
     */
    public static String showNavTitleAlways = "attrs/showNavTitleAlways";

    /**
     * 详情页加载自定义作者信息
     */
    public static String news11CustomAuthor = "attrs/news11CustomAuthor";
    /**
     * 是否显示截图
     */

    public static String hasNewsScreenshot = "attrs/hasNewsScreenshot";

    /**
     * 详情页底部工具栏样式
     */
    public static String news13BottomCommentStyle = "attrs/news13BottomCommentStyle";

    /**
     * The news13 paths share a prefix but are independent entries.
     */
    public static String news13CommentBackgroundColor = "attrs/news13CommentBackgroundColor";
    /**
     * news13BottomHiddenPraise and news13BottomShowShare are separate paths, and neither value is
     * derived from the other.
     */
    public static String news13BottomHiddenPraise="attrs/news13BottomHiddenPraise";

    public static String news13BottomShowShare="attrs/news13BottomShowShare";
    /**
     * 详情页底部输入框占位符文本
     */

    public static String news13BottomPlaceholder = "attrs/news13BottomPlaceholder";

    /**
     * playerView横屏时忽略竖向高度的值
     */

    public static String videoPlayerOfFullScreenIgnoreHeightForAndroid = "attrs/videoPlayerOfFullScreenIgnoreHeightForAndroid";


    /**
     * 相关稿件根据站点区分
     */
    public static String isRelevantNewsDistinguishSites = "attrs/isRelevantNewsDistinguishSites";


    /**
     * 是否加载竖屏视频自动全屏功能
     */

    public static String verticalVideoAutoFull = "attrs/verticalVideoAutoFull";

    /**
     * These two paths have no doc comment; use the strings as they stand.
     */
    public static String newsHasReport = "attrs/newsHasReport";
    public static String tujiOpinionTip = "attrs/tujiOpinionTip";

    /**
     * 详情页图片索引器背景色
     */
    public static String photosIndexColor = "attrs/photosIndexColor";


    /**
     * 详情页新闻标题显示审核人员信息
     */
    public static String isShowAuditor = "attrs/isShowAuditor";

    /**
     * 谷歌广告id
     */
    public static String GoogleAdUnid = "attrs/GoogleAdUnid";

    /**
     * 分享标题后缀
     */
    public static String shareTitleSuffix = "attrs/shareTitleSuffix";

    /**
     * 解决新闻详情打开页面出现错误的解决方案
     */
    public static String SolveNewsErrorCode = "attrs/SolveNewsErrorCode";

    /**
     * The path is spelled buttom_comment_style2 with underscores, unlike the camelCase paths
     * around it, and a lookup must use that exact text.
     */
    public static String buttom_comment_style2 = "attrs/buttom_comment_style2";
    /**
     * 详情页 更多模式 是否显示阅读模式
     */
    public static String newsDetailShowReadMenu = "attrs/newsDetailShowReadMenu";

    /**
     * 栏目列表是否展示标题
     */
    public static String columnShouldShowTitle = "attrs/columnShouldShowTitle";

    /**
     * Declared with no spaces around '=', but it is a path string like the others.
     */
    public static String isShowWidgetPlayBtn="attrs/isShowWidgetPlayBtn";

    /**
     * 新闻详情页听新闻 显示方式
     */
    public static String newsAudioStyle ="attrs/newsAudioStyle";

    /**
     * 详情页看新闻时间显示控制
     */
    public static String watchNewsTime = "attrs/watchNewsTime";
    /**
     * commentNumber shares the doc comment placement of watchNewsTime above but is its own path.
     */
    public static String commentNumber = "attrs/commentNumber";

    // 视频详情页右上角按钮
    public static String vodDetailTopRightIsCollect = "attrs/vodDetailTopRightIsCollect";
    /**
     * The two vodDetailTopRight paths are separate entries, so a configuration may set either,
     * both or neither.
     */
    public static String vodDetailTopRightIsShare = "attrs/vodDetailTopRightIsShare";
}

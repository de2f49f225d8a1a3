/*
 * Declares only final string keys, each with the attrs/ prefix that UserCenterModuleData keys use
 * in ConfigureUtils lookups. There are no methods and no mutable state.
 */
package com.zenbefen.android.factory.constants;

public class VodModuleData {

    public static final String COLUMNSET = "attrs/columnSet";
    public static final String INITIALPLAYER = "attrs/initialPlayer";
    public static final String is_tvplay = "attrs/is_tvplay";
    /**
     * Reads attrs/vodDetailLineNum, so the upper-case field name does not appear in the key.
     */
    public static final String VODDETAILLINENUM = "attrs/vodDetailLineNum";
    /**
     * The key is snake case, attrs/is_show_player_barrage, unlike the camel-case field name.
     */
    public static final String isShowPlayerBarrage = "attrs/is_show_player_barrage";
    public static final String isShowVodSearch = "attrs/isShowVodSearch";
    public static final String isShowCache = "attrs/isShowCache";
    public static final String listCellStyle = "attrs/listCellStyle";

    public static final String comment_should_vote = "attrs/comment_should_vote";

    public static final String listSwitch = "attrs/listSwitch";

    public static final String showVodCommentNum = "attrs/showVodCommentNum";
    public static final String showVodPayNum = "attrs/showVodPayNum";

    public static final String shouldShowTop = "attrs/shouldShowTop";
    public static final String isContinutyPlayVideo = "attrs/isContinutyPlayVideo";

    public static final String showColumnDetailTopView = "attrs/showColumnDetailTopView";

    /**
     * Upper-case field over the snake-case key attrs/vod_detail_type.
     */
    public static final String VOD_DETAIL_TYPE = "attrs/vod_detail_type";

    public static final String audioPlayDetailStyle = "attrs/audioPlayDetailStyle";

    //widget 风格
    public static final String no_data_no_jump = "attrs/no_data_no_jump";
    public static final String imageWidthAsScreenRatio = "attrs/imageWidthAsScreenRatio";
    public static final String imageHeightAsWidthRatio = "attrs/imageHeightAsWidthRatio";
    public static final String onlyShowProgram = "attrs/onlyShowProgram";
    public static final String showTodayData = "attrs/showTodayData";
    public static final String showSuspendDate = "attrs/showSuspendDate";
    public static final String isAddTimeToTitle = "attrs/isAddTimeToTitle";

    public static final String isGotoNewAudio = "attrs/isGotoNewAudio";//播放音乐，当前音乐播放暂停，是否进入音频详情页

    public static final String live_shareImage_isLogo = "attrs/live_shareImage_isLogo";//直播分享 截取app logo 配置属性
    public static final String live_shareCopy_prefix = "attrs/live_shareCopy_prefix";//直播分享 复制分享语 开头
    public static final String live_shareCopy_suffix = "attrs/live_shareCopy_suffix";//直播分享 复制分享语 结尾

    public static final String isShowKingsofScreen = "attrs/isShowKingsofScreen";//是否显示大屏

    public static final String isHideTimeSelector = "attrs/isHideTimeSelector";//回看是否隐藏日期选择器

    public static final String hiddenTimeLabel = "attrs/hiddenTimeLabel";//是否隐藏时间线
}
